/*
 * Answers contact questions against the Android contacts provider. It maps phone numbers to lookup
 * keys, and lookup keys to contact ids, display names, phone numbers and photos. It also lists the
 * rows tied to a group id and inserts a group-membership row. Each instance method casts primary
 * to a Context and queries its ContentResolver, so the Context set by the constructor must still
 * be in primary. Lookup keys link the calls: getContactLookupByPhone and getLookupByPhoneNumber
 * produce them, and the id, name, phone and photo methods consume them. Most failures are logged
 * and become null, -1, false or an empty list; getContactPhoto lets query errors reach its caller.
 */
package unnamed;

import android.accounts.AuthenticatorDescription;
import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The app's contact look-ups over the contacts provider (primary is the Context). The library roles
 * merged into this class (messaging, wake locks, Play services, list callbacks) are served by the
 * real libraries.
 */
public final class ContactsHandler {
    /**
     * Set once by the constructor from its int argument and never read by the code here.
     */
    public final int kind;
    /**
     * Every query method casts this to Context, so assigning any other type makes the next call
     * fail with a ClassCastException.
     */
    public Object primary;
    public Object secondary;

    /**
     * Used by getContactIdByLookup and isPhoneNumberOfContact, which both read the id from column
     * 0 of the result.
     */
    public static final String[] ID_PROJECTION = new String[]{"_id"};
    public static final String[] LOOKUP_PROJECTION = new String[]{"lookup"};
    public static final String[] DISPLAY_NAME_PROJECTION = new String[]{"display_name"};
    public static final String[] DATA_PROJECTION = new String[]{"mimetype", "data2", "data3"};
    public static final String[] GROUP_PROJECTION = new String[]{"_id", "title", "summ_count", "account_name", "account_type"};
    /**
     * Static, so all instances share it; getPhoneNumberByLookup passes it the Context and a
     * resolved contact id to get the number.
     */
    public static final LockObject lookupCache = new LockObject(4);
    public static ContactsHandler instance;

