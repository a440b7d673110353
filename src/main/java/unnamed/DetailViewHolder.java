/*
 * Holds the views of one report-details row, taken from a DetailBindings whose root becomes the
 * holder's item view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the report details: recipient, kind, time and state of one reply. */
public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public final View itemRoot;
    public final TextView recipient;
    public final TextView sendType;
    public final TextView startSendingTime;
    public final TextView state;
    public final View rowView;
    public final View selectionView;

    public DetailViewHolder(DetailBindings binding) {
        super(binding.getRoot());
        itemRoot = binding.itemRoot;
        recipient = binding.recipient;
        sendType = binding.sendType;
        startSendingTime = binding.startSendingTime;
        state = binding.state;
        // rowView takes the userpic image and selectionView the userMarked image.
        rowView = binding.userpic;
        selectionView = binding.userMarked;
    }
}
