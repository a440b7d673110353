/*
 * One callback class implementing many single-method interfaces, where kind, fixed at
 * construction, picks the behaviour and target is cast in each method to the type that behaviour
 * expects. It handles file-picker results for log export, database transactions that clear
 * dropped-event rows or reschedule work, loading model weights and then their rule files, and
 * building a database open helper. It also checks the splash keep condition, registers a
 * component, pads a toolbar for insets, reacts to task completion and sign-in failures, and counts
 * down a latch. The creator must pair each kind with the matching target type; a mismatch fails
 * with ClassCastException only when the callback runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.Toolbar;

import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.storage.StorageRegistrar;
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

import org.json.JSONArray;
import org.json.JSONObject;

public final class MultiResultCallback implements OnFailureListener, ActivityResultHandler, ComponentProvider, InsetsHandler, FileReadyCallback, KeepCondition, IconAction, TransactionTask, Continuation, OnCompleteListener, OpenHelperFactory {
    public final int kind;
    public final Object target;

    public MultiResultCallback(Object target, int i) {
        kind = i;
        this.target = target;
    }

    @Override
    public void applyEndIconDescription() {
        // Reapplies the button's current content description through IconHelpers, together with
        // the icon's owner.
        EndIconLayout endIconDelegate = (EndIconLayout) target;
        CheckableImageButton trailingIconView = endIconDelegate.endIconView;

        IconHelpers.applyContentDescription(trailingIconView, endIconDelegate.iconOwner, trailingIconView.getContentDescription());
    }

    @Override
    public void onActivityResult(Object obj) {
        // Kind 2 forwards the result to a function; kind 8 handles the export file picker for the
        // report detail screen, and every other kind handles it for the reports list.
        switch (kind) {
            case 2:
                ((ResultFunction) target).invoke((ActivityResult) obj);
                break;
            case 8: {
                final ActivityResult createFileResultLauncher = (ActivityResult) obj;
                final ReportsDetailList reportsDetailList = (ReportsDetailList) target;

                final int i = ReportsDetailList.DEFAULT_ID;

                LogFormat.logValue(createFileResultLauncher.getResultCode(), "createFileResultLauncher resultCode ", "ReportsDetailList");
                // -1 is Activity.RESULT_OK; only then did the user pick a file to export to.
                if (createFileResultLauncher.getResultCode() == -1) {
                    Intent intent3 = createFileResultLauncher.getData();
                    Object data2 = intent3 != null ? intent3.getData() : null;
                    // A missing Intent or URI falls back to an empty string, so the export task
                    // still starts with that empty text as its URI.
                    if (data2 == null) {
                        data2 = "";
                    }

                    String uri4 = data2.toString();

                    AppLog.debug("ReportsDetailList", "exportLogFile fileUri:" + uri4 + " profileId:" + reportsDetailList.profileId + " runId:" + reportsDetailList.runId);
                    // The export work is handed to a SuspendTask launched against the activity
                    // with the chosen URI; the log line records which profile and run are being
                    // exported.
                    CoroutineLauncher.launch(reportsDetailList, null, null, new SuspendTask(reportsDetailList, uri4, null, 27), 3);
                } else {
                    // Any other result code, including a cancelled picker, shows the invalid file
                    // name message on the UI thread and starts no export.
                    final String string = reportsDetailList.getResources().getString(R.string.export_logs_not_valid_file_name);

                    AppLog.debug("ReportsDetailList", "errorProgress message=" + string);
                    reportsDetailList.runOnUiThread(new ActivityRunnable(2, reportsDetailList, string));
                }
                break;
            }
            default: {
                final ActivityResult createFileResultLauncher2 = (ActivityResult) obj;
                final ReportsList reportsList = (ReportsList) target;
                final int j = ReportsList.DEFAULT_ID;

                LogFormat.logValue(createFileResultLauncher2.getResultCode(), "createFileResultLauncher resultCode ", "ReportsList");

                if (createFileResultLauncher2.getResultCode() == -1) {
                    Intent intent3 = createFileResultLauncher2.getData();
                    Object data3 = intent3 != null ? intent3.getData() : null;
                    if (data3 == null) {
                        data3 = "";
                    }

                    String string2 = data3.toString();

                    AppLog.debug("ReportsList", "exportLogFile fileUri=" + string2);

                    // Same flow as the detail screen, with the list activity as owner of the
                    // export task.
                    CoroutineLauncher.launch(reportsList, null, null, new SuspendTask(reportsList, string2, null, 28), 3);
                } else {
                    final String string3 = reportsList.getResources().getString(R.string.export_logs_not_valid_file_name);

                    AppLog.debug("ReportsList", "errorProgress message=" + string3);
                    reportsList.runOnUiThread(new ActivityRunnable(3, reportsList, string3));
                }
                break;
            }
        }
    }

    @Override
    public Object runTask() {
        switch (kind) {
            // Kind 13 clears the dropped-event rows and stamps the last metrics upload time.
            case 13: {
                LocalEventStore eventStore = (LocalEventStore) ((MetricsUploader) this.target).eventStore;
                SQLiteDatabase database = eventStore.getDatabase();
                // Both statements share one transaction, so they commit together; if either
                // throws, endTransaction in the finally block rolls back because
                // setTransactionSuccessful was never reached.
                database.beginTransaction();

                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The upload time comes from the store's clock and is written into the SQL as
                    // a number.
                    String sql = "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime();
                    database.compileStatement(sql).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

                return null;
            }
            default: {
                // Any other kind reads event contexts from the store inside a transaction and
                // passes each one to the work scheduler with arguments 1 and false.
                WorkRescheduler rescheduler = (WorkRescheduler) this.target;
                StoreFunction function = new StoreFunction(14);
                Iterable contexts = (Iterable) ((LocalEventStore) rescheduler.eventStore).inTransaction(function);
                Iterator iterator = contexts.iterator();

                while (iterator.hasNext()) {
                    EventContext context = (EventContext) iterator.next();
                    WorkScheduler scheduler = (WorkScheduler) rescheduler.scheduler;
                    scheduler.schedule(context, 1, false);
                }

                return null;
            }
        }
    }

    @Override
    public void loadRuleFiles(File file) {
        // The target is the list of rules whose files are loaded once the weights in this file
        // have parsed into a model.
        ArrayList<RuleModelInfo> rules = (ArrayList<RuleModelInfo>) target;
        file.getClass();
        HashMap keyRenames = RuleModel.keyRenames;
        Map<String, FloatTensor> weights;
        // First stage reads the whole file and builds a map from tensor name to FloatTensor; every
        // failure path leaves weights null.
        parsed: {
            malformed: {
                // Parsing is skipped once CrashShield has recorded a crash for ModelFiles; an
                // Exception is ignored, while any other Throwable is reported to CrashShield, and
                // both end with weights null.
                if (!CrashShield.crashedClasses.contains(ModelFiles.class)) {
                    try {
                        InputStream stream = new FileInputStream(file);
                        // available() sizes the buffer, so the file is read in one pass and every
                        // later offset is checked against this count.
                        int available = stream.available();
                        DataInputStream dataStream = new DataInputStream(stream);
                        byte[] bytes = new byte[available];
                        try {
                            dataStream.readFully(bytes);
                        } finally {
                            dataStream.close();
                        }
                        // Layout: little-endian length of a JSON map of tensor shapes, the JSON itself, then the float data.
                        if (available >= 4) {
                            ByteBuffer header = ByteBuffer.wrap(bytes, 0, 4);
                            header.order(ByteOrder.LITTLE_ENDIAN);
                            // Example: header bytes 32, 0, 0, 0 give jsonLength 32, so the JSON
                            // spans bytes 4 to 35 and tensor data starts at offset 36.
                            int jsonLength = header.getInt();
                            int offset = jsonLength + 4;
                            if (available >= offset) {
                                String json = new String(bytes, 4, jsonLength, TextEncoding.charset);
                                JSONObject shapes = new JSONObject(json);
                                JSONArray names = shapes.names();
                                int count = names.length();
                                String[] keys = new String[count];
                                for (int index = 0; index < count; index++) {
                                    keys[index] = names.getString(index);
                                }
                                // Tensor data is consumed in sorted name order, not JSON order, so
                                // each tensor's bytes are expected at the position of its name in
                                // that order.
                                if (count > 1) {
                                    Arrays.sort(keys);
                                }
                                weights = new HashMap<>();
                                for (int index = 0; index < count; index++) {
                                    String key = keys[index];
                                    if (key != null) {
                                        JSONArray shapeArray = shapes.getJSONArray(key);
                                        int dimensions = shapeArray.length();
                                        int[] shape = new int[dimensions];
                                        int size = 1;
                                        // size is the product of the dimensions; for shape [3, 4],
                                        // size is 12, byteCount is 48 and offset moves on by 48
                                        // bytes.
                                        for (int dim = 0; dim < dimensions; dim++) {
                                            size *= shape[dim] = shapeArray.getInt(dim);
                                        }
                                        int byteCount = size * 4;
                                        int end = offset + byteCount;
                                        // A tensor that would run past the end of the file
                                        // discards the whole map rather than keeping the tensors
                                        // read so far.
                                        if (end > available) {
                                            break malformed;
                                        }
                                        ByteBuffer data = ByteBuffer.wrap(bytes, offset, byteCount);
                                        data.order(ByteOrder.LITTLE_ENDIAN);
                                        FloatTensor tensor = new FloatTensor(shape);
                                        data.asFloatBuffer().get(tensor.data, 0, size);
                                        weights.put(key, tensor);
                                        offset = end;
                                    }
                                }
                                break parsed;
                            }
                        }
                    } catch (Exception e) {
                    } catch (Throwable e) {
                        CrashShield.handleThrowable(e, ModelFiles.class);
                    }
                }
            }
            // Reached when parsing was skipped, failed, the file is shorter than 4 bytes or the
            // JSON length runs past the end.
            weights = null;
        }

        HashMap<String, FloatTensor> renamedWeights;
        renamed: {
            missingName: {
                // Second stage copies the map, replacing any name found in keyRenames with its
                // mapped name; a rename that maps to null discards the whole map.
                if (weights != null) {
                    renamedWeights = new HashMap<>();
                    Map renames;
                    // If the rename table is blocked or cannot be read, the names are kept as they
                    // are.
                    if (!CrashShield.crashedClasses.contains(RuleModel.class)) {
                        try {
                            renames = RuleModel.keyRenames;
                        } catch (Throwable e) {
                            CrashShield.handleThrowable(e, RuleModel.class);
                            renames = null;
                        }
                    } else {
                        renames = null;
                    }
                    for (Map.Entry<String, FloatTensor> entry : weights.entrySet()) {
                        String key = entry.getKey();
                        if (renames != null && renames.containsKey(entry.getKey())) {
                            key = (String) renames.get(entry.getKey());
                            if (key == null) {
                                break missingName;
                            }
                        }
                        renamedWeights.put(key, entry.getValue());
                    }
                    break renamed;
                }
            }
            renamedWeights = null;
        }

        RuleModel model;
        if (renamedWeights != null) {
            try {
                // A RuleModel whose constructor throws is treated like a missing model, so no rule
                // files are loaded.
                model = new RuleModel(renamedWeights);
            } catch (Exception e) {
                model = null;
            }
        } else {
            model = null;
        }

        if (model != null) {
            int size = rules.size();
            int index = 0;
            while (index < size) {
                RuleModelInfo rule = rules.get(index);
                index++;
                // The file name is name, version and "_rule" joined by underscores; name a with
                // version 3 gives a_3_rule in the rules directory.
                String fileName = StringHelpers.appendAndBuild(new StringBuilder().append(rule.name).append('_'), rule.version, "_rule");
                String ruleUrl = rule.ruleUrl;
                // Each rule gets its own kind 11 FileCallback holding the rule and the shared
                // model, used both for files already present and for ones downloaded.
                FileCallback callback = new FileCallback(11, rule, model);
                File ruleFile = new File(ModelFiles.getRulesDirectory(), fileName);
                // Download the rule file first unless it is already on disk.
                if (ruleUrl != null && !ruleFile.exists()) {
                    new RuleDownloadTask(ruleUrl, ruleFile, callback).execute(new String[0]);
                    continue;
                }
                callback.loadRuleFiles(ruleFile);
            }
        }
    }

    @Override
    public OpenHelper buildDatabase(OpenHelperConfig config) {
        // The callback is null-checked before the name, so a missing callback fails even when the
        // name is valid.
        Context context = (Context) target;
        String name = config.name;
        OpenHelperCallback callback = (OpenHelperCallback) config.callback;
        callback.getClass();
        // A null or empty name goes to ArgumentChecks with the no-backup message instead of
        // building a helper.
        if (name != null && name.length() != 0) {
            return new DatabaseOpenHelper(context, name, callback, true, true);
        } else {
            ArgumentChecks.throwIllegalArgument("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
    }

    @Override
    public boolean isEnabled() {
        // The splash screen stays up while keepOnScreen is true.
        SplashState splashState = (SplashState) target;
        int defaultId = MainActivity.DEFAULT_ID;
        return splashState.keepOnScreen;
    }

    @Override
    public Object register(ComponentLookup container) {
        return StorageRegistrar.a((StorageRegistrar) this.target, container);
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets) {
        View toolbar = (Toolbar) target;
        int defaultId = MainActivity.DEFAULT_ID;
        view.getClass();
        // Only the top padding is set, from the system bar inset, and the insets are returned
        // unchanged for other handlers.
        toolbar.setPadding(0, InsetsHelper.getSystemBarInsets(insets).top, 0, 0);
        return insets;
    }

    @Override
    public void onComplete(Task task) {
        // Runs whether the task succeeded or failed: kind 15 completes the intent and kind 16 sets
        // a null result, which trySetResult ignores if one is already set. Other kinds cancel the
        // scheduled future without interrupting it if it is running.
        switch (kind) {
            case 15:
                RuntimeHelpers.completeIntent((Intent) target);
                break;
            case 16:
                ((PendingTaskHolder) target).completionSource.trySetResult(null);
                break;
            default:
                final ScheduledFuture future = (ScheduledFuture) target;
                future.cancel(false);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Kind 0 finishes the kickoff activity with an error response wrapping the exception as a
        // FirebaseUiException with code 2.
        switch (kind) {
            case 0:
                AuthActivityBase activity = (KickoffActivity) target;
                KickoffState kickoffState = KickoffActivity.L;
                activity.finishWithResponse(IdpResponse.f(new FirebaseUiException(2, e)), 0);
                break;
            default:
                SignInHandler emailActivity = (SignInHandler) target;
                // A user collision goes to onUserCollision with a value from the exception; every
                // other failure becomes a failure resource.
                if (e instanceof FirebaseAuthUserCollisionException) {
                    emailActivity.onUserCollision(((FirebaseAuthUserCollisionException) e).b);
                } else {
                    emailActivity.setResult(ResultResource.forFailure(e));
                }
                break;
        }
    }

    @Override
    public Object then(Task task) {
        ((CountDownLatch) target).countDown();
        return null;
    }
}
