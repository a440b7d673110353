/*
 * Contact look-ups through the Android contacts provider. A phone number resolves to a display
 * name. A display name resolves to a phone number by finding contacts with exactly that name and
 * reading their numbers, preferring mobile numbers, and the result is stripped to digits and plus
 * signs. Each query closes its cursor in finally and turns exceptions into a logged null.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * The shared contact look-ups and the holder of the single ContactsHandler (the library roles merged into this class are served by the real libraries). The synchronized
 * methods lock on the instance itself, so callers must share one instance to serialize.
 */
public final class LockObject {
   public final int type;

   public LockObject(int type) {
      this.type = type;
   }

   public synchronized String getContactDisplayName(Context context, String phone) {
      context.getClass();
      // A null or empty number returns null before the provider is queried.
      if (TextUtils.isEmpty(phone)) {
         Logger2.debug("ContactsHandler", "No display name for empty or nnll phone");
         return null;
      }
      Cursor cursor = null;
      try {
         ContentResolver resolver = context.getContentResolver();
         // The PhoneLookup filter URI matches contacts by the encoded number, and the first row's
         // display name is returned.
         Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
         uri.getClass();
         cursor = resolver.query(uri, ContactsHandler.DISPLAY_NAME_PROJECTION, null, null, null);
         // A missing cursor or an empty result both yield null.
         if (cursor == null || !cursor.moveToFirst()) {
            return null;
         }
         String displayName = cursor.getString(0);
         Logger2.log("ContactsHandler", "getContactDisplayNameByPhoneNumber greturn displayName=" + displayName + " by phone=" + phone);
         return displayName;
      } catch (Exception e) {
         Logger2.log("ContactsHandler", "getContactDisplayNameByPhoneNumber phone " + phone + " Exception : " + e.getMessage());
         return null;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   public synchronized String getContactPhoneByDisplayName(Application application, String displayName) {
      // displayName must not be null, because concat and replace throw NullPointerException on it.
      Logger2.log("ContactsHandler", "getContactPhoneByDisplName displayName=".concat(displayName));
      // drop the Unicode isolate marks around the name
      String name = displayName.replace('\u2068', ' ');
      name.getClass();
      name = name.replace('\u2069', ' ');
      name.getClass();
      String trimmedName = name.trim();
      ContentResolver resolver = application.getContentResolver();
      Cursor cursor = null;
      try {
         // Several contacts can share a display name; they are tried in cursor order, and the
         // first one with a non-empty number wins.
         cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, "display_name = ?", new String[]{trimmedName}, null);
         if (cursor != null) {
            Logger2.log("ContactsHandler", "cursor count=" + cursor.getCount());
            while (cursor.moveToNext()) {
               int columnIndex = cursor.getColumnIndex("_id");
               if (columnIndex >= 0) {
                  // This nested synchronized call on the same instance works because Java monitors
                  // are reentrant.
                  String phone = this.getPhoneNumberByContactId(application, cursor.getLong(columnIndex));
                  // getPhoneNumberByContactId returns an empty string rather than null when no
                  // number is found, so the empty check is the one that counts.
                  if (!TextUtils.isEmpty(phone)) {
                     return phone;
                  }
               }
            }
         }
         return null;
      } catch (Exception e) {
         Logger2.logException(e, "ContactsHandler", "getContactPhoneByDisplName exception=" + e.getMessage());
         return null;
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
   }

   public synchronized ContactsHandler getContactsHandler(Context context) {
      context.getClass();
      // Creation is lazy and guarded by this instance's lock, so it is serialized only when every
      // caller uses the same LockObject.
      if(ContactsHandler.instance == null) {
         ContactsHandler.instance = new ContactsHandler(context, 0);
      }

      ContactsHandler handler = ContactsHandler.instance;
      handler.getClass();
      return handler;
   }

   public synchronized String getPhoneNumberByContactId(Context context, long contactId) {
      Logger2.log("ContactsHandler", "getPhoneNumberByContactId contactId=" + contactId);
      ContentResolver resolver = context.getContentResolver();
      String[] selectionArgs = {String.valueOf(contactId)};
      String phone = null;
      Cursor cursor = null;
      try {
         cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=?", selectionArgs, null);
         if (cursor == null) {
            return null;
         }
         while (cursor.moveToNext()) {
            int numberIndex = cursor.getColumnIndex("data1");
            int typeIndex = cursor.getColumnIndex("data2");
            String number = cursor.getString(numberIndex);
            int numberType = cursor.getInt(typeIndex);
            Logger2.log("ContactsHandler", "next phone : " + number + " type " + numberType);
            // keep the first number, but let a mobile number (type 2) replace it
            if (phone != null && numberType != 2) {
               continue;
            }
            // Rows home A, mobile B, work C, mobile D end with D: A is taken first, B and then D
            // replace it, and C is skipped.
            phone = number;
         }
      } catch (Exception e) {
         // After an exception, whatever number was picked so far is still normalized and returned.
         Logger2.error("ContactsHandler", "getContactPhoneNumberByLookup Exception : " + e.getMessage());
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      // A null phone comes back as an empty string from normalization.
      return normalizePhoneNumber(phone);
   }

   public synchronized String normalizePhoneNumber(String phoneNumber) {
      String result;
      if(phoneNumber != null) {
         // The pattern deletes every character other than digits and plus, e.g. "+1 (555) 123"
         // becomes "+1555123".
         Pattern pattern = Pattern.compile("[^0-9+]*");
         pattern.getClass();
         String normalized = pattern.matcher((CharSequence)phoneNumber).replaceAll("");
         normalized.getClass();
         Logger2.debug("ContactsHandler", "normilizePhoneNumber phoneNumber=" + normalized);
         result = normalized;
      } else {
         // A null input becomes an empty string, which callers treat as no number found.
         result = "";
      }

      return result;
   }
}
