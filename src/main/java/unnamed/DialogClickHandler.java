/*
 * A single dialog click listener shared by several screens. The kind passed at construction picks
 * the branch of onClick and the type that target is cast to. Kind 0 is About, 2 is the status
 * picker, 4 is the main screen's help list, and 6 and 7 are the two report screens. Any other kind
 * is the profile screen opening the store page. Each branch reads or changes state on its target
 * screen, and most branches close the dialog afterwards.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;

import com.zalneren.callsautoresponder.viewmodel.StatusDetailsViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.zalneren.callsautoresponder.screen.About;
import com.zalneren.callsautoresponder.screen.MainActivity;
import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.callsautoresponder.screen.ReportsList;
import com.zalneren.callsautoresponder.screen.SetProfile;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Picks the branch in onClick; target must be the type that branch casts to, or a
     * ClassCastException is thrown on click.
     */
    public final int kind;
    public final Object target;

    public DialogClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                final About about = (About) target;
                final int requestCode = About.DEFAULT_FLAG;
                Logger2.info("About", "on Button cancel push");
                about.retryCount = 7;
                break;
            }
            case 2: {
                StatusPickerDialogFragment dialogFragment = (StatusPickerDialogFragment) target;
                Logger2.info("ChooseStatusDialog", "OK button clicked." + "Selected position " + dialogFragment.selectedStatusId);
                // With an empty status list nothing is launched; otherwise selectedStatusId is
                // used directly as an index, so it must be within the list's range.
                if (!dialogFragment.statuses.isEmpty()) {
                    ItemGroup group = (ItemGroup) dialogFragment.statuses.get(dialogFragment.selectedStatusId);
                    StatusDetailsViewModel viewModel = (StatusDetailsViewModel) dialogFragment.viewModel.getValue();

                    // Throws NullPointerException here if the list holds null at the selected
                    // position, before any coroutine starts.
                    group.getClass();
                    // StatusSelectTask runs in the view model's scope, so it keeps going after the
                    // dialog closes and is cancelled only when the view model is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            new StatusSelectTask(group, viewModel)
                    );
                }

                break;
            }
            case 4: {
                final MainActivity startUp = (MainActivity) target;
                final int requestCode = MainActivity.REQUEST_CODE;
                Logger2.info("MainActivity", "SHOW_HELP_DLG onClick which=" + which);
                final String[] helpTypes = startUp.helpTypes;
                final AnalyticsWrapper analyticsManager;
                String action;
                // which indexes both arrays in step: the entry in helpTypes decides whether the
                // matching entry in helpSubMenuLinks is a class name to open as a screen or a URL
                // to view. When either array is null nothing opens, but the dialog is still
                // cancelled below.
                if (helpTypes != null && startUp.helpSubMenuLinks != null) {
                    if ("screen".equals(helpTypes[which])) {
                        final String[] helpUrls = startUp.helpSubMenuLinks;
                        helpUrls.getClass();
                        startUp.openActivityByClassName(helpUrls[which]);
                        analyticsManager = startUp.analyticsWrapper;
                        if (analyticsManager != null) {
                            analyticsManager.logEvent("help_action", "help_quick_start", "open");
                        }
                    } else {
                        final String[] helpUrls2 = startUp.helpSubMenuLinks;
                        helpUrls2.getClass();
                        final String url = helpUrls2[which];
                        try {
                            startUp.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        }
                        catch (ActivityNotFoundException e) {
                            Logger2.error("MainActivity", "btn_visit_web.onClick ActivityNotFoundException=" + e.getMessage());
                        }
                        // The analytics label follows the position: item 1 is logged as help_faq
                        // and any other non-screen item as help_video.
                        if (which == 1) {
                            action = "help_faq";
                        }
                        else {
                            action = "help_video";
                        }
                        analyticsManager = startUp.analyticsWrapper;
                        if (analyticsManager != null) {
                            analyticsManager.logEvent("help_action", action, "open");
                        }
                    }
                }
                // Cancels the dialog only when one was passed in.
                if (dialog != null) {
                    dialog.cancel();
                    break;
                }
                break;
            }
            case 6: {
                final ReportsDetailList list = (ReportsDetailList) target;
                final int requestCode = ReportsDetailList.REQUEST_CODE;
                // Below API 29 the file needs WRITE_EXTERNAL_STORAGE. If that is not granted, this
                // click sends a permission request with code 19 and creates no file. On API 29 and
                // up, or once it is granted, createFile runs at once.
                if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(list, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(list, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 19);
                }
                else {
                    list.createFile();
                }
                // Dismissed in both cases, including while the permission prompt is showing.
                dialog.dismiss();
                break;
            }
            case 7: {
                final ReportsList list = (ReportsList) target;
                final int requestCode = ReportsList.REQUEST_CODE;
                // Same flow as kind 6, for the reports list screen.
                if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(list, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    ActivityCompat.requestPermissions(list, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 19);
                }
                else {
                    list.createFile();
                }
                dialog.dismiss();
                break;
            }
            default: {
                // Every kind not matched above, including 1, 3 and 5, ends here and treats target
                // as SetProfile.
                final Context context = (SetProfile) target;
                final int requestCode = SetProfile.REQUEST_CODE;
                try {
                    final String packageName = context.getPackageName();
                    // Opens the market details page for this app's own package. Any exception,
                    // such as no app handling the market scheme, is logged, and the dialog is
                    // dismissed either way.
                    final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                    intent.addFlags(1342177280);
                    context.startActivity(intent);
                }
                catch (Exception ex) {
                    Logger2.error("SetProfile", "Error open market : " + ex.getMessage());
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
