package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The contact groups of the device's contacts provider: a group's members, adding contacts to a
 * group, removing them, and a group as a CSV file of "name,number" lines.
 */
public final class ContactDatabase {
    private static final String TAG = "ContactDatabase";
    private static final String GROUP_MEMBERSHIP = ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE;
    private static ContactDatabase instance;

    private final Context context;

    private ContactDatabase(Context context) {
        this.context = context;
    }

    public static synchronized ContactDatabase getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ContactDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private ContactsHandler contacts() {
        return ContactsHandler.lookupCache.getContactsHandler(context);
    }

    /** The group's contacts (ContactData with lookup, name and number). */
    public ArrayList loadGroupContacts(long groupId, ExportProgressCallback listener) {
        ArrayList groupContacts = contacts().getContactsOfGroup(groupId);
        listener.onProgress(100);
        return groupContacts;
    }

    /** The contacts of these lookup keys (ContactData with lookup and display name). */
    public ArrayList getContactsByLookups(String[] lookups) {
        ArrayList result = new ArrayList();
        for (String lookup : lookups) {
            result.add(new ContactData(lookup, contacts().getDisplayName(lookup), null));
        }
        return result;
    }

    /** The contact ids of the group's members. */
    public ArrayList getContactsByGroup(long groupId) {
        ArrayList ids = new ArrayList();
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"contact_id"},
                "mimetype=? AND data1=?", new String[]{GROUP_MEMBERSHIP, String.valueOf(groupId)}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    /** Adds the raw contacts to the group, reporting the percents done. */
    public void addContactsToGroup(long groupId, String[] rawContactIds, ExportProgressCallback listener) {
        ContentResolver resolver = context.getContentResolver();
        for (int i = 0; i < rawContactIds.length; i++) {
            ContactsHandler.addContactToGroup(resolver, groupId, Long.valueOf(rawContactIds[i]));
            listener.onProgress((i + 1) * 100 / rawContactIds.length);
        }
    }

    /**
     * Writes the group's contacts to the app's Documents folder as "group name.csv"; finishes with
     * 1 and the file's path, or 2 when it cannot be written.
     */
    public void exportGroupContacts(long groupId, String groupName, ExportProgressCallback listener) {
        ArrayList groupContacts = contacts().getContactsOfGroup(groupId);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), groupName + ".csv");
        try (Writer writer = new FileWriter(file)) {
            for (int i = 0; i < groupContacts.size(); i++) {
                ContactData contact = (ContactData) groupContacts.get(i);
                writer.write(contact.name + "," + (contact.phoneNumber == null ? "" : contact.phoneNumber) + "\n");
                listener.onProgress((i + 1) * 100 / groupContacts.size());
            }
        } catch (IOException e) {
            Logger2.error(TAG, "exportGroupContacts " + e.getMessage());
            listener.onFinish(2, null);
            return;
        }
        listener.onFinish(1, file.getAbsolutePath());
    }

    /**
     * Imports a CSV file of "name,number" lines (the number after the last comma) as new contacts
     * of the account in the group. Reports the count imported and the numbers of the lines without
     * a name or number, repeating an earlier number, or not saved; onError(1) when the file cannot
     * be read.
     */
    public void importContactsFromFile(String accountName, String accountType, long groupId, String fileUri, ImportProcessCallback listener) {
        ArrayList badData = new ArrayList();
        ArrayList duplicates = new ArrayList();
        ArrayList errors = new ArrayList();
        HashSet<String> numbers = new HashSet<>();
        int imported = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getContentResolver().openInputStream(Uri.parse(fileUri))))) {
            int lineNumber = 0;
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lineNumber++;
                if (line.trim().isEmpty()) {
                    continue;
                }
                int comma = line.lastIndexOf(',');
                String name = comma < 0 ? "" : line.substring(0, comma).trim();
                String number = line.substring(comma + 1).trim();
                if (name.isEmpty() || !number.matches(".*\\d.*")) {
                    badData.add(lineNumber);
                } else if (!numbers.add(number)) {
                    duplicates.add(lineNumber);
                } else if (createContact(accountName, accountType, groupId, name, number)) {
                    imported++;
                } else {
                    errors.add(lineNumber);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "importContactsFromFile " + e.getMessage());
            listener.onError(1);
            return;
        }
        listener.onFinish(imported, badData, duplicates, errors);
    }

    /** A raw contact of the account with its name and mobile number, in the group. */
    private boolean createContact(String accountName, String accountType, long groupId, String name, String number) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue("account_type", accountType).withValue("account_name", accountName).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", number).withValue("data2", 2).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0)
                .withValue("mimetype", GROUP_MEMBERSHIP).withValue("data1", groupId).build());
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "createContact " + e.getMessage());
            return false;
        }
    }

    /** Removes the contacts (contact ids) from the group. */
    public boolean deleteContactsFromGroup(long groupId, List contactIds) {
        return delete(ContactsContract.Data.CONTENT_URI, "mimetype=? AND data1=? AND contact_id", contactIds, GROUP_MEMBERSHIP, String.valueOf(groupId));
    }

    /** Removes the contacts (contact ids) from every group. */
    public boolean deleteContactsFromAllGroups(List contactIds) {
        return delete(ContactsContract.Data.CONTENT_URI, "mimetype=? AND contact_id", contactIds, GROUP_MEMBERSHIP);
    }

    /** Deletes the contacts (contact ids) from the device's contacts. */
    public boolean deleteContacts(List contactIds) {
        return delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id", contactIds);
    }

    /** Deletes the rows matching the selection whose last column is one of the ids. */
    private boolean delete(Uri uri, String selection, List ids, String... args) {
        ArrayList<String> selectionArgs = new ArrayList<>(Arrays.asList(args));
        StringBuilder in = new StringBuilder();
        for (Object id : ids) {
            in.append(in.length() == 0 ? "?" : ",?");
            selectionArgs.add(String.valueOf(id));
        }
        try {
            context.getContentResolver().delete(uri, selection + " IN (" + in + ")", selectionArgs.toArray(new String[0]));
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "delete " + e.getMessage());
            return false;
        }
    }
}
