/*
 * Stores the views of one personalized list row for PersonalizedContactHolder, which copies them
 * into its own fields; getRoot returns the ConstraintLayout root.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout personalized_list_item: a contact and its own reply. */
public final class PersonalizedListItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Distinct from rootView; this inner layout becomes the holder's root.
     */
    public final ConstraintLayout itemLayout;
    public final TextView personalizedMessage;
    /**
     * userMarked is the selection image, which the holder exposes as selectionView; userpic
     * becomes the holder's rowView.
     */
    public final ImageView userMarked;
    public final TextView userName;
    public final ImageView userpic;

    public PersonalizedListItemBinding(ConstraintLayout rootView, ConstraintLayout itemLayout,
            TextView personalizedMessage, ImageView userMarked, TextView userName, ImageView userpic) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.personalizedMessage = personalizedMessage;
        this.userMarked = userMarked;
        this.userName = userName;
        this.userpic = userpic;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
