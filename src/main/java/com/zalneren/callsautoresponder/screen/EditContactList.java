/*
 * Shows and edits one stored contact list, selected by the "status_id" and "list_type" Intent
 * extras. The list is read asynchronously from a content provider, and each returned cursor is
 * swapped into a CursorAdapter. Contacts are added through a contact picker or a group chooser,
 * whose results go to AddContactGroupIntentService. A progress dialog and listener track that
 * service, including after the screen resumes. Every picker return, service finish and insert,
 * update or delete completion ends in requery(), so the list reloads each time. Rows chosen for
 * deletion are kept in the inherited selectedItems by row id.
 */
package com.zalneren.callsautoresponder.screen;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.ContactChangeNotifier;
import com.zalneren.callsautoresponder.service.AddContactGroupIntentService;
import com.zalneren.callsautoresponder.ui.CustomEditText;
import com.zalneren.smsautoreplytextmessagepro.R;

import com.zalneren.callsautoresponder.db.repository.ContactListsRepository;
import com.zalneren.callsautoresponder.db.repository.MessageRepository;

import unnamed.ContactItem;
import unnamed.ExportProgressCallback;
import unnamed.Logger2;
import unnamed.DeviceUtils;
import unnamed.ContactDatabase;

import java.lang.ref.WeakReference;
import java.util.List;

public class EditContactList extends BaseActivity {
    private static final String TAG = "EditContactList";
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult to tell the two
     * pickers apart.
     */
    private static final int PICK_CONTACT_FROM = 10001;
    private static final int PICK_GROUP = 10002;
    /**
     * Starts as null and is replaced each time onQueryComplete delivers a result, so the adapter
     * stays empty until the first query finishes.
     */
    protected Cursor cursor = null;
    protected ContactQueryHandler queryHandler;
    private View topButtons;
    /**
     * Together with listType, this is the filter for every query and the key passed to the service
     * and the group chooser; both default to 0 when the extra is missing.
     */
    private int statusId;
    private int listType;
    private ListView contactListView;
    private CustomEditText messageTitleField;
    private Button addsButton, addGroupButton, cancelButton;
    private ContactCursorAdapter adapter;
    private ContactDatabase database;
    protected ContactListsRepository listRepository;
    protected MessageRepository contactLookup;

    private static Uri contactsUri() {
        return Uri.parse("content://" + "com.zalneren." + DeviceUtils.getPackageSuffix() + ".contactlist");
    }

    /**
     * The projection order is a contract: createItem reads columns by index 0 to 4 in exactly this
     * order.
     */
    private void queryContacts() {
        Logger2.log(TAG, "query: starting an async query");
        String[] projection = new String[]{
                "_id",
                "lookup",
                "contact_id",
                "display_name",
                "message_id"
        };

        // Sorting on the upper-cased display_name makes the order case-insensitive.
        String sortOrder = "Upper(" + "display_name" + ") asc";

        // Token 1 and a null cookie are passed; the callbacks ignore both and handle every result
        // the same way.
        queryHandler.startQuery(1, null, contactsUri(),
                projection, "status_id" + "=? AND " + "type" + "=?",
                new String[]{
                        String.valueOf(statusId),
                        String.valueOf(listType)
                }, sortOrder);
    }

    private void launchContactPicker() {
        if (Logger2.DEBUG) {
            Logger2.log(TAG, "pickFromContacts");
        }
        Intent intent = new Intent(context, ContactsPickerActivity.class);
        startActivityForResult(intent, PICK_CONTACT_FROM);
    }

    private void launchGroupPicker() {
        Intent intent = new Intent(context, GroupChooser.class);
        intent.putExtra("status_id", statusId);
        intent.putExtra("list_type", listType);
        startActivityForResult(intent, PICK_GROUP);
    }

