/*
 * Holds the views of one report-details row, passed in ready-made rather than looked up here.
 * itemRoot is a separate inner layout, while root is the view the row is built on, returned by
 * getRoot() for the view holder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Views of layout report_details_item: one sent reply. */
public final class DetailBindings implements ViewBinding {
    public final LinearLayout root;
    public final TextView recipient;
    public final TextView sendType;
    public final LinearLayout itemRoot;
    public final TextView startSendingTime;
    public final TextView state;
    public final ImageView userMarked;
    public final ImageView userpic;

    /**
     * Argument order matters: recipient and sendType come before itemRoot, and the two images come
     * last, userMarked before userpic.
     */
    public DetailBindings(LinearLayout root, TextView recipient, TextView sendType, LinearLayout itemRoot,
            TextView startSendingTime, TextView state, ImageView userMarked, ImageView userpic) {
        this.root = root;
        this.recipient = recipient;
        this.sendType = sendType;
        this.itemRoot = itemRoot;
        this.startSendingTime = startSendingTime;
        this.state = state;
        this.userMarked = userMarked;
        this.userpic = userpic;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
