/*
 * Handles clicks on MainActivity's menu entries, chosen by kind. Kind 0 opens EditResponderStatus,
 * 1 opens SetStatus, and 2 opens SetProfile for a result with the activate dialog requested. Kind
 * 3 opens ReportsList, and any other kind shows help. Each of the first three branches logs before
 * launching its screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.screen.EditResponderStatus;
import com.zalneren.callsautoresponder.screen.Help;
import com.zalneren.callsautoresponder.screen.MainActivity;
import com.zalneren.callsautoresponder.screen.ReportsList;
import com.zalneren.callsautoresponder.screen.SetProfile;
import com.zalneren.callsautoresponder.screen.SetStatus;
import com.zalneren.smsautoreplytextmessagepro.R;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MainActivity.NO_FLAGS;
                Logger2.log("MainActivity", "onClick on create");
                CallsAutoresponderApplication callsAutoresponderApplication = CallsAutoresponderApplication.Companion.getInstance();
                // The string concatenation with 1 always logs "type=1". This matches the
                // status_type value that branch 2 puts in its intent.
                Logger2.log("MainActivity", "openCreateView type=" + 1);
                mainActivity.startActivity(new Intent(mainActivity, EditResponderStatus.class));
                return;
            case 1:
                int i3 = MainActivity.NO_FLAGS;
                Logger2.log("MainActivity", "onClick on set time");
                CallsAutoresponderApplication callsAutoresponderApplication2 = CallsAutoresponderApplication.Companion.getInstance();
                Logger2.log("MainActivity", "openSetTimeView type=" + 1);
                mainActivity.startActivity(new Intent(mainActivity, SetStatus.class));
                return;
            case 2:
                int i4 = MainActivity.NO_FLAGS;
                Logger2.log("MainActivity", "onClick on activate");
                CallsAutoresponderApplication callsAutoresponderApplication3 = CallsAutoresponderApplication.Companion.getInstance();
                Logger2.log("MainActivity", "openActivateView type=" + 1);
                Intent intent = new Intent(mainActivity, SetProfile.class);
                // SetProfile gets status_type 1 and show_activate_dialog true. Its result returns
                // to MainActivity with request code 65510.
                intent.putExtra("status_type", 1);
                intent.putExtra("show_activate_dialog", true);
                mainActivity.startActivityForResult(intent, 65510);
                return;
            case 3:
                int i5 = MainActivity.NO_FLAGS;
                try {
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    mainActivity.startActivity(new Intent(mainActivity, ReportsList.class));
                    return;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                int i6 = MainActivity.NO_FLAGS;
                // The localized menu_help title is passed to showHelpSubmenu. The Help screen
                // opens only when that call returns false; a true result means the activity
                // handled help itself.
                String string = mainActivity.getResources().getString(R.string.menu_help);
                if (!mainActivity.showHelpSubmenu(string)) {
                    mainActivity.startActivity(new Intent(mainActivity, Help.class));
                    return;
                }
                return;
        }
    }
}
