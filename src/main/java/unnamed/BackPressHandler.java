/*
 * Back-press callback whose target and handling are picked by a variant number: variant 0 runs a
 * function, 1 saves an EditResponderStatus screen with the close-screen action, 2 closes a
 * MainActivity's open start drawer, and any other variant leaves a ReportsList's delete mode. When
 * variant 2 or higher has nothing of its own to undo, it passes the press back to the activity's
 * dispatcher for the default handling, such as finishing the screen.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalneren.callsautoresponder.screen.EditResponderStatus;
import com.zalneren.callsautoresponder.screen.MainActivity;
import com.zalneren.callsautoresponder.screen.ReportsList;

public final class BackPressHandler extends OnBackPressedCallback {
    public final int variant;
    public final Object target;

    public BackPressHandler(Object target, int variant) {
        // Passing true makes the callback intercept back presses from the moment it is registered.
        super(true);
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.variant) {
            case 0:
                ((kotlin.jvm.functions.Function0<?>) this.target).invoke();
                return;
            case 1:
                EditResponderStatus status = (EditResponderStatus) this.target;
                int i = EditResponderStatus.DEFAULT_INDEX;
                status.saveData(SaveAction.CLOSE_SCREEN);
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                DrawerLayout drawerLayout = mainActivity.drawerLayout;
                // An open start drawer uses up the press, so the activity stays on screen.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    DrawerLayout drawerLayout2 = mainActivity.drawerLayout;
                    drawerLayout2.closeDrawers();
                    return;
                } else {
                    // The callback is switched off only for the duration of the dispatcher's back
                    // press and turned back on afterwards.
                    setEnabled(false);
                    mainActivity.getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                    return;
                }
            default:
                // Any variant other than 0, 1 or 2 requires a ReportsList target, or this cast
                // throws ClassCastException.
                ReportsList reportsList = (ReportsList) this.target;
                if (reportsList.deleteMode) {
                    ReportsList.turnDeleteMode(reportsList, false);
                    return;
                } else {
                    // Without disabling first, the dispatcher would call this same enabled
                    // callback again and recurse. Re-enabling afterwards restores interception for
                    // the next press.
                    setEnabled(false);
                    reportsList.getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                    return;
                }
        }
    }
}
