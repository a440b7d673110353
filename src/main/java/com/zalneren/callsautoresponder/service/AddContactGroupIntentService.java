/*
 * Runs contact jobs in the background: adding a group's or chosen contacts to a status list,
 * adding raw contacts to a group, importing a file into a group and exporting a group. The static
 * helpers pack their arguments into an Intent tagged with an action string and queue it under job
 * id 1003; onHandleWork picks the branch by action on JobIntentService's worker thread, one intent
 * at a time. Progress goes to static UI listeners, rescaled by LoadProgressListener or passed
 * through by UiProcessForwarder, and the static operationType tells callers which job is running.
 */
package com.zalneren.callsautoresponder.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.screen.GroupContactsActivity;
import com.zalneren.smsautoreplytextmessagepro.R;

import com.zalneren.callsautoresponder.db.repository.ContactListsRepository;

import unnamed.ExportProgressCallback;
import unnamed.ImportProcessCallback;

import unnamed.Logger2;

import unnamed.ContactDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import unnamed.ContactData;
import unnamed.ContactItem;
import unnamed.NotificationHandler;

public class AddContactGroupIntentService extends JobIntentService {

    public static final String TAG = "AddContactGroupIntentService";

    /**
     * One id serves the import notification and its completion update, so the second replaces the
     * first and cancelNotification removes either.
     */
    public static final int IMPORT_PROGRESS_NOTIFICATION_ID = 111;

    /**
     * These strings select the branch in onHandleWork; an intent carrying none of them does
     * nothing except reset operationType.
     */
    public static final String INTENT_IMPORT_CONTACTS_TO_GROUP_ACTION = "import_contacts_to_group";
    public static final String INTENT_EXPORT_GROUP_CONTACTS_ACTION = "export_group_contacts";
    public static final String INTENT_CONTACTS_ACTION = "add_contacts_to_status_list";
    public static final String INTENT_LOAD_CONTACTS_ACTION = "load_contacts";
    public static final String INTENT_LOAD_CONTACTS_TO_GROUP_ACTION = "add_contacts_to_group";
    public static final String INTENT_ASSIGN_MESSAGE_TO_GROUP_ACTION = "assign_message_to_group";

    /**
     * Static so UI code can register without a service instance; only one of each is held, a new
     * setter call replaces the old one, and onDestroy clears both.
     */
    private static ExportProgressCallback uiProgressListener;
    private static ImportProcessCallback uiProcessListener;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Application context taken in onCreate, used for resources and ContactDatabase lookups while
     * work is handled.
     */
    private Context context;
    private ContactDatabase contactManager;
    private ContactListsRepository statusRepository;
    /**
     * Starts at 1, OPERATION_IDLE; each branch of onHandleWork sets its own value first and the
     * method resets it to idle at the end, so getOperationType reports the job in progress.
     */
    private static int operationType = 1;
    public static final int OPERATION_IDLE = 1;
    public static final int OPERATION_LOAD = 2;
    public static final int OPERATION_ADD = 3;
    public static final int OPERATION_ADD_TO_GROUP = 4;
    public static final int OPERATION_IMPORT = 5;
    public static final int OPERATION_EXPORT = 6;
    public static final int OPERATION_ASSIGN_MESSAGE_TO_CONTACTS = 7;

    public static void setUiProcessListener(final ImportProcessCallback listener) {
        if (Logger2.DEBUG)
            Logger2.log("AddContactGroupIntentService", "addUiProcessListener listener="+listener);
        AddContactGroupIntentService.uiProcessListener = listener;
    }

    public static void setUiProgressListener(final ExportProgressCallback listener) {
        if (Logger2.DEBUG)
            Logger2.log("AddContactGroupIntentService", "addUiProgressListener listener="+listener);
        AddContactGroupIntentService.uiProgressListener = listener;
    }

    /**
     * The export branch passes on only the group id and name; the account details travel in the
     * intent but are not handed to the export call.
     */
    public static void exportGroupContacts(final Context context, final long groupId, final String groupName, final String accountName, final String accountType) {
        if (Logger2.DEBUG)
            Logger2.log(TAG, "AddContactGroupIntentService.exportGroupContacts group_id="+groupId);

        final Intent intent = new Intent();
        intent.setAction(INTENT_EXPORT_GROUP_CONTACTS_ACTION);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("account_name", accountName);
        intent.putExtra("account_type", accountType);
        enqueueWork(context, intent);
    }

    /**
     * The Uri is carried in its string form, which is what onHandleWork passes to
     * importContactsFromFile.
     */
    public static void importContactsToGroup(final Context context,
            final String accountName, final String accountType,
            final long groupId, final String groupName,
            final Uri fileUri) {

        if (Logger2.DEBUG)
            Logger2.log(TAG, "AdsConfigurationUpdateService.importContactsToGroup group_id="+groupId+" fileUri="+fileUri.toString());

        final Intent intent = new Intent();
        intent.setAction(INTENT_IMPORT_CONTACTS_TO_GROUP_ACTION);
        intent.putExtra("account_name", accountName);
        intent.putExtra("account_type", accountType);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("file_uri", fileUri.toString());
        enqueueWork(context, intent);
    }

