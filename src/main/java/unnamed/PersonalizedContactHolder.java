/*
 * Caches a row's views from a PersonalizedListItemBinding at construction so the adapter can bind
 * them without lookups; the binding's root becomes the holder's itemView.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the personalized list: contact name and its message. */
public final class PersonalizedContactHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView nameText;
    public final TextView messageText;
    public final View rowView;
    public final View selectionView;

    public PersonalizedContactHolder(PersonalizedListItemBinding binding) {
        super(binding.getRoot());
        root = binding.itemLayout;
        nameText = binding.userName;
        messageText = binding.personalizedMessage;
        // rowView is the userpic image, not the whole row; the item layout is held in root.
        rowView = binding.userpic;
        selectionView = binding.userMarked;
    }
}
