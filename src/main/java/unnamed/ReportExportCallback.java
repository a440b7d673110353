/*
 * Handles the result of the report screens' create-file picker and starts the export into the file
 * the user chose. The kind field picks the screen: 8 casts target to ReportsDetailList and
 * launches ReportExportTask kind 27, and any other value casts target to ReportsList and launches
 * kind 28. On any result other than OK, it posts the invalid-file-name message to that screen's UI
 * thread instead. The target must match the kind, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.callsautoresponder.screen.ReportsList;
import com.zalneren.smsautoreplytextmessagepro.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The result of the report screens' create-file picker: exports into the chosen file (kind 8
 * ReportsDetailList, any other kind ReportsList). The app's cases 8 and 9 of the merged
 * MultiResultCallback, whose other cases are library code that stays out of the build.
 */
public final class ReportExportCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public ReportExportCallback(Object target, int i) {
        kind = i;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        switch (kind) {
            case 8: {
                final ActivityResult createFileResultLauncher = (ActivityResult) obj;
                final ReportsDetailList reportsDetailList = (ReportsDetailList) target;

                final int i = ReportsDetailList.DEFAULT_ID;

                Logger2.logValue(createFileResultLauncher.getResultCode(), "createFileResultLauncher resultCode ", "ReportsDetailList");
                // -1 is Activity.RESULT_OK. Cancelling the picker returns another code
                // (RESULT_CANCELED is 0), so it takes the error branch.
                if (createFileResultLauncher.getResultCode() == -1) {
                    Intent intent3 = createFileResultLauncher.getData();
                    // If the result has no intent, or the intent has no Uri, the value becomes an
                    // empty string. It is still passed on to the export and is not treated as a
                    // failure here.
                    Object data2 = intent3 != null ? intent3.getData() : null;
                    if (data2 == null) {
                        data2 = "";
                    }

                    String uri4 = data2.toString();

                    Logger2.debug("ReportsDetailList", "exportLogFile fileUri:" + uri4 + " profileId:" + reportsDetailList.profileId + " runId:" + reportsDetailList.runId);
                    // The export runs in the activity's lifecycleScope, so it is cancelled if the
                    // activity is destroyed, and this callback returns at once. ReportExportTask
                    // ignores the null third argument; its kind 27 makes it read profileId and
                    // runId from the same screen.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(reportsDetailList), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportExportTask(reportsDetailList, uri4, null, 27));
                } else {
                    final String string = reportsDetailList.getResources().getString(R.string.export_logs_not_valid_file_name);

                    Logger2.debug("ReportsDetailList", "errorProgress message=" + string);
                    // runOnUiThread runs the runnable at once on the main thread, or posts it when
                    // called from another thread.
                    reportsDetailList.runOnUiThread(new ActivityRunnable(2, reportsDetailList, string));
                }
                break;
            }
            default: {
                final ActivityResult createFileResultLauncher2 = (ActivityResult) obj;
                final ReportsList reportsList = (ReportsList) target;
                final int j = ReportsList.DEFAULT_ID;

                Logger2.logValue(createFileResultLauncher2.getResultCode(), "createFileResultLauncher resultCode ", "ReportsList");

                if (createFileResultLauncher2.getResultCode() == -1) {
                    Intent intent3 = createFileResultLauncher2.getData();
                    Object data3 = intent3 != null ? intent3.getData() : null;
                    if (data3 == null) {
                        data3 = "";
                    }

                    String string2 = data3.toString();

                    Logger2.debug("ReportsList", "exportLogFile fileUri=" + string2);

                    // This is the same flow as case 8, but the export covers all runs, so no
                    // profile or run id is logged or passed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(reportsList), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReportExportTask(reportsList, string2, null, 28));
                } else {
                    final String string3 = reportsList.getResources().getString(R.string.export_logs_not_valid_file_name);

                    Logger2.debug("ReportsList", "errorProgress message=" + string3);
                    reportsList.runOnUiThread(new ActivityRunnable(3, reportsList, string3));
                }
                break;
            }
        }
    }
}
