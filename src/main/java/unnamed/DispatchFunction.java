package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.KickoffActivity;
import com.firebase.ui.auth.data.model.User;
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity;
import com.google.android.gms.internal.playcore_age_signals.zzo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance stands for one single-argument function, chosen by kind. The types of first and
 * second depend on kind, and elem is the argument passed to invoke. If kind and argument types do
 * not match, one of the casts below throws ClassCastException.
 */
public final class DispatchFunction implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object elem) {
        // Values 0 to 24 have their own branch. Any other value, including negatives, falls
        // through to the default work-entry insert rather than failing.
        switch (this.kind) {
            case 0:
                TaskHost taskById = (TaskHost) this.first;
                ActiveProfilesNextTimeData activeProfilesNextTimeData = (ActiveProfilesNextTimeData) this.second;
                Connection connection = (Connection) elem;
                // Cases 4, 6, 12, 17 and 18 have the same shape: the captured DAO's adapter
                // inserts the captured entity on the connection passed in, and the adapter's
                // result is returned unchanged.
                return ((EntityAdapter) taskById.adapter).insertAndReturnId(connection, activeProfilesNextTimeData);
            case 1:
                Activity activity = (Activity) this.first;
                IntTripleHandler handler = (IntTripleHandler) this.second;
                Integer callResultCode = (Integer) elem;
                // Only result code 1 starts the age-signals check. A null code or any other code
                // goes straight to the handler with both extra arguments null.
                if (callResultCode != null && callResultCode.intValue() == 1) {
                    PredictableIdGenerator next = new PredictableIdGenerator(handler, callResultCode);
                    Logger2.debug("AgeSignalsHelper", "checkAgeSignals");
                    AgeSignalsManager workerFactory = new AgeSignalsManager(activity);
                    AgeSignalsRequest request = new AgeSignalsRequest(3);
                    zzo service = workerFactory.service;
                    Task taskA = null;
                    // A missing service gives an error task with -2, and an unbound service gives
                    // one with -6. Only a bound service issues the real request. In every branch
                    // taskA is non-null before the listeners are attached.
                    if (service == null) {
                        taskA = AgeSignalsManager.errorTask(-2);
                    } else if (!workerFactory.isBound()) {
                        taskA = AgeSignalsManager.errorTask(-6);
                    } else {
                        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                        // The call only starts the request. The task is returned at once and
                        // completes later through the completion source.
                        service.zzt(new AgeSignalsCall(workerFactory, taskCompletionSource, taskCompletionSource, request, 0), taskCompletionSource);
                        taskA = taskCompletionSource.getTask();
                    }
                    // The listeners are attached after the task is chosen, so the two early error
                    // tasks go through the same success and failure listeners as a real request.
                    taskA.addOnSuccessListener(new TaskResultListener(new SwitchCallback(next, 2), 2)).addOnFailureListener(new TaskResultListener(next, 3));
                } else {
                    handler.handle(callResultCode, null, null);
                }
                return Unit.INSTANCE;
            case 2:
                IdpResponse idpResponse = (IdpResponse) this.first;
                AuthMethodPickerActivity pickerActivity = (AuthMethodPickerActivity) this.second;
                AuthResult authResult = (AuthResult) elem;
                int i = AuthMethodPickerActivity.O;
                KickoffActivity.L.i(idpResponse, authResult);
                pickerActivity.finish();
                return Unit.INSTANCE;
            case 3:
                CredentialResult credentialResult = (CredentialResult) this.first;
                AuthMethodPickerActivity pickerActivity2 = (AuthMethodPickerActivity) this.second;
                AuthResult authResult2 = (AuthResult) elem;
                int i2 = AuthMethodPickerActivity.O;
                // getString returns null when the key is absent, so the User may be built with a
                // null email. The provider id is always "google.com".
                String email = ((Bundle) credentialResult.extras).getString("email");
                User user = new User("google.com", email, null, null, null);
                IdpResponseBuilder builder = new IdpResponseBuilder(user);
                // The token must be set on the builder before build(), or the response is created
                // without it.
                builder.token = credentialResult.token;
                IdpResponse response = builder.build();
                // The response is handed on before finish(), so it is delivered while the picker
                // still exists.
                KickoffActivity.L.i(response, authResult2);
                pickerActivity2.finish();
                return Unit.INSTANCE;
            case 4:
                BlockListDao blockListDao = (BlockListDao) this.first;
                BlockListData blockListData = (BlockListData) this.second;
                Connection connection2 = (Connection) elem;
                return ((EntityAdapter) blockListDao.adapter).insertAndReturnId(connection2, blockListData);
            case 5:
                StatusPickerDialogFragment statusPickerDialogFragment = (StatusPickerDialogFragment) this.first;
                Integer num = (Integer) this.second;
                List filteredList = (List) elem;
                // A null ignore id becomes -1. Only headers whose id equals the ignore id are
                // dropped, and headers with a null id are always kept.
                int intValue = num != null ? num.intValue() : -1;
                StringBuilder sb = new StringBuilder();
                sb.append("updateStatusList  ignoreStatusId ");
                sb.append(intValue);
                sb.append(" size ");
                sb.append(filteredList.size());
                Logger2.debug("ChooseStatusDialog", sb.toString());
                ArrayList arrayList = new ArrayList();
                for (Object obj : filteredList) {
                    Integer num2 = ((ItemGroup) obj).header.id;
                    if (num2 == null || num2.intValue() != intValue) {
                        arrayList.add(obj);
                    }
                }
                // The filtered list is stored before the adapter is touched, so the empty checks
                // below see the filtered list, not the incoming one.
                statusPickerDialogFragment.statuses = arrayList;
                ArrayAdapter s = statusPickerDialogFragment.dataAdapter;
                // An unset dataAdapter throws an uninitialized-property exception instead of
                // silently skipping the update.
                if (s != null) {
                    s.clear();
                    if (!statusPickerDialogFragment.statuses.isEmpty()) {
                        s.addAll(statusPickerDialogFragment.statuses);
                    }
                    s.notifyDataSetChanged();
                    // An empty list hides the spinner (8 is GONE), shows the no-statuses text and
                    // disables the positive button. Views that are still null are skipped.
                    boolean isEmpty = statusPickerDialogFragment.statuses.isEmpty();
                    View view = statusPickerDialogFragment.statusSpinner;
                    if (view != null) {
                        view.setVisibility(isEmpty ? 8 : 0);
                    }
                    View view2 = statusPickerDialogFragment.noStatusesText;
                    if (view2 != null) {
                        view2.setVisibility(isEmpty ? 0 : 8);
                    }
                    AlertDialogBuilder2 alertDialogBuilder2 = statusPickerDialogFragment.dialog;
                    View view3 = alertDialogBuilder2 != null ? alertDialogBuilder2.alert.positiveButton : null;
                    if (view3 != null) {
                        view3.setEnabled(!isEmpty);
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dataAdapter");
                throw null;
            case 6:
                ItemEntryDao itemEntryDao = (ItemEntryDao) this.first;
                ItemEntry itemEntry = (ItemEntry) this.second;
                Connection connection3 = (Connection) elem;
                return ((EntityAdapter) itemEntryDao.adapter).insertAndReturnId(connection3, itemEntry);
            // The captured values are the DAO and the connection, and the map is the call
            // argument. This differs from the other database cases.
            case 7:
                ((ItemEntryDao) this.first).fetchRelations((Connection) this.second, (RelationMap) elem);
                return Unit.INSTANCE;
            case 8:
                SplashScreenCompat splashScreenCompat = (SplashScreenCompat) this.first;
                SplashScreenEntry splashScreenEntry = (SplashScreenEntry) this.second;
                Connection connection4 = (Connection) elem;
                ((EntityAdapter) splashScreenCompat.adapter).insert(connection4, splashScreenEntry);
                return null;
            case 9:
                EntryStore entryStore = (EntryStore) this.first;
                StoredEntry storedEntry = (StoredEntry) this.second;
                Connection connection5 = (Connection) elem;
                entryStore.adapter.insert(connection5, storedEntry);
                return Unit.INSTANCE;
            case 10:
                CoroutineContextType coroutineContextType = (CoroutineContextType) this.first;
                PendingTask pendingTask = (PendingTask) this.second;
                // cause is not inspected. The pending callback is removed from the handler
                // whatever the completion reason.
                Throwable cause = (Throwable) elem;
                coroutineContextType.handler.removeCallbacks(pendingTask);
                return Unit.INSTANCE;
            case 11:
                SqlTable sqlTable = (SqlTable) this.first;
                String name = (String) this.second;
                SqlWriter sqlWriter = (SqlWriter) elem;
                // The header is written first, then the table body, both with the same name.
                sqlWriter.write(SqlTable.HEADER, name);
                sqlTable.writeBody(sqlWriter, name);
                return null;
            case 12:
                RecordStore recordStore = (RecordStore) this.first;
                StoredRecord storedRecord = (StoredRecord) this.second;
                Connection connection6 = (Connection) elem;
                return ((EntityAdapter) recordStore.adapter).insertAndReturnId(connection6, storedRecord);
            case 13:
                BatchStore batchStore = (BatchStore) this.first;
                ArrayList list = (ArrayList) this.second;
                Connection connection7 = (Connection) elem;
                ((EntityAdapter) batchStore.adapter).handleAll(connection7, list);
                return Unit.INSTANCE;
            case 14:
                Cancellable coroutineBase = (CoroutineBase) this.first;
                ResultSink resultSink = (ResultSink) this.second;
                ConstraintFailure failure = (ConstraintFailure) elem;
                // The coroutine is cancelled before the sink receives the failure.
                coroutineBase.cancel(null);
                resultSink.complete(failure);
                return Unit.INSTANCE;
            case 15:
                LongReader longReader = (LongReader) this.first;
                LongReaderEntry longReaderEntry = (LongReaderEntry) this.second;
                Connection connection8 = (Connection) elem;
                longReader.adapter.insert(connection8, longReaderEntry);
                return Unit.INSTANCE;
            case 16:
                String str = (String) this.first;
                List list2 = (List) this.second;
                Connection connection9 = (Connection) elem;
                Statement statement = connection9.prepare(str);
                try {
                    // SQL parameters are 1-based and are filled in list order. For example, [5,
                    // null] binds ?1 = 5 and ?2 = NULL. The list length must match the
                    // placeholders in str.
                    int i4 = 1;
                    for (Object obj2 : list2) {
                        int i5 = i4 + 1;
                        Integer num3 = (Integer) obj2;
                        if (num3 == null) {
                            statement.bindNull(i4);
                        } else {
                            statement.bindLong(i4, num3.intValue());
                        }
                        i4 = i5;
                    }
                    statement.step();
                    // The count comes from the connection after the single step, so it reflects
                    // only this statement.
                    return Integer.valueOf(SelectExt.getTotalChangedRows(connection9));
                } finally {
                    // The statement is closed even when binding or stepping throws.
                    statement.close();
                }
            case 17:
                DetailsLogDao detailsLogDao = (DetailsLogDao) this.first;
                DetailsLogRecord detailsLogRecord = (DetailsLogRecord) this.second;
                Connection connection10 = (Connection) elem;
                return ((EntityAdapter) detailsLogDao.adapter).insertAndReturnId(connection10, detailsLogRecord);
            case 18:
                SentCacheDataSource sentCacheDataSource = (SentCacheDataSource) this.first;
                SentCacheData sentCacheData = (SentCacheData) this.second;
                Connection connection11 = (Connection) elem;
                return ((EntityAdapter) sentCacheDataSource.adapter).insertAndReturnId(connection11, sentCacheData);
            case 19:
                String str2 = (String) this.first;
                String str3 = (String) this.second;
                Connection connection12 = (Connection) elem;
                // EXISTS always yields one row holding 0 or 1. A null phone binds NULL, and
                // "phone_number = NULL" never matches in SQL, so then only contact_name can match.
                Statement statement2 = connection12.prepare("\n            SELECT EXISTS(\n                SELECT 1 FROM sent_cache_data \n                WHERE phone_number = ? OR contact_name = ?\n                LIMIT 1\n            )\n            ");
                try {
                    if (str2 == null) {
                        statement2.bindNull(1);
                    } else {
                        statement2.bindText(1, str2);
                    }
                    statement2.bindText(2, str3);
                    boolean z2 = false;
                    // A missing row or a 0 value both give false.
                    if (statement2.step() && ((int) statement2.getLong(0)) != 0) {
                        z2 = true;
                    }
                    return Boolean.valueOf(z2);
                } finally {
                    statement2.close();
                }
            case 20:
                StatusDao statusDao = (StatusDao) this.first;
                ArrayList list3 = (ArrayList) this.second;
                Connection connection13 = (Connection) elem;
                ((EntityAdapter) statusDao.adapter).handleAll(connection13, list3);
                return Unit.INSTANCE;
            case 21:
                RowStore rowStore = (RowStore) this.first;
                StoredRow storedRow = (StoredRow) this.second;
                Connection connection14 = (Connection) elem;
                rowStore.adapter.insert(connection14, storedRow);
                return Unit.INSTANCE;
            case 22:
                WorkState workState = (WorkState) this.first;
                String str4 = (String) this.second;
                Connection connection15 = (Connection) elem;
                Statement statement3 = connection15.prepare("UPDATE workspec SET state=? WHERE id=?");
                try {
                    // The state is stored in its integer form from stateToInt, not as a name.
                    statement3.bindLong(1, CoroutineLauncher.stateToInt(workState));
                    statement3.bindText(2, str4);
                    statement3.step();
                    return Integer.valueOf(SelectExt.getTotalChangedRows(connection15));
                } finally {
                    statement3.close();
                }
            case 23:
                WorkData data = (WorkData) this.first;
                String str5 = (String) this.second;
                Connection connection16 = (Connection) elem;
                Statement statement4 = connection16.prepare("UPDATE workspec SET output=? WHERE id=?");
                try {
                    WorkData empty = WorkData.EMPTY;
                    // bindBlob takes the bytes before the index, unlike bindLong and bindText. The
                    // output is stored in serialized byte form.
                    statement4.bindBlob(DataConverter.toByteArray(data), 1);
                    statement4.bindText(2, str5);
                    statement4.step();
                    return Unit.INSTANCE;
                } finally {
                    statement4.close();
                }
            case 24:
                WorkRecordDao workRecordDao = (WorkRecordDao) this.first;
                WorkRecord workRecord = (WorkRecord) this.second;
                Connection connection17 = (Connection) elem;
                workRecordDao.adapter.insert(connection17, workRecord);
                return Unit.INSTANCE;
            // This branch handles kind 25 and every value not listed above.
            default:
                WorkEntryDao workEntryDao = (WorkEntryDao) this.first;
                WorkEntry workEntry = (WorkEntry) this.second;
                Connection connection18 = (Connection) elem;
                workEntryDao.adapter.insert(connection18, workEntry);
                return Unit.INSTANCE;
        }
    }
}
