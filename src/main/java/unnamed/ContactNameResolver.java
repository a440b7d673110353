/*
 * Replaces first-name and last-name placeholders in a text with the name of the contact that owns
 * a given phone number. The contact lookup goes through a shared ContactsHandler cached per
 * application, and the name comes from a ContactsContract query. The text is left untouched when
 * contact permission is missing. Placeholders are removed when no name can be found.
 */
package unnamed;

import android.app.Application;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import java.util.regex.Matcher;

public abstract class ContactNameResolver {
   public static String[] tags;
   public static final String[] PLACEHOLDERS = new String[]{"%fn%", "%ln%"};
   public static final String PLACEHOLDER_PATTERN = "%fn%|%ln%";

   // Fills the first/last name placeholders with the name of the contact owning the phone number.
   public static String replaceContactPlaceholders(Application application, String str, String padded) {
      // A result of 0 is PackageManager.PERMISSION_GRANTED; without it, str is returned unchanged
      // and no lookup is made.
      if (androidx.core.content.ContextCompat.checkSelfPermission(application, "android.permission.READ_CONTACTS") == 0) {
         ContactsHandler handler;
         // The shared handler is fetched under the class lock so that concurrent callers get the
         // same cached instance.
         synchronized(ContactsHandler.class) {
            handler = ContactsHandler.lookupCache.getContactsHandler(application);
         }

         String[] names;
         // Holding the handler's lock keeps the phone-to-lookup-to-id chain and the name query
         // together while other threads use the same handler.
         synchronized(handler) {
            Logger2.info("ContactsHandler", "getContactDataByPhoneNumber phone=" + padded);
            long contactId = handler.getContactIdByLookup(handler.getLookupByPhoneNumber(padded));
            names = null;
            // A non-positive id means no contact matched, so names stays null and the placeholders
            // are stripped further down.
            if (contactId > 0L) {
               Cursor cur = null;
               try {
                  String query = "mimetype = 'vnd.android.cursor.item/name' AND contact_id = " + contactId;
                  cur = application.getContentResolver().query(ContactsContract.Data.CONTENT_URI, ContactsHandler.DATA_PROJECTION, query, null, null);
                  // Only the first structured-name row is read; columns 0 to 2 of DATA_PROJECTION
                  // are taken as mimetype, first name and last name.
                  if (cur != null && cur.moveToNext()) {
                     String mimeType = cur.getString(0);
                     String[] found = new String[2];
                     String firstName = cur.getString(1);
                     String lastName = cur.getString(2);
                     found[0] = firstName;
                     found[1] = lastName;
                     Logger2.info("ContactsHandler", "getContactDataByMimeType mimeType=" + mimeType + " firstName=" + firstName + " lastName=" + lastName);
                     names = found;
                  }
               } catch (Exception e) {
                  Logger2.error("ContactsHandler", "getContactDataByMimeType Exception: " + e.getMessage());
               } finally {
                  if (cur != null) {
                     cur.close();
                  }
               }
            }
         }

         if (names != null) {
            String firstName = names[0];
            String lastName = names[1];
            // quoteReplacement stops a "$" or "\" in a contact name from being read as a group
            // reference; a null or empty name becomes "".
            str = str.replaceAll(PLACEHOLDERS[0], Matcher.quoteReplacement(TextUtils.isEmpty(firstName) ? "" : firstName));
            return str.replaceAll(PLACEHOLDERS[1], Matcher.quoteReplacement(TextUtils.isEmpty(lastName) ? "" : lastName));
         }

         // Strips both placeholders when no contact data was found, so "Hi %fn%!" becomes "Hi !".
         return str.replaceAll(PLACEHOLDER_PATTERN, "");
      } else {
         return str;
      }
   }
}