    public static void insertContactsToStatusList(final Context context,
            final int statusId,
            final int typeList,
            final String[] contactLookupIds) {
        // A null or empty array queues nothing, so no job runs and no finish callback reaches the
        // UI.
        if (contactLookupIds == null || contactLookupIds.length == 0) {
            if (Logger2.DEBUG)
                Logger2.log(TAG, "AdsConfigurationUpdateService.insertContactsToStatusList for EMPTY contacts list. Return.");
            return;
        }
        if (Logger2.DEBUG)
            Logger2.log(TAG, "AdsConfigurationUpdateService.insertContactsToStatusList status_id="+statusId+" list_type="+typeList+" contactsIds length="+contactLookupIds.length);

        final Intent intent = new Intent();
        intent.setAction(INTENT_CONTACTS_ACTION);
        intent.putExtra("status_id", statusId);
        intent.putExtra("list_type", typeList);
        intent.putExtra("contacts_lookups", contactLookupIds);
        enqueueWork(context, intent);
    }

    /**
     * No account type is put here, so the load branch reads null for it; that branch uses only the
     * group id, status id and list type.
     */
    public static void loadContacts(final Context context, final long groupId, final String groupName,
                                    final String accountName,
                                    final int statusId,
                                    final int typeList
                                    ) {
        if (Logger2.DEBUG)
            Logger2.log(TAG, "AdsConfigurationUpdateService.loadAdsConfiguration status_id="+statusId+" list_type="+typeList);

        final Intent intent = new Intent();
        intent.setAction(INTENT_LOAD_CONTACTS_ACTION);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("status_id", statusId);
        intent.putExtra("list_type", typeList);
        intent.putExtra("account_name", accountName);
        enqueueWork(context, intent);
    }

    public static void loadContactsToGroup(final Context context,
            final long groupId, final String groupName,
            final String accountName, final String accountType,
            final String[] rawContactIds) {
        // Same early return as insertContactsToStatusList: nothing is queued for a null or empty
        // array.
        if (rawContactIds == null || rawContactIds.length == 0) {
            if (Logger2.DEBUG)
                Logger2.log(TAG, "AdsConfigurationUpdateService.loadContactsToGroup for EMPTY contacts list. Return.");
            return;
        }
        if (Logger2.DEBUG)
            Logger2.log(TAG, "AdsConfigurationUpdateService.loadContactsToGroup group_id="+groupId+" contactsIds length="+rawContactIds.length);

        final Intent intent = new Intent();
        intent.setAction(INTENT_LOAD_CONTACTS_TO_GROUP_ACTION);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("account_name", accountName);
        intent.putExtra("account_type", accountType);
        intent.putExtra("raw_contact_ids", rawContactIds);
        enqueueWork(context, intent);
    }

    /**
     * Updates are dropped while no UI progress listener is registered.
     */
    private void notifyProgress(int percent) {
        if (uiProgressListener != null) {
            uiProgressListener.onProgress(percent);
        }
    }

