/*
 * Shows the members of one contacts-provider group and lets the user open, add, delete, export and
 * import them. Members are ContactsContract.Data rows whose GroupMembership value equals the group
 * id passed in the launching intent. The list query runs through the inherited selection helper,
 * and its cursor reaches the CursorAdapter through updateCursor. Item ids are CONTACT_ID values,
 * and selectedItems, the delete task and the contact viewer all use them. Add, export and import
 * work is handed to AddContactGroupIntentService, and results come back through listener objects;
 * onResume attaches a listener again based on the service's current operation type. The callbacks
 * check the shared currentActivity field, which onDestroy clears, before touching the screen.
 */
package com.zalneren.callsautoresponder.screen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.service.AddContactGroupIntentService;
import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.ContactDatabase;

import unnamed.AddContactTypeDialog;
import unnamed.ConfirmDialogFragment;
import unnamed.ProgressDialogFragment;

import unnamed.ExportProgressCallback;
import unnamed.ImportProcessCallback;

import unnamed.Logger2;

import unnamed.ContactData;

import unnamed.FileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Contacts list showing contacts which have added to the group.
 */
public class GroupContactsActivity extends ListSelectedActivity {

    private static final String TAG = "GroupContactsActivity";

    /**
     * Id of the group whose members are listed, or -1 when the intent has no groupId. It is used
     * as the DATA1 value in the membership query and in the group-specific service, dialog and
     * database calls.
     */
    private long groupId = -1;
    private String groupName;
    private String groupSourceId;

    /**
     * Account name and type from the intent, passed unchanged to the service and to the
     * add-contacts dialog.
     */
    private String accountName;
    private String accountType;

    /**
     * Labels shown in the delete dialog. The tapped label is compared by text with the three
     * labels below to pick delete type 1, 2 or 3, so the array entries must equal those strings
     * exactly.
     */
    private String[] deleteTypes;
    private String deleteFromOneGroupLabel;
    private String deleteFromAllGroupsLabel;
    private String deleteFromContactListLabel;

    private ListView contactListView;
    private Button addContactsButton;

    /**
     * The top bar is shown in normal mode and the bottom bar in delete mode; onDeleteModeChanged
     * switches them.
     */
    private View topButtons;
    private View bottomButtons;

    /**
     * Runs the asynchronous membership query started by queryGroupContacts.
     */
    private ListSelectedActivity.SelectionHelper listSelector;
    private ContactsCursorAdapter contactsAdapter;
    private ContactDatabase dataHelper;

    private Button exportButton;
    /**
     * Path reported by the last finished export; the success message's %s is replaced with it.
     */
    private String exportedFilePath;

    /**
     * Results of the last import. ImportProcessListener.onFinish stores them, and the result
     * dialog is built from them afterwards; onDestroy drops the lists.
     */
    int importedCount = 0;
    ArrayList badDataList;
    ArrayList duplicateList;
    ArrayList errorList;

    /**
     * Adds or removes the contact behind a toggled checkbox in selectedItems. The id is the row's
     * CONTACT_ID from the adapter, and a negative id means the cursor lookup failed, so the toggle
     * is ignored. The contains check keeps each id in the selection at most once.
     */
    @Override
    protected void checkDeleteItem(int position, boolean isChecked) {
        if (Logger2.DEBUG) {
            Logger2.logDebug(TAG, "checkDeleteItem position=" + position + " isChecked=" + isChecked);
        }

        long itemId = contactsAdapter.getItemId(position);

        if (itemId < 0) {
            if (Logger2.DEBUG) {
                Logger2.logDebug(TAG, "checkDeleteItem null item");
            }
            return;
        }

        if (Logger2.DEBUG) {
            Logger2.logDebug(TAG, "checkDeleteItem isChecked=" + isChecked + " position=" + position + " itemId=" + itemId);
        }

        if (isChecked) {
            if (!selectedItems.contains(itemId)) {
                selectedItems.add(itemId);
            }
        } else {
            selectedItems.remove(itemId);
        }
    }

