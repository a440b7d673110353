/*
 * Runnable that hides a report screen's progress bar and shows the message as a long toast. The
 * screen is cast by kind, so kind must match the activity's real type.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.callsautoresponder.screen.ReportsList;

/** Shows an export error on a report screen (kind 2 details, 3 list) and hides its progress. */
public final class ActivityRunnable implements Runnable {
    public final int kind;
    public final Activity screen;
    public final String message;

    public ActivityRunnable(int kind, Activity screen, String message) {
        this.kind = kind;
        this.screen = screen;
        this.message = message;
    }

    @Override
    public void run() {
        // Any kind other than 2 is cast to ReportsList, so a mismatched kind throws
        // ClassCastException.
        ReportsBinding binding = kind == 2 ? ((ReportsDetailList) screen).binding : ((ReportsList) screen).binding;
        // The binding may still be null, and then only the toast appears; 8 is View.GONE.
        if (binding != null) {
            binding.progressBar.setVisibility(8);
        }
        Toast.makeText(screen, message, Toast.LENGTH_LONG).show();
    }
}
