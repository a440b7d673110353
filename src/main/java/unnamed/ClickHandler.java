/*
 * Routes clicks from several screens through one listener class. Each instance carries a kind
 * number and a target object, and onClick casts the target to the type that kind expects before
 * running that screen's action. The actions include starting a backup, returning a chosen group,
 * paging the help screen, sending a report, opening another screen or dismissing a popup.
 * Instances share no state, and each branch reads and changes only its own target.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.zalneren.callsautoresponder.screen.BackupStore;
import com.zalneren.callsautoresponder.screen.CheckInstalledMessangersActivity;
import com.zalneren.callsautoresponder.screen.GroupChooser;
import com.zalneren.callsautoresponder.screen.Help;
import com.zalneren.callsautoresponder.screen.MainActivity;
import com.zalneren.callsautoresponder.screen.SetProfile;
import com.zalneren.callsautoresponder.screen.SetStatus;
import com.zalneren.callsautoresponder.screen.Settings;
import com.zalneren.callsautoresponder.ui.HorizontalDottedProgress;
import com.google.android.material.snackbar.Snackbar;
import com.zalneren.smsautoreplytextmessagepro.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {

    // Selects which screen action this listener performs; target is the object it acts on.
    public final int kind;
    public final Object target;

    /**
     * The target must match the type its kind expects: BackupStore for 0,
     * CheckInstalledMessangersActivity for 1, GroupChooser for 6, Help for 7, BaseRequestActivity
     * for 9, SetProfile for 10, Settings for 11 and PopupWindow for 12. A mismatch only shows up
     * as a ClassCastException when the view is clicked.
     */
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kinds that no case matches, such as 2 to 5 or 8, fall out of the switch and the click
        // does nothing.
        switch (this.kind) {
            case 0:
                BackupStore backupStore = (BackupStore) this.target;
                // The checks run in order: a pending upload closes the whole task and ends the
                // process, a denied permission closes only this screen, and a backup begins only
                // when neither holds.
                if (backupStore.uploadPending) {
                    Logger2.debug("BackupStore", "==== CLOSE ONLY ====");
                    // finishAffinity closes this activity and those below it in the same task,
                    // then System.exit(0) ends the process.
                    backupStore.finishAffinity();
                    System.exit(0);
                    return;
                } else if (backupStore.permissionDenied) {
                    backupStore.finish();
                    return;
                } else {
                    Logger2.debug("BackupStore", "startBackup ");
                    ActivityRequestBinding activityRequestBinding = backupStore.binding;
                    // A null binding means the lateinit property was never set, so the Kotlin
                    // runtime call throws UninitializedPropertyAccessException; the throw null
                    // after it is never reached, and every later binding check follows the same
                    // pattern.
                    if (activityRequestBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    DataConverter.hide((LinearLayout) activityRequestBinding.uploading);
                    ActivityRequestBinding activityRequestBinding2 = backupStore.binding;
                    if (activityRequestBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The uploading view is hidden and the backup button disabled before
                    // startBackup runs, so the button delivers no further clicks while it stays
                    // disabled.
                    DataConverter.disable((Button) activityRequestBinding2.btnBackup);
                    backupStore.startBackup();
                    return;
                }
            case 1:
                CheckInstalledMessangersActivity checkInstalledMessangersActivity = (CheckInstalledMessangersActivity) this.target;
                int defaultIndex = CheckInstalledMessangersActivity.DEFAULT_INDEX;
                // Opens MainActivity with three extra intent flags, then finishes this screen.
                Intent intent = new Intent(checkInstalledMessangersActivity, (Class<?>) MainActivity.class);
                intent.addFlags(67108864);
                intent.addFlags(268435456);
                intent.addFlags(32768);
                checkInstalledMessangersActivity.startActivity(intent);
                checkInstalledMessangersActivity.finish();
                return;
            case 6:
                GroupChooser groupChooser = (GroupChooser) this.target;
                int groupRequestCode = GroupChooser.REQUEST_CODE;
                Logger2.log("GroupChooser", "Click On Add Group button. selectedItemId=" + groupChooser.selectedItemId);
                Logger2.log("GroupChooser", "pickGroupAndClose");
                GroupArrayAdapter groupArrayAdapter = groupChooser.adapter;
                groupArrayAdapter.getClass();
                // The lookup uses selectedItemId. When an item matches, its id and name go back as
                // the GroupId and GroupName extras on this activity's own intent, with result code
                // -1. When none matches, the result code is 0 with no data, and the screen
                // finishes in both cases.
                GroupItem findItemById = groupArrayAdapter.findItemById(groupChooser.selectedItemId);
                if (findItemById != null) {
                    Intent intent2 = groupChooser.getIntent();
                    intent2.putExtra("GroupId", groupChooser.selectedItemId);
                    intent2.putExtra("GroupName", findItemById.name);
                    groupChooser.setResult(-1, intent2);
                } else {
                    groupChooser.setResult(0);
                }
                groupChooser.finish();
                return;
            case 7:
                Help help = (Help) this.target;
                HelpBinding eventSink = help.binding;
                if (eventSink != null) {
                    ViewPager2 viewPager2 = (ViewPager2) eventSink.pager;
                    // Moves the pager one page past the current one and then starts the dot
                    // progress animation; the binding is checked again before the second use.
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                    HelpBinding eventSink2 = help.binding;
                    if (eventSink2 != null) {
                        ((HorizontalDottedProgress) eventSink2.progress).startDotAnimation();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 9:
                BaseRequestActivity baseRequestActivity = (BaseRequestActivity) this.target;
                ActivityRequestBinding activityRequestBinding3 = baseRequestActivity.binding;
                if (activityRequestBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (((EditText) activityRequestBinding3.userMessage).getText() != null) {
                    ActivityRequestBinding activityRequestBinding4 = baseRequestActivity.binding;
                    if (activityRequestBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    } else if (TextUtils.isEmpty(((EditText) activityRequestBinding4.userMessage).getText().toString())) {
                        baseRequestActivity.finish();
                    }
                } else {
                    baseRequestActivity.finish();
                }
                // The report type is feature only when pendingViewId is 1; any other value,
                // including 0, gives bug.
                final String reportType = baseRequestActivity.pendingViewId == 1 ? "feature" : "bug";
                ActivityRequestBinding activityRequestBinding5 = baseRequestActivity.binding;
                if (activityRequestBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final String message = ((EditText) activityRequestBinding5.userMessage).getText().toString();
                ActivityRequestBinding activityRequestBinding6 = baseRequestActivity.binding;
                if (activityRequestBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The email is optional: a null text gives a null email, which TextUtils.isEmpty
                // treats as empty, so no email prefix is added.
                final String email = ((EditText) activityRequestBinding6.email).getText() != null ? ((EditText) activityRequestBinding6.email).getText().toString() : null;
                // For an email of "me" and a message of "Crash on start", the text becomes "
                // email: me Crash on start"; with an empty email it is just the message.
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(email)) {
                    builder.append(" email: ");
                    builder.append(email);
                    builder.append(" ");
                }
                builder.append(message);
                String reportText = builder.toString();
                // Only a non-empty message is sent through the view model with its type and
                // combined text and then confirmed with a long toast; the screen finishes either
                // way.
                if (!TextUtils.isEmpty(message)) {
                    BugReportViewModel viewModel = (BugReportViewModel) baseRequestActivity.viewModelDelegate.getValue();
                    viewModel.sendReport(reportType, reportText);
                    Toast.makeText(baseRequestActivity.getApplicationContext(), R.string.toast_report_sent, Toast.LENGTH_LONG).show();
                }
                baseRequestActivity.finish();
                return;
            case 10:
                SetProfile setProfile = (SetProfile) this.target;
                int profileRequestCode = SetProfile.REQUEST_CODE;
                Logger2.log("SetProfile", "floatingActionButton onClick");
                Logger2.log("SetProfile", "openAddProfileScreen");
                // Opens SetStatus with FromSetProfile set to true; unlike kind 11, the current
                // screen stays open underneath.
                Intent intent3 = new Intent(setProfile, (Class<?>) SetStatus.class);
                intent3.putExtra("FromSetProfile", true);
                setProfile.startActivity(intent3);
                return;
            case 11:
                Settings settings = (Settings) this.target;
                int settingsRequestCode = Settings.REQUEST_CODE;
                // Replaces the settings screen with SetProfile by starting the new activity and
                // then finishing Settings.
                settings.startActivity(new Intent(settings, (Class<?>) SetProfile.class));
                settings.finish();
                return;
            case 12:
                ((PopupWindow) this.target).dismiss();
                return;
        }
    }
}
