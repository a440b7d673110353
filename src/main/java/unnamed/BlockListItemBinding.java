/*
 * Holds the views of one block-list row for view binding; the constructor only stores the
 * references, and itemLayout is passed separately from rootView, which getRoot returns.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout block_list_item: one blocked number or range. */
public final class BlockListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * BlockListViewHolder uses this as the row's root view.
     */
    public final ConstraintLayout itemLayout;
    public final TextView phoneNumber;
    public final TextView rangeOfNumbers;
    /**
     * BlockListViewHolder takes this as its selection view, and userpic as its row view.
     */
    public final ImageView userMarked;
    public final TextView userName;
    public final ImageView userpic;

    public BlockListItemBinding(ConstraintLayout rootView, ConstraintLayout itemLayout, TextView phoneNumber,
            TextView rangeOfNumbers, ImageView userMarked, TextView userName, ImageView userpic) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.phoneNumber = phoneNumber;
        this.rangeOfNumbers = rangeOfNumbers;
        this.userMarked = userMarked;
        this.userName = userName;
        this.userpic = userpic;
    }

    /**
     * Required by ViewBinding; returns the same root that was given to the constructor.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
