package unnamed;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalneren.smsautoreplytextmessagepro.R;

/** Looks of the week-day chips of a profile row. */
public final class UiUtils {
    private final Context context;

    public UiUtils(Context context) {
        this.context = context;
    }

    public void setDayState(TextView[] days, int index, boolean enabled) {
        TextView day = days[index];
        day.setEnabled(enabled);
        day.setTextColor(ContextCompat.getColor(context, enabled ? R.color.day_on : R.color.day_off));
    }
}