    /**
     * Reads the group and account extras and wires the buttons, adapter and click listener. It
     * then runs the parent initialization and only after that starts the membership query, because
     * the query needs listSelector and the adapter that receives its cursor through updateCursor.
     * Returns true.
     */
    @Override
    protected boolean initialize(Bundle savedInstanceState) {
        currentActivity = this;
        setContentView(R.layout.contact_list);
        Intent intent = getIntent();
        groupId = intent.getLongExtra("groupId", -1);
        groupName = intent.getStringExtra("groupName");

        accountName = intent.getStringExtra("accountName");
        accountType = intent.getStringExtra("accountType");

        initToolbarWithTitle(-1, groupName, true, true);

        if (Logger2.DEBUG) {
            Logger2.logDebug(TAG, "initialization groupId=" + groupId
                    + " groupName=" + groupName + " groupSourceId=" + groupSourceId);
        }

        // bottoms and bottomButtons are found by the same id; the bottom bar starts hidden and is
        // shown only in delete mode.
        final View bottoms = findViewById(R.id.bottom_buttons);
        addContactsButton = (Button) findViewById(R.id.adds_btn);
        // The view with id add_group is reused as the export button and given the export text.
        exportButton = (Button) findViewById(R.id.add_group);

        topButtons = findViewById(R.id.top_buttons);
        bottomButtons = findViewById(R.id.bottom_buttons);

        bottoms.setVisibility(View.GONE);
        addContactsButton.setText(R.string.btn_add_contacts);
        exportButton.setText(R.string.btn_export_contacts);

        addContactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddContactTypeDialog();
            }
        });
        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportContacts();
            }
        });

        // Loaded once here so showDeleteTypeDialog can compare the tapped entry against these
        // labels.
        deleteTypes = getResources().getStringArray(R.array.delete_contacts_types);
        deleteFromOneGroupLabel = getResources().getString(R.string.delete_type_from_one_group);
        deleteFromAllGroupsLabel = getResources().getString(R.string.delete_types_from_all_groups);
        deleteFromContactListLabel = getResources().getString(R.string.delete_types_from_contact_list);

        listSelector = new ListSelectedActivity.SelectionHelper(context, this);

        contactListView = (ListView) findViewById(R.id.contact_list);
        contactsAdapter = new ContactsCursorAdapter(context);
        contactListView.setAdapter(contactsAdapter);

        dataHelper = ContactDatabase.getInstance(context);

        contactListView.setOnItemClickListener(new ContactClickListener());
        // Rows stay clickable as a whole even though each one holds a checkbox.
        contactListView.setItemsCanFocus(false);

        super.initialize(savedInstanceState);

        //fetring data after all initialization
        queryGroupContacts();

        return true;
    }

    /**
     * Re-runs the provider query. It is called after deletes, imports and exports, and after every
     * activity result except the add-picked-contacts request.
     */
    @Override
    protected void reloadContacts() {
        queryGroupContacts();
    }

    /**
     * Reads the members from the app's ContactDatabase by group id rather than from the provider
     * cursor.
     */
    @Override
    protected ArrayList getGroupContacts() {
        return dataHelper.getContactsByGroup(groupId);
    }

    /**
     * Posted to the UI thread. It clears the selection before leaving delete mode so no old ids
     * carry into the next delete, then re-queries the list and hides the progress shown when the
     * delete type was picked.
     */
    protected void onFinishDeleting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Logger2.DEBUG) {
                    Logger2.logDebug(TAG, "onFinishDeleting");
                }
                selectedItems.clear();
                setDeleteMode(false);

                reloadContacts();
                hideProgress();
            }
        });
    }

    /**
     * changeCursor closes the cursor it replaces, so the previous cursor must not be used after
     * the swap.
     */
    @Override
    protected void updateCursor() {
        contactsAdapter.changeCursor(listCursor);
    }

    @Override
    public void onDeleteModeChanged(boolean selectionMode) {
        super.onDeleteModeChanged(selectionMode);

        if (selectionMode) {
            topButtons.setVisibility(View.GONE);
            bottomButtons.setVisibility(View.VISIBLE);
        } else {
            topButtons.setVisibility(View.VISIBLE);
            bottomButtons.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only on RESULT_OK. Request 1 only logs. Request 2 hands the picked contact ids to the
     * service and shows progress. Request 3 imports the chosen file if its extension is csv.
     * Request 2 returns early without reloading because the list is refreshed when
     * ExportProgressListener.onFinish runs; every other path, including results that are not OK,
     * ends with reloadContacts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Logger2.DEBUG) {
            Logger2.logDebug(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        }

        String contactsIds[];

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                if (Logger2.DEBUG) {
                    Logger2.logDebug(TAG, "Contact added sucessfully");
                }
            } else if (requestCode == 2) {
                contactsIds = data.getStringArrayExtra("contactsIds");
                AddContactGroupIntentService.loadContactsToGroup(context, groupId, groupName, accountName, accountType, contactsIds);
                // A type 10 listener only hides progress and reloads the list when the service
                // finishes; it shows no result dialog.
                AddContactGroupIntentService.setUiProgressListener(new ExportProgressListener(10));
                showProgress(1, R.string.adding_contacts_to_group_process);
                return;
            } else if (requestCode == 3) {

                final Uri fileUri = data.getData();

                if (Logger2.DEBUG) {
                    Logger2.logDebug(TAG, "REQUEST_CODE_IMPORT_CONTACT fileUri=" + fileUri.toString());
                }

                // Only an extension equal to the string csv starts the import; anything else,
                // including null, shows error dialog 26.
                String ext = FileUtils.getFileExtension(context, fileUri);
                if ("csv".equals(ext)) {

                    if (Logger2.DEBUG) {
                        Logger2.logDebug(TAG, "fileUri=" + fileUri);
                    }

                    AddContactGroupIntentService.importContactsToGroup(context, accountName, accountType, groupId, groupName, fileUri);
                    AddContactGroupIntentService.setUiProcessListener(new ImportProcessListener());
                    showProgress(0, R.string.adding_contacts_to_group_process);
                } else {
                    showErrorDialog(26, R.string.error, R.string.err_wrong_file_type);
                }
            } else {
                // Request codes not handled here go to the parent class.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        reloadContacts();
    }

    @Override
    protected void onDestroy() {

        // With currentActivity null, the listener callbacks that check it skip all UI work after
        // the activity is gone.
        currentActivity = null;

        badDataList = null;
        duplicateList = null;
        errorList = null;

        super.onDestroy();
    }

    /**
     * While a progress dialog is up, the progress listener is removed from the service and the
     * dialog is dismissed and cleared. onResume shows them again if the service still reports a
     * running operation.
     */
    @Override
    protected void onPause() {

        if (Logger2.DEBUG) {
            Logger2.logDebug(TAG, "onPause");
        }

        if (progressDialog != null) {
            AddContactGroupIntentService.removeUiProgressListener();
            progressDialog.dismiss();
            progressDialog = null;
        }

        super.onPause();
    }

    /**
     * Asks the service which operation is running and restores the matching UI. Type 1 cancels the
     * service notification. Types 4 and 6 attach an ExportProgressListener of type 10 or 20, the
     * same types used for adding picked contacts and for exporting. Type 5 attaches an
     * ImportProcessListener. Any other value changes nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int processType = AddContactGroupIntentService.getOperationType();

        if (Logger2.DEBUG) {
            Logger2.logDebug(TAG, "onResume processType=" + processType);
        }

        if (processType == 1) {
            AddContactGroupIntentService.cancelNotification(context);

            if (Logger2.DEBUG) {
                Logger2.logDebug(TAG, "No background process. Remove notification.");
            }
        } else if (processType == 4) {
            AddContactGroupIntentService.setUiProgressListener(new ExportProgressListener(10));
            showProgress(1, R.string.adding_contacts_to_group_process);
        } else if (processType == 6) {
            AddContactGroupIntentService.setUiProgressListener(new ExportProgressListener(20));
            showProgress(1, R.string.adding_contacts_to_group_process);
        } else if (processType == 5) {
            AddContactGroupIntentService.setUiProcessListener(new ImportProcessListener());
            showProgress(0, R.string.please_wait_title);
        }
    }

    /**
     * Only logs; opening a tapped contact is done by ContactClickListener.
     */
    @Override
    protected void onListItemClick(ContactData clickedItem) {

        if (Logger2.DEBUG) {
            Logger2.logDebug(TAG, "onListItemClick selectedItemId=" + selectedItemId);
        }
    }

    /**
     * For groupId 42 the selection reads data1=42 AND the GroupMembership mimetype AND
     * in_visible_group=1; groupId is a long, so it is written unquoted. The projection order
     * matters because the adapter reads column 1 as the display name and column 2 as CONTACT_ID.
     * Sorting on Upper(display_name) with COLLATE LOCALIZED gives a case-insensitive order under
     * the device locale.
     */
    private void queryGroupContacts() {

        String selection = ContactsContract.Data.DATA1 + "=" + groupId +
                " AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'"
                + " AND " + ContactsContract.Data.IN_VISIBLE_GROUP + "=1";

        String[] projection = new String[]{ContactsContract.Data._ID,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.CONTACT_ID};

        listSelector.startQuery(1,
                null, ContactsContract.Data.CONTENT_URI, projection,
                selection, null, "Upper(display_name) COLLATE LOCALIZED ASC");
    }

    /**
     * Adds the name view to the base holder; newView also fills the base holder's checkBox and
     * checkboxDelimiter.
     */
    protected class ContactViewHolder extends BaseActivity.BaseViewHolder {

        TextView nameView;
    }

    /**
     * Runs one of three deletes off the UI thread using the current selectedItems, and reports
     * back in onPostExecute. The activity is reached through a WeakReference, and each step checks
     * that it is still present and not finishing.
     */
    class DeleteContactsTask extends AsyncTask<Integer, Object, Boolean> {

        private final WeakReference activityRef;

        public DeleteContactsTask(GroupContactsActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            return deleteContacts(params);
        }

        /**
         * Expects exactly one parameter. 1 calls deleteContactsFromGroup with this group's id, 2
         * calls deleteContactsFromAllGroups, and 3 calls deleteContacts, each with selectedItems.
         * Any other value, a missing or finishing activity, or a wrong parameter count returns
         * false.
         */
        protected Boolean deleteContacts(Integer... params) {

            if (Logger2.DEBUG) {
                Logger2.logDebug("DeleteContactsAsyncTask", "doInBackground");
            }
            boolean result = false;

            GroupContactsActivity activity = (GroupContactsActivity) activityRef.get();

            if (activity != null && !activity.isFinishing() && params != null && params.length == 1) {

                int deleteType = params[0];

                switch (deleteType) {
                    case 1:
                        result = activity.dataHelper.deleteContactsFromGroup(activity.groupId, activity.selectedItems);
                        break;
                    case 2:
                        result = activity.dataHelper.deleteContactsFromAllGroups(activity.selectedItems);
                        break;
                    case 3:
                        result = activity.dataHelper.deleteContacts(activity.selectedItems);
                        break;
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }

        /**
         * A true result from a task that was not cancelled goes through onFinishDeleting, which
         * also hides the progress. Any other outcome only hides the progress, leaving delete mode
         * and the selection unchanged.
         */
        protected void onResult(Boolean result) {
            if (Logger2.DEBUG) {
                Logger2.logDebug("DeleteContactsAsyncTask", "onPostExecute result=" + result);
            }

            if (!isCancelled() && result) {
                GroupContactsActivity activity = (GroupContactsActivity) activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.onFinishDeleting();
                }
            } else {
                GroupContactsActivity activity = (GroupContactsActivity) activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    activity.hideProgress();
                }
            }
        }
    }

    /**
     * Starts a group export in the service and attaches a type 20 listener. That listener shows
     * the exported file path or an error dialog when the export ends.
     */
    private void exportContacts() {

        if (Logger2.DEBUG) {
            Logger2.logDebug(TAG, "exportContacts groupId=" + groupId + " groupName=" + groupName);
        }

        AddContactGroupIntentService.exportGroupContacts(context, groupId, groupName, accountName, accountType);
        AddContactGroupIntentService.setUiProgressListener(new ExportProgressListener(20));
        showProgress(1, R.string.adding_contacts_to_group_process);
    }

    private void showAddContactTypeDialog() {
        // Shows the dialog for choosing how to add contacts, given this group's account and id.
        new AddContactTypeDialog(this, accountName, accountType, groupId).show(getSupportFragmentManager(), "chooseaddcontacttypedialog");
    }

    /**
     * Lists the delete labels and maps the tapped one to a delete type by comparing strings.
     * Progress is shown before the task starts and is hidden by DeleteContactsTask.onResult. A
     * label equal to none of the three starts no task.
     */
    private void showDeleteTypeDialog() {

        if (Logger2.DEBUG) {
            Logger2.logDebug(TAG, "showChooseDeleteTypeDialog");
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(GroupContactsActivity.this);

        builder.setItems(deleteTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                GroupContactsActivity.this.showProgress(0, -1);
                String type = deleteTypes[item];

                if (type.equals(deleteFromOneGroupLabel)) {
                    // The task gets currentActivity cast to this class, not the dialog's enclosing
                    // instance.
                    new DeleteContactsTask((GroupContactsActivity) currentActivity).execute(1);
                } else if (type.equals(deleteFromAllGroupsLabel)) {
                    new DeleteContactsTask((GroupContactsActivity) currentActivity).execute(2);
                } else if (type.equals(deleteFromContactListLabel)) {
                    new DeleteContactsTask((GroupContactsActivity) currentActivity).execute(3);
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens the delete-type dialog and returns false; the deletion itself runs from the choice
     * made in that dialog.
     */
    @Override
    public boolean canDeleteItems() {
        showDeleteTypeDialog();
        return false;
    }

    protected class ContactClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {

            if (Logger2.DEBUG) {
                Logger2.logDebug(TAG, "onItemClick position=" + position);
            }

            long itemId = contactsAdapter.getItemId(position);
            Intent intent;

            try {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(itemId)));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                if (Logger2.DEBUG) {
                    Logger2.logException(TAG, "onItemClick ActivityNotFoundException=" + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Created with no cursor and without auto-requery; it receives its cursor through updateCursor
     * each time a query finishes.
     */
    private class ContactsCursorAdapter extends CursorAdapter {

        LayoutInflater inflater;

        ContactsCursorAdapter(Context context) {
            super(context, null, false);

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Returns column 2, CONTACT_ID, of the row at position instead of the data row _ID, so ids
         * throughout the screen are contact ids. Any failure, such as no cursor yet or a bad
         * position, gives -1, which checkDeleteItem treats as no item.
         */
        @Override
        public long getItemId(int position) {
            try {
                Cursor cursor = getCursor();
                cursor.moveToPosition(position);
                return cursor.getLong(2);
            } catch (Exception e) {
                if (Logger2.DEBUG) {
                    Logger2.logError(TAG, e.getMessage());
                }
                return -1;
            }
        }

        /**
         * Row views are recycled, so the checkbox state is set from selectedItems on every bind
         * instead of being kept in the view. initDeleteCheckBox says whether the checkbox is in
         * use for this position.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            int position = cursor.getPosition();
            ContactViewHolder holder = (ContactViewHolder) view.getTag();

            String name = cursor.getString(1);

            holder.nameView.setText(name);

            boolean isSelection = initDeleteCheckBox(position, holder);

            if (isSelection) {
                long contactId = cursor.getLong(2);
                boolean isChecked = selectedItems.contains(contactId);

                holder.checkBox.setChecked(isChecked);
            }
        }

        /**
         * Inflates against the parent without attaching to it, and stores the holder in the view's
         * tag so bindView can skip the lookups.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = inflater.inflate(R.layout.simple_deleted_list_item, parent, false);

            ContactViewHolder holder = new ContactViewHolder();

            holder.nameView = (TextView) view.findViewById(R.id.text);
            holder.checkBox = (CheckBox) view.findViewById(R.id.delete_id);
            holder.checkboxDelimiter = view.findViewById(R.id.checkbox_delim);

            view.setTag(holder);

            return view;
        }
    }

    /**
     * Receives progress and the end of a service job. Type 10 (adding picked contacts) only hides
     * progress and reloads on finish. Type 20 (export) also shows a dialog: resultCode 1 puts the
     * file path into the success text, resultCode 2 shows error dialog 31, and other codes show
     * nothing.
     */
    protected class ExportProgressListener implements ExportProgressCallback {

        private int type;

        ExportProgressListener(int type) {
            this.type = type;
        }

        @Override
        public void onFinish(final int resultCode, final String filePath) {
            if (Logger2.DEBUG) {
                Logger2.logDebug("CustomProgressListener", "onFinish");
            }
            // Read into a local once, so the null and finishing checks and the work after them
            // refer to the same activity.
            Activity activity = currentActivity;

            if (activity != null && !activity.isFinishing()) {
                hideProgress();
                reloadContacts();

                if (type == 20) {
                    // Kept in a field so the posted runnable, and any later use, reads the
                    // reported path.
                    exportedFilePath = filePath;
                    // The dialog is built inside runOnUiThread, so it is created on the UI thread
                    // whichever thread calls onFinish.
                    GroupContactsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCode == 1) {
                                // String.replace swaps every occurrence of %s in the success text
                                // for the file path.
                                String exportSucessfullyMsg = context.getResources().getString(R.string.export_contacts_sucessfully).replace("%s", exportedFilePath);

                                ConfirmDialogFragment.FACTORY.withMessage(30, R.string.info_title, exportSucessfullyMsg, R.string.btn_close, -1)
                                        .setListener(GroupContactsActivity.this)
                                        .show(getSupportFragmentManager(), "alertdialog");

                            } else if (resultCode == 2) {
                                showErrorDialog(31, R.string.error, R.string.export_contacts_error);
                            }
                        }
                    });

                }
            }
        }

        @Override
        public void onProgress(int persent) {
            if (Logger2.DEBUG) {
                Logger2.logDebug("CustomProgressListener", "onProgress persent=" + persent);
            }

            Activity activity = currentActivity;

            if (activity != null && !activity.isFinishing()) {
                ProgressDialogFragment progressDialog = GroupContactsActivity.this.progressDialog;

                if (progressDialog != null) {
                    progressDialog.setProgress(persent);
                }
            }
        }
    }

    /**
     * Concatenates up to four sections with no separator between them: the imported count, then
     * the bad, duplicate and error entries. Each list is joined with commas into its own message's
     * %s. For example, importedCount 5 and badDataList [3, 8] give the ok text with 5 followed by
     * the bad-data text with 3,8. A zero count and null or empty lists add nothing, so all empty
     * gives an empty message.
     */
    private StringBuilder buildImportResultMessage() {
        StringBuilder importResultMessage = new StringBuilder();

        StringBuilder numbers = new StringBuilder();

        if (importedCount > 0) {
            String importResultMsg = getString(R.string.import_file_result_msg_ok);
            importResultMessage.append(importResultMsg.replace("%s", String.valueOf(importedCount)));
        }

        // if has any bad data imported, showing message for that
        if (badDataList != null && badDataList.size() > 0) {

            String importResultMsg = getString(R.string.import_file_result_msg_bad_data);

            // A comma is added only between entries, so [3, 8] becomes 3,8 with no trailing comma.
            for (int i = 0; i < badDataList.size(); i++) {
                numbers.append(badDataList.get(i));
                if (i < badDataList.size() - 1) {
                    numbers.append(",");
                }
            }

            importResultMessage.append(importResultMsg.replace("%s", numbers.toString()));
            // The shared numbers builder is emptied after each section so the next list does not
            // start with the previous one's entries.
            numbers.delete(0, numbers.length());
        }

        if (duplicateList != null && duplicateList.size() > 0) {
            String importResultMsg = getString(R.string.import_file_result_msg_duplicate);

            for (int i = 0; i < duplicateList.size(); i++) {
                numbers.append(duplicateList.get(i));
                if (i < duplicateList.size() - 1) {
                    numbers.append(",");
                }
            }

            importResultMessage.append(importResultMsg.replace("%s", numbers.toString()));
            numbers.delete(0, numbers.length());
        }

        if (errorList != null && errorList.size() > 0) {
            String importResultMsg = getString(R.string.import_file_result_msg_error);

            for (int i = 0; i < errorList.size(); i++) {
                numbers.append(errorList.get(i));
                if (i < errorList.size() - 1) {
                    numbers.append(",");
                }
            }

            importResultMessage.append(importResultMsg.replace("%s", numbers.toString()));
            numbers.delete(0, numbers.length());
        }

        if (Logger2.DEBUG) {
            Logger2.logDebug(TAG, "import result message : " + importResultMessage);
        }

        return importResultMessage;
    }

    /**
     * Builds the message from the import fields, so it must run after
     * ImportProcessListener.onFinish has stored them. The close button only cancels the dialog.
     */
    private void showImportResultDialog() {

        StringBuilder importResultMessage = buildImportResultMessage();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.import_file_result_title);
        builder.setMessage(importResultMessage.toString());
        builder.setPositiveButton(R.string.btn_close, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        builder.create().show();

    }

    /**
     * Receives the end or failure of a CSV import started by onActivityResult or re-attached by
     * onResume.
     */
    protected class ImportProcessListener implements ImportProcessCallback {

        @Override
        public void onFinish(int importedContactsCount, ArrayList badData, ArrayList duplicateData, ArrayList errorData) {
            if (Logger2.DEBUG) {
                Logger2.logDebug("CustomProcessListener", "onFinish");
            }

            Activity activity = currentActivity;

            if (activity != null && !activity.isFinishing()) {

                // The results are stored before posting to the UI thread because
                // showImportResultDialog reads them from these fields, not from the arguments.
                importedCount = importedContactsCount;
                badDataList = badData;
                duplicateList = duplicateData;
                errorList = errorData;

                GroupContactsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is hidden first so the result dialog is not left under it, and
                        // the list is re-queried to show the imported members.
                        hideProgress();

                        showImportResultDialog();
                        reloadContacts();
                    }
                });
            }
        }

        @Override
        public void onError(int errorCode) {
            if (Logger2.DEBUG) {
                Logger2.logDebug("CustomProcessListener", "onError errorCode=" + errorCode);
            }

            Activity activity = currentActivity;

            if (activity != null && !activity.isFinishing()) {
                switch (errorCode) {
                    case 1:
                        GroupContactsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();

                                showErrorDialog(25, R.string.error, R.string.err_file_import_exception);
                            }
                        });
                        break;
                }
            }
        }
    }
}
