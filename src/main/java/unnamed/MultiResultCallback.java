package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zalneren.callsautoresponder.screen.MainActivity;
import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.callsautoresponder.screen.ReportsList;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One callback whose behaviour depends on `kind`. The type `target` must have depends on that kind
 * and on the interface method called. A mismatched pair fails with ClassCastException.
 */
public final class MultiResultCallback implements ActivityResultCallback, OnApplyWindowInsetsListener, SplashScreen.KeepOnScreenCondition, Continuation, OnCompleteListener, SupportSQLiteOpenHelper.Factory {
    public final int kind;
    public final Object target;

    public MultiResultCallback(Object target, int i) {
        kind = i;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Kind 2 forwards the result as is. Kind 8 expects a ReportsDetailList target. Any other
        // kind expects a ReportsList target.
        switch (kind) {
            case 2:
                ((Function1) target).invoke((ActivityResult) obj);
                break;
            case 8: {
                final ActivityResult createFileResultLauncher = (ActivityResult) obj;
                final ReportsDetailList reportsDetailList = (ReportsDetailList) target;

                final int i = ReportsDetailList.DEFAULT_ID;

                Logger2.logValue(createFileResultLauncher.getResultCode(), "createFileResultLauncher resultCode ", "ReportsDetailList");
                // -1 is Activity.RESULT_OK. Any other code, including a cancelled picker, shows
                // the invalid-file-name message and does not export.
                if (createFileResultLauncher.getResultCode() == -1) {
                    Intent intent3 = createFileResultLauncher.getData();
                    Object data2 = intent3 != null ? intent3.getData() : null;
                    // A missing intent or URI is passed on as an empty string, so toString() never
                    // runs on null.
                    if (data2 == null) {
                        data2 = "";
                    }

                    String uri4 = data2.toString();

                    Logger2.debug("ReportsDetailList", "exportLogFile fileUri:" + uri4 + " profileId:" + reportsDetailList.profileId + " runId:" + reportsDetailList.runId);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(reportsDetailList), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(reportsDetailList, uri4, null, 27));
                } else {
                    final String string = reportsDetailList.getResources().getString(R.string.export_logs_not_valid_file_name);

                    Logger2.debug("ReportsDetailList", "errorProgress message=" + string);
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
                    // Same handling as the detail list, but the log omits profile and run ids.
                    Intent intent3 = createFileResultLauncher2.getData();
                    Object data3 = intent3 != null ? intent3.getData() : null;
                    if (data3 == null) {
                        data3 = "";
                    }

                    String string2 = data3.toString();

                    Logger2.debug("ReportsList", "exportLogFile fileUri=" + string2);

                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(reportsList), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(reportsList, string2, null, 28));
                } else {
                    final String string3 = reportsList.getResources().getString(R.string.export_logs_not_valid_file_name);

                    Logger2.debug("ReportsList", "errorProgress message=" + string3);
                    reportsList.runOnUiThread(new ActivityRunnable(3, reportsList, string3));
                }
                break;
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration config) {
        Context context = (Context) target;
        String name = config.name;
        SupportSQLiteOpenHelper.Callback callback = config.callback;
        // getClass() throws on a null callback before any helper is built.
        callback.getClass();
        // A null or empty name is rejected with the message below.
        if (name != null && name.length() != 0) {
            return new FrameworkSQLiteOpenHelper(context, name, callback, true, true);
        } else {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
    }

    @Override
    public boolean shouldKeepOnScreen() {
        BooleanRef splashState = (BooleanRef) target;
        int defaultId = MainActivity.DEFAULT_ID;
        // The splash screen stays up while keepOnScreen is true.
        return splashState.element;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View toolbar = (Toolbar) target;
        int defaultId = MainActivity.DEFAULT_ID;
        view.getClass();
        // Only the top is padded, by the system-bar inset; the other sides are zeroed. The insets
        // are returned unconsumed, so later views still receive them.
        toolbar.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0);
        return insets;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            default:
                final ScheduledFuture future = (ScheduledFuture) target;
                // cancel(false) lets a run already in progress finish.
                future.cancel(false);
        }
    }

    @Override
    public Object then(Task task) {
        ((CountDownLatch) target).countDown();
        return null;
    }
}