    private void setButtonListeners() {
        addsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                launchContactPicker();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });

        addGroupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                launchGroupPicker();
            }
        });
    }

    @Override
    protected void checkDeleteItem(final int position, final boolean checked) {
        if (Logger2.DEBUG) {
            Logger2.log(TAG, "checkDeleteItem position=" + position + " isChecked=" + checked);
        }
        // The id comes from the row's _id column through the adapter; a negative id leaves the
        // selection unchanged.
        long itemId = adapter.getItemId(position);
        if (itemId < 0) {
            if (Logger2.DEBUG) {
                Logger2.log(TAG, "checkDeleteItem null item");
            }
            return;
        }

        if (Logger2.DEBUG) {
            Logger2.log(TAG, "checkDeleteItem isChecked=" + checked + " position=" + position + " itemId=" + itemId);
        }
        // The contains check keeps an id from being added twice when a row is bound and checked
        // again; unchecking removes it by value.
        if (checked) {
            if (!selectedItems.contains(itemId)) {
                selectedItems.add(itemId);
            }
        } else {
            selectedItems.remove(itemId);
        }
    }

    @Override
    protected boolean initialize(Bundle savedInstanceState) {
        Logger2.log(TAG, "initialization EditContactList");
        // The database and repositories are set before the adapter exists, because binding rows
        // calls createItem, which uses them.
        database = ContactDatabase.getInstance(context);
        CallsAutoresponderApplication app = CallsAutoresponderApplication.getInstance();
        listRepository = app.getContactListsRepository();
        contactLookup = app.getMessageRepository();

        setContentView(R.layout.contact_list);

        Intent intent = getIntent();
        // listType must be read before initToolbarSimple, since getTitleResId depends on it.
        statusId = intent.getIntExtra("status_id", 0);
        listType = intent.getIntExtra("list_type", 0);

        initToolbarSimple(getTitleResId(), true, true);

        contactListView = (ListView) findViewById(R.id.contact_list);
        messageTitleField = (CustomEditText) findViewById(R.id.message_title);
        addsButton = (Button) findViewById(R.id.adds_btn);
        addGroupButton = (Button) findViewById(R.id.add_group);
        cancelButton = (Button) findViewById(R.id.cancel_Button);
        topButtons = findViewById(R.id.top_buttons);
        contactListView.requestFocus();
        // The group button is shown only where the device reports group support.
        addGroupButton.setVisibility(DeviceUtils.isGroupSupported(context) ? View.VISIBLE : View.GONE);

        setButtonListeners();

        // The handler must exist before queryContacts, which issues the first asynchronous load.
        queryHandler = new ContactQueryHandler(getContentResolver(), this);

        adapter = createAdapter();
        contactListView.setAdapter(adapter);

        queryContacts();

        return true;
    }

    private int getTitleResId() {
        // Type 1 maps to the emergency list title, and type 3 to the sender list title; every
        // other type gets -1.
        switch (listType) {
            case 1:
                return R.string.emergency_list;
            case 3:
                return R.string.sender_list;
        }
        return -1;
    }

    @Override
    public void onDeleteModeChanged(boolean hiden) {
        // While hiden is true, both the add-button bar and the cancel button are hidden; false
        // shows them again.
        if (hiden) {
            topButtons.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        } else {
            topButtons.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    protected EditContactList.ContactCursorAdapter createAdapter() {
        return new ContactCursorAdapter(context, cursor);
    }

    @Override
    protected void requery() {
        Logger2.log(TAG, "reQuery: starting an async query");
        // The handler is recreated if missing, so requery works even when called before
        // initialize.
        if (queryHandler == null) {
            queryHandler = new ContactQueryHandler(getContentResolver(), this);
        }
        queryContacts();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Logger2.DEBUG) {
            Logger2.log(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
        }
        // A null data Intent skips all handling, but the list is still reloaded by the requery at
        // the end.
        if (data != null) {
            switch (requestCode) {
                case PICK_CONTACT_FROM:
                    String[] contactsIds = data.getStringArrayExtra("contactsIds");

                    // The dialog is shown before the service starts, and the listener is attached
                    // right after, so progress reports have a dialog to update.
                    showProgress(1, R.string.please_wait_title);
                    AddContactGroupIntentService.insertContactsToStatusList(context, statusId, listType, contactsIds);
                    AddContactGroupIntentService.setUiProgressListener(new ContactProgressListener());
                    ContactChangeNotifier.notifyChange(false, context, statusId);

                    break;
                case PICK_GROUP:
                    if (Logger2.DEBUG) {
                        Logger2.log(TAG, "onActivityResult PICK_GROUP");
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        // -1 is the default when the chooser returned no "GroupId", so the lowest
                        // value that starts a load is 0.
                        long GroupId = data.getLongExtra("GroupId", -1);
                        if (GroupId > -1) {
                            showProgress(1, R.string.please_wait_title);
                            // The two empty strings are passed as-is; only the group id, status
                            // and list type come from this screen.
                            AddContactGroupIntentService.loadContacts(context, GroupId, "", "", statusId, listType);
                            AddContactGroupIntentService.setUiProgressListener(new ContactProgressListener());
                        } else {
                            if (Logger2.DEBUG) {
                                Logger2.log(TAG, "Don't return groupId.");
                            }
                        }
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Runs for every request code and result, including null data and the default branch.
        requery();
    }

    private void applyCursor() {
        adapter.changeCursor(cursor);
    }

    protected List getContacts() {
        return listRepository.getContactIds(statusId, listType);
    }

    /**
     * The listener is detached only while a dialog is showing; onResume attaches a new one if the
     * service is still busy.
     */
    @Override
    protected void onPause() {
        if (progressDialog != null) {
            AddContactGroupIntentService.removeUiProgressListener();
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The soft keyboard is hidden 300 ms after resume, not at once.
        handler.postDelayed(new Runnable() {
            public void run() {
                hideKeyboard(messageTitleField.getWindowToken());
            }
        }, 300);

        int processType = AddContactGroupIntentService.getOperationType();
        if (Logger2.DEBUG) {
            Logger2.log(TAG, "onResume processType=" + processType);
        }
        // Operation type 2 brings the dialog back and attaches a fresh listener. Type 1 only
        // cancels the service's notification, and any other value does nothing.
        if (processType == 2) {
            showProgress(1, R.string.please_wait_title);
            AddContactGroupIntentService.setUiProgressListener(new ContactProgressListener());
        } else if (processType == 1){
            AddContactGroupIntentService.cancelNotification(context);
        }
    }

    private void logDeleteSize() {
        Logger2.log(TAG, "delete list size=" + selectedItems.size());
    }

    @Override
    public boolean canDeleteItems() {
        logDeleteSize();
        return true;
    }

    /**
     * Columns are read by position, so this must match the projection in queryContacts: _id,
     * lookup, contact_id, display_name, message_id.
     */
    public ContactItem createItem(ContactDatabase database, Cursor cursor) {
        int id = cursor.getInt(0);
        String contact_lookup_key = cursor.getString(1);
        int contact_id = cursor.getInt(2);
        String contact_name = cursor.getString(3);
        int message_id = cursor.getInt(4);

        ContactItem item = new ContactItem(id, statusId, listType, contact_lookup_key, contact_id, contact_name, message_id);
        if (message_id > 0) {
            TextUtils.isEmpty(contactLookup.getMessage(message_id).message);
        }

        return item;
    }


    /**
     * Passing true as the third argument turns on the adapter's auto-requery.
     */
    protected class ContactCursorAdapter extends CursorAdapter {
        public ContactCursorAdapter(Context context, Cursor c) {
            super(context, c, true);
        }

        @Override
        public void bindView(View view, final Context context, Cursor cursor) {
            final int position = cursor.getPosition();

            ContactViewHolder viewHolder = (ContactViewHolder) view.getTag();
            // A new ContactItem is built from the current row on every bind; items are not kept
            // between binds.
            ContactItem cached = createItem(database, cursor);

            // The checkbox state is restored only when initDeleteCheckBox returns true for this
            // position.
            if (initDeleteCheckBox(position, viewHolder)) {
                // The id goes through int and back to long to match the long ids that
                // checkDeleteItem stores, e.g. 42 becomes 42L.
                boolean checked = selectedItems.contains((long) cached.id.intValue());
                viewHolder.checkBox.setChecked(checked);
            }

            // The row text is whatever ContactItem.toString produces.
            viewHolder.textView.setText(cached.toString());
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) EditContactList.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.simple_deleted_list_item, parent, false);
            ContactViewHolder viewHolder = new ContactViewHolder();
            viewHolder.textView = (TextView) view
                    .findViewById(R.id.text);
            viewHolder.initViews(view);
            view.setTag(viewHolder);

            return view;
        }
    }


    /**
     * Connects the service to this screen: onFinish closes the dialog and reloads the list, and
     * onProgress moves the bar only while a dialog exists.
     */
    protected class ContactProgressListener implements ExportProgressCallback {

        @Override
        public void onFinish(int result, String message) {
            if (Logger2.DEBUG) {
                Logger2.log("CustomProgressListener", "onFinish mProgressDialog=" + progressDialog);
            }
            hideProgress();
            requery();
        }

        @Override
        public void onProgress(int persent) {
            if (Logger2.DEBUG) {
                Logger2.log("CustomProgressListener", "onProgress persent=" + persent);
            }
            if (progressDialog != null) {
                progressDialog.setProgress(persent);
            }
        }
    }

    protected class ContactViewHolder extends BaseViewHolder {
        public TextView textView;
    }

    /**
     * The activity is read through a WeakReference when a query completes, so a screen that is
     * gone or finishing can be detected.
     */
    private class ContactQueryHandler extends AsyncQueryHandler {
        protected final WeakReference activityRef;

        public ContactQueryHandler(ContentResolver cr, Context context) {
            super(cr);
            activityRef = new WeakReference<>((EditContactList) context);
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            if (Logger2.DEBUG) {
                Logger2.log(TAG, "on\tDeleteComplete: requery");
            }
            // Any finished delete, insert or update starts a fresh query, so the list shows the
            // current rows.
            requery();
        }

        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            if (Logger2.DEBUG) {
                Logger2.log(TAG, "onInsertComplete: requery");
            }
            requery();
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (Logger2.DEBUG) {
                Logger2.log(TAG, "onQueryComplete");
            }
            EditContactList activity = (EditContactList) activityRef.get();
            // A cursor that arrives after the screen is gone or finishing is closed here, since no
            // adapter will take it.
            if (activity == null || activity.isFinishing()) {
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        if (Logger2.DEBUG) {
                            Logger2.log(TAG, "onQueryComplete. Activity finished. Close cursor");
                        }

                        cursor.close();
                    }
                }
            } else if (cursor != null) {
                // The new cursor is stored, then handed to the adapter; changeCursor closes the
                // cursor it replaces.
                EditContactList.this.cursor = cursor;
                applyCursor();
            }
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            if (Logger2.DEBUG) {
                Logger2.log(TAG, "onUpdateComplete: requery");
            }
            requery();
        }
    }
}