    /**
     * Static so the UI can dismiss the import notification without a running service instance.
     */
    public static final void cancelNotification(final Context context) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(IMPORT_PROGRESS_NOTIFICATION_ID);
    }

    public static void removeUiProgressListener() {
        if (Logger2.DEBUG)
            Logger2.log("AddContactGroupIntentService", "removeUiProgressListener");
        AddContactGroupIntentService.uiProgressListener = null;
    }

    /**
     * Changes the one shared notificationBuilder, so the title, icon and tap action set here
     * remain for showCompleteNotification. Tapping opens GroupContactsActivity for this group in a
     * new, cleared task, and FLAG_UPDATE_CURRENT makes a later call refresh the extras of the same
     * pending intent. With export true the bar is determinate at 0 of 100; with false it is
     * indeterminate.
     */
    private void showImportNotification(
            String title, String text, boolean export,
            long groupId, String groupName, String accountName, String accountType) {

        notificationBuilder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_notification);
        final Intent i = new Intent(this, GroupContactsActivity.class);
        i.putExtra("groupId", groupId);
        i.putExtra("groupName", groupName);
        i.putExtra("accountName", accountName);
        i.putExtra("accountType", accountType);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pendingIntent);
        if (export) {
            notificationBuilder.setProgress(100, export?0:100, false);
        } else {
            notificationBuilder.setProgress(0, 0, true);
        }
        notificationBuilder.setAutoCancel(true);
        notificationManager.notify(IMPORT_PROGRESS_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * A max of 0 with indeterminate false removes the progress bar, leaving the earlier title and
     * tap action with the new text.
     */
    private void showCompleteNotification(String text) {
        notificationBuilder.setContentText(text)
                .setProgress(0, 0, false);
        notificationManager.notify(IMPORT_PROGRESS_NOTIFICATION_ID, notificationBuilder.build());
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        // A null intent returns at once, before operationType is touched.
        if (intent == null)
            return;

        final String action = intent.getAction();

        // These are read for every action; an action whose helper did not put them gets 0 or null.
        final long groupId = intent.getLongExtra("group_id", 0);
        final String groupName = intent.getStringExtra("group_name");
        final String accountName = intent.getStringExtra("account_name");
        final String accountType = intent.getStringExtra("account_type");

        Logger2.log(TAG, "onHandleIntent action : "+action);

        if (INTENT_LOAD_CONTACTS_ACTION.equals(action)) {

            operationType = OPERATION_LOAD;
            final int statusId = intent.getIntExtra("status_id", 0);
            final int listType = intent.getIntExtra("list_type", 0);
            // Loading the group's contacts is mapped onto 0-30 percent: a sub-progress of 50
            // becomes 0 + 30*50/100 = 15. The insertion after it reports no progress, and
            // onFinish(1, null) goes straight to the UI listener.
            final ExportProgressCallback progressListener = new LoadProgressListener(0,30);
            addToStatusList(statusId, listType, contactManager.loadGroupContacts(groupId, progressListener));
            if (uiProgressListener!=null)
                uiProgressListener.onFinish(1, null);

        } else if (INTENT_ASSIGN_MESSAGE_TO_GROUP_ACTION.equals(action)) {

            operationType = OPERATION_ASSIGN_MESSAGE_TO_CONTACTS;
            // This branch reads the status id as a long, unlike the int read elsewhere, and loads
            // the group's contacts with progress mapped onto 0-30.
            final long groupStatusId = intent.getLongExtra("status_id", 0);
            final int listType = intent.getIntExtra("list_type", 0);
            final String personilizedMessage = intent.getStringExtra("personilized_message");
            final ExportProgressCallback progressListener = new LoadProgressListener(0,30);
            contactManager.loadGroupContacts(groupId, progressListener);

        } else {

            if (INTENT_CONTACTS_ACTION.equals(action)) {

                operationType = OPERATION_ADD;
                final int statusId = intent.getIntExtra("status_id", 0);
                final int listType = intent.getIntExtra("list_type", 0);
                // These lookups come from insertContactsToStatusList, which never queues a null or
                // empty array.
                final String[] contactIdsStrings = intent.getStringArrayExtra("contacts_lookups");
                addToStatusList(statusId, listType, contactManager.getContactsByLookups(contactIdsStrings));

                if (uiProgressListener!=null)
                    uiProgressListener.onFinish(1, null);

            } else if (INTENT_LOAD_CONTACTS_TO_GROUP_ACTION.equals(action)) {

                operationType = OPERATION_ADD_TO_GROUP;

                final String[] rawContactIds = intent.getStringArrayExtra("raw_contact_ids");
                // Progress here is mapped onto 10-100: a sub-progress of 50 gives 10 + 90*50/100 =
                // 55.
                final ExportProgressCallback progressListener = new LoadProgressListener(10,100);
                final ContactDatabase contactDatabase = ContactDatabase.getInstance(context);
                contactDatabase.addContactsToGroup(groupId, rawContactIds, progressListener);

                if (uiProgressListener!=null)
                    uiProgressListener.onFinish(1, null);

            } else if (INTENT_IMPORT_CONTACTS_TO_GROUP_ACTION.equals(action)) {

                operationType = OPERATION_IMPORT;

                final String fileUri = intent.getStringExtra("file_uri");
                // With export false the notification shows an indeterminate bar; the import's own
                // progress and result go to the UI through UiProcessForwarder.
                showImportNotification(
                   context.getResources().getString(R.string.import_csv_title),
                   context.getResources().getString(R.string.import_csv_message),
                    false, groupId, groupName, accountName, accountType);
                final ContactDatabase contactDatabase = ContactDatabase.getInstance(context);
                contactDatabase.importContactsFromFile(accountName, accountType, groupId, fileUri, new UiProcessForwarder());
                // Posted after importContactsFromFile returns, replacing the import notification
                // under the same id.
                showCompleteNotification(context.getResources().getString(R.string.import_complete));

            } else if (INTENT_EXPORT_GROUP_CONTACTS_ACTION.equals(action)) {

                operationType = OPERATION_EXPORT;

                final ContactDatabase contactDatabase = ContactDatabase.getInstance(context);
                // No notification is posted for export; its progress and any finish callback pass
                // through LoadProgressListener, mapped onto 10-100.
                contactDatabase.exportGroupContacts(groupId, groupName, new LoadProgressListener(10,100));
            }
        }
        // Runs after every branch, including an unknown action, so a poll after the job sees
        // OPERATION_IDLE.
        operationType = OPERATION_IDLE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this.getApplicationContext();
        contactManager = ContactDatabase.getInstance(context);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // One builder per service instance, on the low-level channel; the import notification
        // methods change it in place.
        notificationBuilder = new NotificationCompat.Builder(context, NotificationHandler.CHANNEL_LOW_LEVEL);

        // Status-list repository that addToStatusList uses for its existence checks and inserts.
        statusRepository = ((CallsAutoresponderApplication)getApplication()).getContactListsRepository();
    }

    @Override
    public void onDestroy() {
        // Once these are cleared, a UI must register again to hear about work queued after the
        // service stops.
        AddContactGroupIntentService.uiProgressListener = null;
        AddContactGroupIntentService.uiProcessListener = null;
        super.onDestroy();
    }

    /**
     * Forwards import progress and results to the registered UI process listener.
     */
    public class UiProcessForwarder implements ImportProcessCallback {

        public UiProcessForwarder() {
            super();
        }

        @Override
        public void onFinish(final int result, ArrayList rawContacts, ArrayList invalidRows, ArrayList incorectFormat) {
            // The static listener is read on each call, so one set or cleared mid-import takes
            // effect at once.
            if (getUiProcessListener()!=null)
                getUiProcessListener().onFinish(result, rawContacts, invalidRows, incorectFormat);
        }

        @Override
        public void onProgress(final int progressPersent) {
            if (getUiProcessListener()!=null)
                getUiProcessListener().onProgress(progressPersent);
        }
    }

    /**
     * Maps the progress of a sub-operation into the range [start, end]
     * and forwards it to the registered UI progress listener.
     */
    public class LoadProgressListener implements ExportProgressCallback {

        int start;
        int end;
        int processPercent;
        LoadProgressListener(final int start, final int end) {
            super();
            this.start = start;
            this.end = end;
            // Width of the target range, for example 30 for (0, 30) and 90 for (10, 100).
            processPercent = end - start;
            Logger2.log(TAG, "LoadProgressListener mStart="+this.start+" mEnd="+this.end+" processPercent="+processPercent);
        }

        @Override
        public void onFinish(final int errorCode, final String msg) {
            // Finish is passed on unscaled, with the same error code and message.
            Logger2.log(TAG, "ProgressListener onFinish errorCode="+errorCode+" msg="+msg+" uiProgressListener="+getUiProgressListener());
            if (getUiProgressListener()!=null)
                getUiProgressListener().onFinish(errorCode, msg);
        }

        @Override
        public void onProgress(final int persent) {
            // Multiplying before dividing keeps integer precision: with start 10, width 90 and
            // persent 33, 90*33 = 2970, /100 = 29, giving 39; persent 100 lands exactly on end.
            int fullProcessPersent = start + (processPercent * persent) / 100;
            Logger2.log(TAG, "ProgressListener onProgress persent=" + persent + " fullProcessPersent="+fullProcessPersent);
            notifyProgress(fullProcessPersent);
        }
    }

    private static void enqueueWork(Context context, Intent work) {
        // JobIntentService needs one job id for each service class, so every helper here queues
        // under 1003.
        JobIntentService.enqueueWork(context, AddContactGroupIntentService.class, 1003, work);
    }

    public static int getOperationType() {
        // Reports the branch last started, or OPERATION_IDLE between jobs.
        return operationType;
    }

    static ExportProgressCallback getUiProgressListener() {
        return uiProgressListener;
    }

    static ImportProcessCallback getUiProcessListener() {
        return uiProcessListener;
    }

    /**
     * Adds the contacts (lookup key and name) to the status's list of this type, each once: a
     * contact the list already holds is skipped.
     */
    private void addToStatusList(final int statusId, final int listType, final List contacts) {
        // An interruption in either blocking call ends the whole loop, so contacts after that
        // point are not added while those already inserted stay.
        try {
            for (Object contact : contacts) {
                // Every element is cast to ContactData; any other element type throws a
                // ClassCastException, which this catch does not handle.
                final String lookup = ((ContactData) contact).lookup;
                final ContactItem item = new ContactItem(null, statusId, listType, lookup, -1, ((ContactData) contact).name, 0);
                // runBlocking runs each repository suspend call to completion on this worker
                // thread, so the existence check for a contact finishes before its insert starts.
                if (!(Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> statusRepository.isContactExist(lookup, statusId, listType, c))) {
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> statusRepository.insertContactToList(item, c));
                }
            }
        } catch (InterruptedException e) {
            Logger2.error(TAG, "addToStatusList interrupted");
        }
    }
}