    /**
     * Inserts one group-membership data row in a single-operation batch: l becomes raw_contact_id
     * and j is stored in data1. A negative l returns before any work, and a null l throws
     * NullPointerException on unboxing before the try block.
     */
    public static void addContactToGroup(ContentResolver contentResolver, long j, Long l) {
        if (l.longValue() < 0) {
            return;
        }
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
        try {
            arrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue("raw_contact_id", l).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("data1", Long.valueOf(j)).build());
            // Errors from applyBatch, such as a rejected insert, are caught below and only logged,
            // so the caller cannot tell whether the row was written.
            contentResolver.applyBatch("com.android.contacts", arrayList);
        } catch (Exception e) {
            Logger2.error("ContactsHandler", "addContactToGroup exception : " + e.getMessage());
        }
    }


    /**
     * Builds a ContactData from the cursor's current row using caller-supplied column indexes: i
     * is the lookup key, i2 the display name and i3 the has-phone flag. Any exception, for example
     * a -1 index from a missing column, is logged and gives null, which getContactsOfGroup uses to
     * skip the row.
     */
    public ContactData readContactData(Cursor cursor, int i, int i2, int i3) {
        int i4 = i;
        try {
            String string = cursor.getString(i);
            String string2 = cursor.getString(i2);
            String string3 = null;
            // An index of 0 or below leaves the flag null. The number is then still looked up, so
            // a missing has-phone column does not hide numbers.
            if (i3 > 0) {
                string3 = cursor.getString(i3);
            }
            // the phone number is only looked up when the contact is known to have one
            String phoneNumberByLookup = (string3 == null || string3.equals("1")) ? getPhoneNumberByLookup(string) : null;
            StringBuilder stringBuilder = new StringBuilder("extractContactData lookup=");
            stringBuilder.append(string);
            String str = " displName=";
            stringBuilder.append(str);
            stringBuilder.append(string2);
            String str2 = " phoneNumber=";
            stringBuilder.append(str2);
            stringBuilder.append(phoneNumberByLookup);
            Logger2.debug("ContactsHandler", stringBuilder.toString());
            return new ContactData(string, string2, phoneNumberByLookup);
        } catch (Exception e) {
            int i5 = i3;
            String message = e.getMessage();
            StringBuilder stringBuilder2 = new StringBuilder("extractContactData lookupInd=");
            stringBuilder2.append(i4);
            stringBuilder2.append(" displNameInd=");
            stringBuilder2.append(i2);
            stringBuilder2.append(" hasPhoneNumberInd=");
            stringBuilder2.append(i5);
            stringBuilder2.append(" Exception : ");
            stringBuilder2.append(message);
            Logger2.debug("ContactsHandler", stringBuilder2.toString());
            return null;
        }
    }

    /**
     * Loads the account type's label from the authenticator's own package resources. It returns ""
     * when labelId is 0 or less, and null when the package context or the string cannot be loaded.
     */
    public String getAccountLabel(AuthenticatorDescription authenticatorDescription) {
        int i = authenticatorDescription.labelId;
        String str = "ContactsHandler";
        try {
            Context createPackageContext = ((Context) this.primary).createPackageContext(authenticatorDescription.packageName, 0);
            String string = i > 0 ? createPackageContext.getResources().getString(i) : "";
            StringBuilder stringBuilder = new StringBuilder("getAccountLabelStringFromContext s=");
            stringBuilder.append(string);
            Logger2.debug(str, stringBuilder.toString());
            return string;
        } catch (Exception e) {
            Logger2.error(str, "get Exception: " + e.getMessage());
            String str2 = "Not found LabelStringFromContext for type=";
            String str3 = authenticatorDescription.type;
            // String.valueOf makes a null type print as "null" instead of throwing, and the
            // capacity is the exact combined length.
            StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(str2).length() + String.valueOf(str3).length());
            stringBuilder2.append(str2);
            stringBuilder2.append(str3);
            Logger2.debug(str, stringBuilder2.toString());
            return null;
        }
    }

    /**
     * Returns the provider's _id for a lookup key. It gives -1 for an empty key, for no matching
     * row, or when the query throws, because the catch falls through to the final return.
     */
    public long getContactIdByLookup(String str) {
        if (!TextUtils.isEmpty(str)) {
            ContentResolver contentResolver = ((Context) this.primary).getContentResolver();
            Cursor cursor = null;
            try {
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, str);
                cursor = contentResolver.query(uri, ID_PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // The finally block still closes the cursor after this return.
                    return cursor.getLong(0);
                }
                return -1;
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder("getContactIdByLookup Exception : ");
                stringBuilder.append(e.getMessage());
                Logger2.debug("ContactsHandler", stringBuilder.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return -1;
    }

    /**
     * Synchronized on this instance, like the two callers that follow. It returns the lookup key
     * of the first PhoneLookup match, or null.
     */
    public synchronized String getContactLookupByPhone(String str) {
        Logger2.debug("ContactsHandler", "getContactLookup phone=" + str);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ContentResolver contentResolver = ((Context) this.primary).getContentResolver();
        String[] projection = {"display_name", "lookup"};
        Cursor cursor = null;
        try {
            // Uri.encode escapes characters such as '+', '#' and spaces, so the number stays one
            // path segment of the filter URI.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(str));
            cursor = contentResolver.query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(0);
                String lookupKey = cursor.getString(1);
                // Building this log line calls getContactIdByLookup, which runs a second provider
                // query before the key is returned.
                Logger2.debug("ContactsHandler", "isContactExist phone=" + str + " displayName=" + displayName + " lookupKey=" + lookupKey + " contactId=" + getContactIdByLookup(lookupKey));
                return lookupKey;
            }
        } catch (Exception e) {
            Logger2.error("ContactsHandler", "isContactExist for phone " + str + " Exception : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger2.debug("ContactsHandler", "hasRawContactInAccount FALSE");
        return null;
    }


    /**
     * Two-step resolution: the lookup key is first turned into a contact id. A negative id means
     * not found or failed, and gives null without reaching lookupCache.
     */
    public String getPhoneNumberByLookup(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getContactPhoneNumberByLookup ");
        stringBuilder.append(str);
        Logger2.debug("ContactsHandler", stringBuilder.toString());
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        long contactIdByLookup = getContactIdByLookup(str);
        if (contactIdByLookup < 0) {
            return null;
        }
        Context context = (Context) this.primary;
        return lookupCache.getPhoneNumberByContactId(context, contactIdByLookup);
    }

    /**
     * The lookup key is first refreshed through getLookupKey. Data rows with that key and the
     * photo MIME type are scanned for a data15 blob, which BitmapFactory then decodes. It returns
     * null when there is no row or no blob.
     */
    public Bitmap getContactPhoto(String str) {
        if (!TextUtils.isEmpty(str)) {
            ContentResolver contentResolver = ((Context) this.primary).getContentResolver();
            ByteArrayInputStream inputStream = null;
            Cursor query = null;
            try {
                // Query failures are not caught here; the finally closes any cursor and the
                // exception goes to the caller.
                query = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, "lookup = ? and mimetype = 'vnd.android.cursor.item/photo'", new String[]{String.valueOf(getLookupKey(str))}, null);
                if (query != null && query.moveToFirst()) {
                    byte[] bArr = null;
                    // stop at the first row that carries photo data
                    while (true) {
                        // If data15 is absent, the index is -1 and that row adds no bytes.
                        int columnIndex = query.getColumnIndex("data15");
                        if (columnIndex >= 0) {
                            bArr = query.getBlob(columnIndex);
                        }
                        if (!query.moveToNext()) {
                            break;
                        } else if (bArr != null) {
                            break;
                        }
                    }
                    if (bArr != null) {
                        inputStream = new ByteArrayInputStream(bArr);
                    }
                }
            } finally {
                if (query != null) {
                    query.close();
                }
            }
            if (inputStream != null) {
                // The stream is decoded only after the cursor is closed, because the bytes were
                // already copied out of the blob. decodeStream gives null for bytes it cannot
                // decode.
                return BitmapFactory.decodeStream(inputStream);
            }
        }
        return null;
    }

    /**
     * Queries data rows whose data1 equals j as text, over all MIME types. Each row is passed
     * through readContactData and the non-null results are collected. A negative j, a null cursor
     * or any exception all give an empty list, never null.
     */
    public ArrayList getContactsOfGroup(long j) {
        if (j < 0) {
            return new ArrayList();
        }
        ArrayList arrayList;
        Cursor cursor = null;
        try {
            cursor = ((Context) this.primary).getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, "data1=?", new String[]{String.valueOf(j)}, null);
            if (cursor == null) {
                Logger2.debug("ContactsHandler", "getContactsOfGroup Empty cursor");
                return new ArrayList();
            }
            arrayList = new ArrayList();
            cursor.getCount();
            // getColumnIndex gives -1 for a column the result lacks. readContactData then fails or
            // skips its part on that row instead of the whole query failing.
            int columnIndex = cursor.getColumnIndex("lookup");
            int columnIndex2 = cursor.getColumnIndex("display_name");
            int columnIndex3 = cursor.getColumnIndex("has_phone_number");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("getContactsOfGroup lookupInd=");
            stringBuilder.append(columnIndex);
            stringBuilder.append(" displNameInd=");
            stringBuilder.append(columnIndex2);
            stringBuilder.append(" hasPhoneInd=");
            stringBuilder.append(columnIndex3);
            Logger2.debug("ContactsHandler", stringBuilder.toString());
            // The cursor starts before the first row, so moveToNext alone visits every row,
            // including the first.
            while (cursor.moveToNext()) {
                ContactData readContactData = readContactData(cursor, columnIndex, columnIndex2, columnIndex3);
                if (readContactData != null) {
                    arrayList.add(readContactData);
                }
            }
            return arrayList;
        } catch (Exception e) {
            Logger2.error("ContactsHandler", "getContactsOfGroup error : ");
            return new ArrayList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same PhoneLookup filter as getContactLookupByPhone, but without synchronization and asking
     * only for the lookup column. It gives the first match's key, or null when empty, unmatched or
     * failing.
     */
    public String getLookupByPhoneNumber(String str) {
        if (!TextUtils.isEmpty(str)) {
            String str2 = "ContactsHandler";
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(str));
            Cursor query = null;
            try {
                query = ((Context) this.primary).getContentResolver().query(uri, LOOKUP_PROJECTION, null, null, null);
                if (query != null && query.moveToFirst()) {
                    String string = query.getString(0);
                    StringBuilder stringBuilder = new StringBuilder("getLookupByPhoneNumber find lookup ");
                    stringBuilder.append(string);
                    Logger2.debug(str2, stringBuilder.toString());
                    return string;
                }
            } catch (Exception e) {
                Logger2.error(str2, "getLookupByPhoneNumber error : ");
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        return null;
    }

    /**
     * Tries the number as typed first. Only if that finds nothing does it retry with the
     * libphonenumber E.164 form from PhoneNumberFormatter, so a number saved in one form can still
     * match input in the other. The application argument is not read.
     */
    public boolean hasContact(Application application, String str) {
        synchronized (this) {
            if (!TextUtils.isEmpty(str)) {
                // getContactLookupByPhone locks the same monitor; Java monitors are reentrant, so
                // holding this lock while calling it does not deadlock.
                if (!TextUtils.isEmpty(getContactLookupByPhone(str))) {
                    return true;
                }
                return !TextUtils.isEmpty(getContactLookupByPhone(PhoneNumberFormatter.formatPhoneNumber(str, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164)));
            }
        }
        return false;
    }

    /**
     * True only when j is positive and one of the contacts whose numbers match str has _id equal
     * to j. For example, if the rows are 12 and then 40 and j is 40, the loop skips 12 and returns
     * true at 40.
     */
    public boolean isPhoneNumberOfContact(String str, long j) {
        synchronized (this) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("isContactHasNumber contactId=");
            stringBuilder.append(j);
            stringBuilder.append(" phone=");
            stringBuilder.append(str);
            Logger2.debug("ContactsHandler", stringBuilder.toString());
            if (j > 0) {
                ContentResolver contentResolver = ((Context) this.primary).getContentResolver();
                Cursor cursor = null;
                try {
                    Uri build = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(str));
                    StringBuilder stringBuilder2 = new StringBuilder("isContactHasNumber uri=");
                    stringBuilder2.append(build);
                    Logger2.debug("ContactsHandler", stringBuilder2.toString());
                    cursor = contentResolver.query(build, ID_PROJECTION, null, null, null);
                    stringBuilder = new StringBuilder("isContactHasNumber cursor=");
                    stringBuilder.append(cursor);
                    Logger2.debug("ContactsHandler", stringBuilder.toString());
                    // any contact owning this number must match the given id
                    while (cursor != null && cursor.moveToNext()) {
                        // The id is read as an int and widened to long for the comparison with j.
                        int i = cursor.getInt(0);
                        StringBuilder stringBuilder3 = new StringBuilder("isContactHasNumber next_id : ");
                        stringBuilder3.append(i);
                        Logger2.debug("ContactsHandler", stringBuilder3.toString());
                        if (i == j) {
                            return true;
                        }
                    }
                    return false;
                } catch (Exception e) {
                    StringBuilder stringBuilder4 = new StringBuilder("isContactHasNumber for phone ");
                    stringBuilder4.append(str);
                    stringBuilder4.append(" Exception : ");
                    stringBuilder4.append(e.getMessage());
                    Logger2.debug("ContactsHandler", stringBuilder4.toString());
                    return false;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return false;
    }


    /**
     * Asks the provider to resolve the key, which may be stale, through CONTENT_LOOKUP_URI, and
     * returns the lookup column of the first row. A failed query is logged and leaves the cursor
     * null.
     */
    public String getLookupKey(String str) {
        Cursor cursor = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, str);
                try {
                    cursor = ((Context) this.primary).getContentResolver().query(uri, null, null, null, null);
                } catch (Exception e) {
                    Logger2.error("ContactsHandler", "getContactInfo error : ");
                }
            }
            // Reached with a null cursor when str is empty or the query failed, so those cases
            // fall through to the final return.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("lookup");
                if (columnIndex >= 0) {
                    return cursor.getString(columnIndex);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // fall back to the key that was passed in
        return str;
    }

    /**
     * Only kind and primary are set; secondary stays null.
     */
    public ContactsHandler(Context context, int i) {
        this.kind = i;
        this.primary = context;
    }

    /** The display name of the contact with this lookup key, or null. */
    public String getDisplayName(String lookup) {
        if (TextUtils.isEmpty(lookup)) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Resolving through CONTENT_LOOKUP_URI lets the provider handle the key, and query
            // errors are logged and give null instead of being thrown.
            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookup);
            cursor = ((Context) this.primary).getContentResolver().query(uri, DISPLAY_NAME_PROJECTION, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger2.error("ContactsHandler", "getDisplayName error : " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
