package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the block list: the picture flips to the mark when the row is selected. */
public final class BlockListViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView nameText;
    public final TextView phoneText;
    public final TextView rangeText;
    public final View rowView;
    public final View selectionView;

    public BlockListViewHolder(BlockListItemBinding binding) {
        super(binding.getRoot());
        root = binding.itemLayout;
        nameText = binding.userName;
        phoneText = binding.phoneNumber;
        rangeText = binding.rangeOfNumbers;
        rowView = binding.userpic;
        selectionView = binding.userMarked;
    }
}
