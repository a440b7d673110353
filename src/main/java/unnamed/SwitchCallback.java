/*
 * Dispatches each Callable2.invoke to one of fifteen behaviours chosen by opcode, casting target
 * and result to the types that case needs. The cases log and forward age-signal results, render
 * backup-restore and upload states, rebuild default session data after corruption, and prune a
 * keyed row map. Others build an auth request, show a what's-new dialog, forward errors, label
 * descriptors, store or use database connections, and fill a list preference. Most cases return
 * Unit to signal completion. Several return null, including on an enum ordinal they don't handle.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.datastore.core.CorruptionException;
import androidx.preference.ListPreference;

import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.zalneren.callsautoresponder.screen.BackupRestore;
import com.zalneren.callsautoresponder.screen.BackupStore;
import com.zalneren.callsautoresponder.screen.MainActivity;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class SwitchCallback implements Callable2 {
    /**
     * Fixed at construction; values 0 to 13 pick a specific case and any other value selects the
     * SettingsFragment branch.
     */
    public final int opcode;
    /**
     * Its runtime type must match what the opcode's case casts to, or invoke fails with
     * ClassCastException.
     */
    public final Object target;

    /**
     * Fixes opcode 9, so invoke forwards a Throwable result to the ErrorCallback's onError.
     */
    public SwitchCallback(ErrorCallback target, Marker marker) {
        this.opcode = 9;
        this.target = target;
    }

    @Override
    public final Object invoke(Object result) {
        int op = this.opcode;
        // Position counter used by the default branch's list loop; no other case reads it.
        int index = 0;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.target;
        switch (op) {
            case 0:
                BaseCollection collection = (BaseCollection)receiver;
                // Uses a placeholder when an element is the collection itself, which would
                // otherwise render itself recursively.
                return result == collection ? "(this Collection)" : String.valueOf(result);
            case 1:
                DispatchFunction dispatchFunction = (DispatchFunction)receiver;
                Integer status = ((AgeSignalsAccess)result).status;
                Logger2.info("AgeSignalsHelper", "Age Signals Access Result: status=" + status);
                // Only the status reaches the callback; the rest of the access result is just
                // logged.
                dispatchFunction.invoke(status);
                return unit;
            case 2:
                TripleArgCallback tripleArgCallback = (TripleArgCallback)receiver;
                AgeSignalsResult ageSignalsResult = (AgeSignalsResult)result;
                Integer status2 = ageSignalsResult.status;
                Integer lower = ageSignalsResult.ageLower;
                Integer upper = ageSignalsResult.ageUpper;
                Logger2.info("AgeSignalsHelper", "Age Signals Result: status=" + status2 + ", ageLower=" + lower + ", ageUpper=" + upper);
                // Arguments go in the order status, lower bound, upper bound, matching the log
                // line above.
                tripleArgCallback.invoke(status2, lower, upper);
                return unit;
            case 3:
                BackupRestore restore = (BackupRestore)receiver;
                BackupEvent backupEvent = (BackupEvent)result;
                SimpleDateFormat simpleDateFormat = BackupRestore.DATE_FORMAT;
                backupEvent.getClass();
                BackupStatus backupStatus = backupEvent.status;
                DateTime dateTime = backupEvent.time;
                Long size = backupEvent.size;
                Logger2.info("BackupRestore", "showBackupDetails for " + backupStatus.name());
                // Branches follow BackupStatus declaration order, so reordering that enum
                // re-routes them.
                switch (backupStatus.ordinal()) {
                    case 0:
                        // A usable backup needs a time and a positive size. For example, size 0
                        // shows backup_not_found with or without a time, while a missing size, a
                        // negative size, or a missing time with a positive size shows the general
                        // error.
                        if (dateTime == null || size == null || size.longValue() <= 0) {
                            if (size != null && size.longValue() == 0) {
                                restore.showMessage(R.string.backup_not_found, R.string.btn_close, 8);
                                break;
                            }
                            restore.showMessage(R.string.backup_general_error, R.string.btn_skip, 0);
                            break;
                        } else {
                            // Records that a restorable backup exists before the details views are
                            // filled.
                            restore.restoreBackupFound = true;
                            BackupRestoreBinding backupRestoreBinding = restore.binding;
                            // binding is re-read before each use; if it is null,
                            // throwUninitialized is called with the field name and the branch goes
                            // no further.
                            if (backupRestoreBinding == null) {
                                NotYetImplementedKt.throwUninitialized("binding");
                                throw null;
                            }
                            DataConverter.setVisibleLayout((ScrollView) backupRestoreBinding.scrollView, (LinearLayout) backupRestoreBinding.detailsLayout);
                            BackupRestoreBinding backupRestoreBinding2 = restore.binding;
                            if (backupRestoreBinding2 == null) {
                                NotYetImplementedKt.throwUninitialized("binding");
                                throw null;
                            }
                            DataConverter.setVisibleViews((ScrollView) backupRestoreBinding2.headerScroll, (ScrollView) backupRestoreBinding2.footerScroll, (LinearLayout) backupRestoreBinding2.actionsLayout, (RelativeLayout) backupRestoreBinding2.progressLayout);
                            BackupRestoreBinding backupRestoreBinding3 = restore.binding;
                            if (backupRestoreBinding3 == null) {
                                NotYetImplementedKt.throwUninitialized("binding");
                                throw null;
                            }
                            ((Button) backupRestoreBinding3.restoreButton).setText(R.string.btn_restore);
                            // Only reached when dateTime and size are both non-null, so neither
                            // dereference here can fail.
                            long millis = dateTime.millis;
                            // Formats the epoch millis with the shared DATE_FORMAT pattern for the
                            // date text.
                            String format = BackupRestore.DATE_FORMAT.format(Long.valueOf(millis));
                            BackupRestoreBinding backupRestoreBinding4 = restore.binding;
                            if (backupRestoreBinding4 == null) {
                                NotYetImplementedKt.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) backupRestoreBinding4.dateText).setText(format);
                            String string = restore.getString(R.string.backup_size);
                            string.getClass();
                            BackupRestoreBinding backupRestoreBinding5 = restore.binding;
                            if (backupRestoreBinding5 == null) {
                                NotYetImplementedKt.throwUninitialized("binding");
                                throw null;
                            }
                            ((TextView) backupRestoreBinding5.sizeText).setText(StringFormatter.replace(string, "%s", size.toString()));
                            break;
                        }
                    case 1:
                        DbBackupViewModel viewModel = restore.getViewModel();
                        Logger2.info("DbBackupViewModel", "turnOffAllProfiles");
                        // Launches DbBackupBlock on the view model's scope, then shows backup_done
                        // with the close-style action.
                        CursorUtil.launch(viewModel.scope, null, null, new DbBackupBlock(viewModel, null, 1), 3);
                        restore.showMessage(R.string.backup_done, R.string.btn_ok, 8);
                        break;
                    case 2:
                        restore.showMessage(R.string.backup_general_error, R.string.btn_skip, 0);
                        break;
                    case 3:
                        // Auth recovery: the intent inside the wrapped
                        // UserRecoverableAuthException is copied and launched so the user can
                        // resolve it; with no intent, AuthErrors is told and nothing launches.
                        UserRecoverableAuthIOException userRecoverableAuthIOException = backupEvent.recoverableException;
                        if (userRecoverableAuthIOException != null) {
                            UserRecoverableAuthException authException = userRecoverableAuthIOException.b_3();
                            Intent source = authException.a;
                            Intent intent;
                            if (source == null) {
                                AuthErrors.onMissingIntent(authException.b);
                                intent = null;
                            } else {
                                intent = new Intent(source);
                            }
                            if (intent != null) {
                                restore.intentLauncher.launch(intent);
                            }
                        }
                        break;
                    case 4:
                        restore.showMessage(R.string.backup_general_error, R.string.btn_skip, 0);
                        break;
                    default:
                        // An unhandled ordinal is recorded, and null is returned instead of Unit.
                        ErrorLog.record();
                        return null;
                }
                return unit;
            case 4:
                BackupStore store = (BackupStore)receiver;
                UploadEvent uploadEvent = (UploadEvent)result;
                int requestCode = BackupStore.REQUEST_CODE;
                uploadEvent.getClass();
                UploadStatus uploadStatus = uploadEvent.status;
                Logger2.info("BackupStore", "showBackupDetails for " + uploadStatus.name());
                // Branches follow UploadStatus declaration order.
                switch (uploadStatus.ordinal()) {
                    case 0:
                        // Success and auth recovery both set uploadPending, and only the denied
                        // branch sets permissionDenied; both flags stay set here once true.
                        store.uploadPending = true;
                        store.showError(R.string.backup_upload_sucessfull);
                        break;
                    case 1:
                        store.permissionDenied = true;
                        store.showError(R.string.backup_upload_error);
                        break;
                    case 2:
                        store.uploadPending = true;
                        // Same recovery path as the restore screen, but launched through this
                        // store's intentLauncher.
                        UserRecoverableAuthIOException userRecoverableAuthIOException2 = uploadEvent.exception;
                        if (userRecoverableAuthIOException2 != null) {
                            UserRecoverableAuthException authException = userRecoverableAuthIOException2.b_3();
                            Intent source = authException.a;
                            Intent intent;
                            if (source == null) {
                                AuthErrors.onMissingIntent(authException.b);
                                intent = null;
                            } else {
                                intent = new Intent(source);
                            }
                            if (intent != null) {
                                store.intentLauncher.launch(intent);
                            }
                        }
                        break;
                    default:
                        ErrorLog.record();
                        return null;
                }
                return unit;
            case 5:
                SessionSerializer serializer = (SessionSerializer)receiver;
                ((CorruptionException)result).getClass();
                // Replaces corrupted data with a fresh SessionData built from the default factory,
                // its other two fields null.
                return new SessionData(serializer.defaultFactory.create(null), null, null);
            case 6:
                SqlTable table = (SqlTable)receiver;
                SqlWriter writer = (SqlWriter)result;
                RowKey row = SqlTable.DEFAULT_KEY;
                // rows is iterated, while removals go to writer.rows.
                Map rows = writer.getRows();
                Map rowMap = writer.rows;
                long count = 0;
                // Only entries whose value is a Set take part; other entries are left as they are.
                for (Map.Entry entry : (Set<Map.Entry>) rows.entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        RowKey entryKey = (RowKey)entry.getKey();
                        Set set = (Set)entry.getValue();
                        // The key is recomputed from the current time for each entry.
                        String key = table.formatKey(System.currentTimeMillis());
                        // An entry whose set holds the current key shrinks to just that key and is
                        // counted. Any other set entry is committed and then removed.
                        if (set.contains(key)) {
                            Object[] elements = new Object[] {key};
                            // Builds an unmodifiable set containing only the current key.
                            HashSet hashSet = new HashSet(1);
                            for (int elementIndex = 0; elementIndex < 1; elementIndex++) {
                                Object element = elements[elementIndex];
                                Objects.requireNonNull(element);
                                if (!hashSet.add(element)) {
                                    AppLogger.fail(element, "duplicate element: ");
                                    return null;
                                }
                            }
                            Set values = Collections.unmodifiableSet(hashSet);
                            writer.put(entryKey, values);
                            count++;
                        } else {
                            entryKey.getClass();
                            writer.commit();
                            rowMap.remove(entryKey);
                        }
                    }
                }
                // DEFAULT_KEY ends up holding how many entries were kept, e.g. two matching
                // entries store 2. With none kept, the key is committed away and removed instead.
                if (count == 0) {
                    row.getClass();
                    writer.commit();
                    rowMap.remove(row);
                } else {
                    writer.put(row, count);
                }
                return null;
            case 7:
                ServiceRequest request = (ServiceRequest)receiver;
                Context context = (Context)result;
                // The context must be non-null.
                context.getClass();
                // Builds an AuthRequest for the request's account with the default scopes, a
                // MultiStateCoroutine over ScopeProvider.scopes and an ErrorMapper, and returns it
                // wrapped by Converter.of.
                return Converter.of(new AuthRequest(context, request.accountName, DefaultScopeProvider.scopes, new MultiStateCoroutine(ScopeProvider.scopes, null, 6), new ErrorMapper(3, null)));
            case 8:
                MainActivity activity = (MainActivity)receiver;
                ItemEvent itemEvent = (ItemEvent)result;
                int noFlags = MainActivity.NO_FLAGS;
                itemEvent.getClass();
                ItemState itemState = itemEvent.state;
                Logger2.debug("MainActivity", "updateScreen itemState=" + itemState);
                // Ordinal 0 does nothing, ordinal 1 runs the what's-new check, and any other
                // ordinal records an error and returns null.
                switch (itemState.ordinal()) {
                    case 0:
                        return unit;
                    case 1:
                        SettingsHandler settingsHandler = activity.settings;
                        if (settingsHandler == null) {
                            NotYetImplementedKt.throwUninitialized("mSettings");
                            throw null;
                        }
                        // Read with false as the default, so nothing is shown until
                        // show_new_in_version has been set to true.
                        boolean needShow = settingsHandler.prefs.getBoolean("show_new_in_version", false);
                        Logger2.debug("MainActivity", "showNewInVersionDlgIfNeed needShow=" + needShow);
                        if (needShow) {
                            SettingsHandler settingsHandler2 = activity.settings;
                            if (settingsHandler2 == null) {
                                NotYetImplementedKt.throwUninitialized("mSettings");
                                throw null;
                            }
                            int versionCode = settingsHandler2.getInt(-1, "ver_code");
                            Logger2.debug("MainActivity", "getNewInVersionString versionCode=" + versionCode);
                            Resources resources = activity.getResources();
                            // new_version and new_version_message are parallel arrays. The message
                            // at the first position whose code equals versionCode is chosen. For
                            // example, codes {10, 12} with versionCode 12 pick the second message.
                            // The message array must reach at least that position.
                            int[] intArray = resources.getIntArray(R.array.new_version);
                            intArray.getClass();
                            String[] stringArray = activity.getResources().getStringArray(R.array.new_version_message);
                            stringArray.getClass();
                            int length = intArray.length;
                            int position = 0;
                            String message = null;
                            while (true) {
                                if (position >= length) {
                                    break;
                                }
                                boolean matches = intArray[position] == versionCode;
                                Logger2.debug("MainActivity", LogFormatter.builder("next versionCodesArr[", position, "]:", intArray[position], " == ") + matches);
                                if (intArray[position] == versionCode) {
                                    Logger2.debug("MainActivity", "getNewInVersionString message =" + stringArray[position]);
                                    message = stringArray[position];
                                    break;
                                }
                                position++;
                            }
                            // No dialog appears when no code matched or the matched message is
                            // empty.
                            if (message != null && message.length() != 0) {
                                NewVersionDialog newVersionDialog = new NewVersionDialog();
                                Bundle bundle = new Bundle();
                                bundle.putString("description", message);
                                newVersionDialog.setArguments(bundle);
                                newVersionDialog.show(activity.getSupportFragmentManager(), "alertdialog");
                            }
                            SettingsHandler settingsHandler3 = activity.settings;
                            if (settingsHandler3 == null) {
                                NotYetImplementedKt.throwUninitialized("mSettings");
                                throw null;
                            }
                            // The flag is cleared whether or not a dialog was shown, so each time
                            // it is set the check runs only once.
                            settingsHandler3.putBoolean("show_new_in_version", false, true);
                        }
                        return unit;
                    default:
                        ErrorLog.record();
                        return null;
                }
            case 9:
                ErrorCallback errorCallback = (ErrorCallback)receiver;
                Throwable error = (Throwable)result;
                // The error is passed through unchanged, and the case returns Unit even if onError
                // handles nothing.
                errorCallback.onError(error);
                return unit;
            case 10:
                SerialDescriptorSource serialDescriptorSource = (SerialDescriptorSource)receiver;
                // The result must be an Integer; unboxing a null throws.
                int descriptorIndex = (Integer)result;
                // Builds a label such as "description: name" for the descriptor at that index.
                return serialDescriptorSource.describe(descriptorIndex) + ": " + serialDescriptorSource.descriptorAt(descriptorIndex).name();
            case 11:
                ConnectionManager connectionManager = (ConnectionManager)receiver;
                DatabaseHandle databaseHandle = (DatabaseHandle)result;
                databaseHandle.getClass();
                // Replaces any handle stored earlier; a null handle throws before the assignment.
                connectionManager.database = databaseHandle;
                return unit;
            case 12:
                NoArgFunction noArgFunction = (NoArgFunction)receiver;
                ((Connection)result).getClass();
                // The connection is only null-checked; the returned value comes entirely from the
                // function.
                return noArgFunction.invoke();
            case 13:
                SentCacheDataSource sentCacheDataSource = (SentCacheDataSource)receiver;
                Connection connection = (Connection)result;
                AppDatabase database = (AppDatabase)sentCacheDataSource.database;
                // Runs QueryDispatcher(29) and then SentCacheQuery(0) against the source's
                // database, both with the same flag pair.
                DbActions.execute(database, false, true, new QueryDispatcher(29));
                DbActions.execute(database, false, true, new SentCacheQuery(0));
                return unit;
            default:
                SettingsFragment fragment = (SettingsFragment)receiver;
                List list = (List)result;
                Logger2.info("SettingsFragment", "updateStatusList");
                // A null list skips everything, including the refresh launch below.
                if (list != null) {
                    String[] entries = new String[list.size()];
                    String[] entryValues = new String[list.size()];
                    for (Object next : list) {
                        int nextIndex = index + 1;
                        // index goes negative only if the count passes Integer.MAX_VALUE, and then
                        // throwOverflow stops the loop.
                        if (index < 0) {
                            ListUtils.throwOverflow();
                            throw null;
                        }
                        StatusEntity statusEntity = (StatusEntity)next;
                        // Position i pairs the shown label with the stored value as text, e.g. a
                        // status with value 3 contributes "3".
                        entries[index] = statusEntity.label;
                        entryValues[index] = String.valueOf(statusEntity.value);
                        index = nextIndex;
                    }
                    ListPreference listPreference = fragment.defaultProfilePref;
                    // B is called with the labels and c0 takes the values only while
                    // defaultProfilePref is set; the arrays are built either way.
                    if (listPreference != null) {
                        listPreference.B((CharSequence[]) entries);
                    }
                    ListPreference listPreference2 = fragment.defaultProfilePref;
                    if (listPreference2 != null) {
                        listPreference2.c0 = (CharSequence[]) entryValues;
                    }
                    LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
                    lifecycleOwner.getClass();
                    // UpdateStatusBlock is launched in the view lifecycle's scope after the arrays
                    // are applied, so it is tied to that view lifecycle.
                    CursorUtil.launch(LifecycleScopes.lifecycleScope(lifecycleOwner), null, null, new UpdateStatusBlock(fragment, null), 3);
                }
                return unit;
        }
    }

    /**
     * General constructor. opcode 0 to 13 picks a specific case, any other value selects the
     * SettingsFragment branch, and target must have the type that case expects.
     */
    public SwitchCallback(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }
}
