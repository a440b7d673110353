/*
 * Caches the views of one profile list row. The constructor only passes itemView to
 * RecyclerView.ViewHolder, so every field starts null and must be assigned by the code that
 * creates the holder before a row is bound.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** Views of a profile_item row. */
public final class ProfileViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout root;
    public ConstraintLayout container;
    public ImageView editStatus;
    public ImageView editTime;
    public ImageView typeImage;
    public ImageView profileMarked;
    public ImageView hasAlarm;
    public ImageView profileSettings;
    public TextView statusName;
    public TextView time;
    public TextView fromText;
    public TextView toText;
    public TextView fromDate;
    public TextView toDate;
    public View delim;
    public SwitchCompat switchButton;
    public LinearLayout repeatDataShow;
    /**
     * The week-day labels are kept as one array. It is null until assigned, and its length and
     * order come from the code that fills it.
     */
    public TextView[] weekDays;
    public ImageView repeatWeekly;
    public ProgressBar loadingProgressBar;

    public ProfileViewHolder(View itemView) {
        super(itemView);
    }
}
