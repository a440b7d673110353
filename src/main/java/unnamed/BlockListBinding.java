/*
 * Holds the block list screen's views so that code reaches them through fields instead of lookups.
 * The two add panels come as nested bindings, whose own fields the click listener reads.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** Views of layout block_list: the list, the add button, the two add panels and the toolbar. */
public final class BlockListBinding implements ViewBinding {
    public final MotionLayout rootView;
    public final ExtendedFloatingActionButton addButton;
    /**
     * Being nested, the panels' text fields are reached as binding.singleInput or
     * binding.rangeInput.
     */
    public final RangeInputBinding rangeInput;
    public final SingleInputBinding singleInput;
    public final RecyclerView blockList;
    public final MotionLayout motionLayout;
    public final ToolbarBinding toolbarBinding;

    public BlockListBinding(MotionLayout rootView, ExtendedFloatingActionButton addButton, RangeInputBinding rangeInput,
            SingleInputBinding singleInput, RecyclerView blockList, MotionLayout motionLayout, ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.rangeInput = rangeInput;
        this.singleInput = singleInput;
        this.blockList = blockList;
        this.motionLayout = motionLayout;
        this.toolbarBinding = toolbarBinding;
    }

    /**
     * The ViewBinding contract allows this covariant return, so callers get the MotionLayout
     * without a cast.
     */
    @Override
    public MotionLayout getRoot() {
        return rootView;
    }
}
