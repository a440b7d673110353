/*
 * Adds one contact to the device contacts provider off the main thread while a non-cancelable
 * progress dialog covers the form. onPreExecute shows the dialog. doInBackground reads the
 * captured values and builds a three-operation batch: raw contact, structured name, then phone. It
 * applies the batch through the contacts handler's context and then puts the new raw contact into
 * the chosen group. It returns true only when both the batch and the group step finish without
 * throwing, and onPostExecute uses that flag to choose between finishing the activity and showing
 * an error toast.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.zalneren.callsautoresponder.screen.AddContactActivity;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Creates a contact with a name and phone in the given account and adds it to a group. It then
 * finishes the activity, or, when that fails, tells so and keeps the form.
 */
public final class CreateContactTask extends AsyncTask {
    public final AddContactActivity activity;
    public final ProgressDialog progressDialog;
    /**
     * The names, phone and group are held strongly: the strings that the form hands over have no
     * other holder, so a garbage collection would clear them before doInBackground. The account
     * strings are the activity's own fields.
     */
    public WeakReference<Context> context;
    public String firstName;
    public String lastName;
    public String phone;
    public Long groupId;
    public WeakReference<String> accountName;
    public WeakReference<String> accountType;

    /**
     * Fields are first cleared to null and then assigned. The group id is boxed here and unboxed
     * again in doInBackground. The dialog is built with the activity rather than the passed
     * context, since a dialog is shown in an activity's window.
     */
    public CreateContactTask(AddContactActivity addContactActivity, Context appContext, String pFirstName, String pLastName, String pPhone, long pGroupId, String pAccountName, String pAccountType) {
        this.activity = addContactActivity;
        this.progressDialog = new ProgressDialog(addContactActivity);
        this.context = null;
        this.firstName = null;
        this.lastName = null;
        this.phone = null;
        this.groupId = null;
        this.accountName = null;
        this.accountType = null;
        this.context = new WeakReference<>(appContext);
        this.firstName = pFirstName;
        this.lastName = pLastName;
        this.phone = pPhone;
        this.groupId = Long.valueOf(pGroupId);
        this.accountName = new WeakReference<>(pAccountName);
        this.accountType = new WeakReference<>(pAccountType);
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        // Loads the wait text from the activity's resources. setCancelable(false) below keeps a
        // back press from closing the dialog while the batch runs.
        String string = this.activity.getResources().getString(R.string.wait);
        this.progressDialog.setMessage(string);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        // The context and account strings come through weak references, so get() returns null once
        // they have been collected. The other values are read straight from fields.
        Context context = this.context.get();
        String fName = this.firstName;
        String lName = this.lastName;
        String phone = this.phone;
        Long groupIdValue = this.groupId;
        String accName = this.accountName.get();
        String accType = this.accountType.get();
        ContactsHandler handler;
        // The cache lookup is done under the ContactsHandler class lock, so it is serialized with
        // any other code that locks on that class.
        synchronized (ContactsHandler.class) {
            handler = ContactsHandler.lookupCache.getContactsHandler(context);
        }
        long groupId = groupIdValue;
        Logger2.debug("ContactsHandler", "createContactInGroup fName=" + fName + " lName=" + lName + " mPhone=" + phone
                + " groupId=" + groupId + " accountName=" + accName + " accountType=" + accType);
        // The batch and the group step run against the handler's primary object cast to a Context,
        // not against the task's own context.
        Context handlerContext = (Context) handler.primary;
        // For fName "Ann" and lName "Lee" the display name is "Ann Lee".
        String displayName = fName + " " + lName;
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Raw contact row for the account, then name and phone rows referring back to it
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue("account_type", accType).withValue("account_name", accName).build());
        Uri dataUri = ContactsContract.Data.CONTENT_URI;
        boolean created = false;
        // withValueBackReference fills raw_contact_id from the id returned by operation 0, so the
        // raw contact insert must stay first in the list.
        ops.add(ContentProviderOperation.newInsert(dataUri)
                .withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", displayName)
                .withValue("data2", fName).withValue("data3", lName).build());
        ContentProviderOperation.Builder phoneBuilder = ContentProviderOperation.newInsert(dataUri)
                .withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/phone_v2")
                .withValue("data1", phone).withValue("data2", 2).withValue("is_primary", 1);
        // Marks the last operation as a yield point for the provider's transaction.
        phoneBuilder.withYieldAllowed(true);
        ops.add(phoneBuilder.build());
        try {
            // applyBatch returns one result per operation, in list order. Any exception here or in
            // the group step lands in the catch and leaves created false.
            ContentProviderResult[] results = handlerContext.getContentResolver().applyBatch("com.android.contacts", ops);
            Logger2.debug("ContactsHandler", "createContactInDB done.");
            Uri contactUri = results[0].uri;
            // The last path segment of the raw contact URI is its numeric id, so
            // ".../raw_contacts/57" gives 57. A non-numeric segment makes parseInt throw, and the
            // catch handles it.
            int contactId = Integer.parseInt(contactUri.getLastPathSegment());
            Logger2.debug("ContactsHandler", "createContactInDB contactId=" + contactId);
            ContentResolver resolver = handlerContext.getContentResolver();
            ContactsHandler.addContactToGroup(resolver, groupId, (long) contactId);
            // Set only after the group insert returns, so true means both steps finished.
            created = true;
        } catch (Exception e) {
            Logger2.error("ContactsHandler", "createContactInDB Exception=" + e.getMessage());
        }
        // Autoboxed to a Boolean, which onPostExecute compares with Boolean.TRUE.
        return created;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        // The activity finishes once the contact is created; else the form stays, with a notice.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (!Boolean.TRUE.equals(result)) {
            Toast.makeText(this.activity, R.string.add_contact_error, Toast.LENGTH_LONG).show();
            return;
        }
        this.activity.finish();
    }
}
