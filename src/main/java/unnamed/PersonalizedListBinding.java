/*
 * Holds the personalized_list screen's views, including the nested panel binding that
 * PersonalizedClickListener and PersonalizedTextWatcher reach through addMessage.
 */
package unnamed;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** Views of layout personalized_list: the list, the add button, the message panel and the toolbar. */
public final class PersonalizedListBinding implements ViewBinding {
    public final MotionLayout rootView;
    public final ExtendedFloatingActionButton addButton;
    public final PersonalizedAddMessageBinding addMessage;
    /**
     * A separate field from rootView; the constructor does not require both to be the same layout.
     */
    public final MotionLayout motionLayout;
    public final RecyclerView list;
    public final ToolbarBinding toolbarBinding;

    public PersonalizedListBinding(MotionLayout rootView, ExtendedFloatingActionButton addButton,
            PersonalizedAddMessageBinding addMessage, MotionLayout motionLayout, RecyclerView list, ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.addMessage = addMessage;
        this.motionLayout = motionLayout;
        this.list = list;
        this.toolbarBinding = toolbarBinding;
    }

    /**
     * Narrows ViewBinding's return type to MotionLayout, so callers need no cast.
     */
    @Override
    public MotionLayout getRoot() {
        return rootView;
    }
}
