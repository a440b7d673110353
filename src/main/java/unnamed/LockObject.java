package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.gms.internal.measurement.zzoz;
import com.google.android.gms.internal.measurement.zzpc;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Each instance is selected by type: get() and getFlagValue() switch on it, while the contact and
 * sensitive-field helpers ignore it. The synchronized methods lock on the instance itself, so
 * callers must share one instance to serialize.
 */
public final class LockObject implements InstanceFactory, PreferenceSummarySource, InstanceProvider, FlagValueSource, ModuleVersionSource {
   public final int type;
   public static LockObject cachedInstance;
   public static final LockObject INSTANCE;
   public static final LockObject INSTANCE_1;
   public static final LockObject INSTANCE_2;
   public static final LockObject INSTANCE_11;
   public static final LockObject INSTANCE_12;
   public static final LockObject INSTANCE_13;
   public static final LockObject INSTANCE_14;
   public static final LockObject INSTANCE_15;
   public static final LockObject INSTANCE_17;

   static {
      // Types missing here still work: getFlagValue() sends anything outside 11 to 15 to its
      // default branch, and get() builds scheduler settings for every type except 5.
      INSTANCE = new LockObject(0);
      INSTANCE_1 = new LockObject(1);
      INSTANCE_2 = new LockObject(2);
      INSTANCE_11 = new LockObject(11);
      INSTANCE_12 = new LockObject(12);
      INSTANCE_13 = new LockObject(13);
      INSTANCE_14 = new LockObject(14);
      INSTANCE_15 = new LockObject(15);
      INSTANCE_17 = new LockObject(17);
   }

   public LockObject(int type) {
      this.type = type;
   }

   /**
    * Order of checks: password, card number, then name, address and phone input types, then
    * e-mail. Each check has its own CrashShield guard, so a throw inside one only makes that check
    * count as false.
    */
   public static final boolean isSensitiveField(View view) {
      LockObject instance = INSTANCE;
      Set crashingObjects = CrashShield.crashingObjects;
      // If the class itself is listed as crashing, every view is reported as not sensitive.
      boolean contains = crashingObjects.contains(LockObject.class);
      boolean result = false;
      if (!contains) {
         try {
            if (view instanceof TextView) {
               TextView textView = (TextView) view;
               boolean isPassword;
               if (!crashingObjects.contains(instance)) {
                  try {
                     // Input types are compared by exact equality, so a type carrying extra flag
                     // bits does not match. An input type of 128 or a password transformation
                     // makes it a password field.
                     isPassword = textView.getInputType() == 128 ? true
                           : textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                  } catch (Throwable e) {
                     CrashShield.handle(e, instance);
                     isPassword = false;
                  }
               } else {
                  isPassword = false;
               }
               // person names (96), postal addresses (112), phone numbers (3) and e-mails (32) also count as sensitive
               sensitive: {
                  // Every break out of this block lands on result = true.
                  if (!isPassword && !instance.isValidCardNumber(textView)) {
                     if (!CrashShield.crashingObjects.contains(instance)) {
                        try {
                           if (textView.getInputType() == 96) {
                              break sensitive;
                           }
                        } catch (Throwable e) {
                           CrashShield.handle(e, instance);
                        }
                     }
                     if (!CrashShield.crashingObjects.contains(instance)) {
                        try {
                           if (textView.getInputType() == 112) {
                              break sensitive;
                           }
                        } catch (Throwable e) {
                           CrashShield.handle(e, instance);
                        }
                     }
                     if (!CrashShield.crashingObjects.contains(instance)) {
                        try {
                           if (textView.getInputType() == 3) {
                              break sensitive;
                           }
                        } catch (Throwable e) {
                           CrashShield.handle(e, instance);
                        }
                     }
                     boolean isEmail;
                     if (!CrashShield.crashingObjects.contains(instance)) {
                        try {
                           if (textView.getInputType() == 32) {
                              isEmail = true;
                           } else {
                              // Null or empty text is never treated as an e-mail address.
                              String text = ViewTextUtil.textOf(textView);
                              if (text != null && text.length() != 0) {
                                 isEmail = Patterns.EMAIL_ADDRESS.matcher(text).matches();
                              } else {
                                 isEmail = false;
                              }
                           }
                        } catch (Throwable e) {
                           CrashShield.handle(e, instance);
                           isEmail = false;
                        }
                     } else {
                        isEmail = false;
                     }
                     if (!isEmail) {
                        return result;
                     }
                  }
               }
               result = true;
            }
         } catch (Throwable e) {
            CrashShield.handle(e, LockObject.class);
            return false;
         }
      }
      return result;
   }

   /**
    * Example: key "abc" opens the file
    * "com.google.firebase.auth.internal.browserSignInSessionStore.abc". Mode 0 is private to the
    * app.
    */
   public static SharedPreferences getBrowserSignInPrefs(Context context, String key) {
      StringBuilder name = new StringBuilder("com.google.firebase.auth.internal.browserSignInSessionStore.");
      name.append(key);
      return context.getSharedPreferences(name.toString(), 0);
   }

   /**
    * Removes only the keys present when getAll() is read. apply() updates memory at once and
    * writes to disk asynchronously.
    */
   public static void clearPrefs(SharedPreferences preferences) {
      SharedPreferences.Editor editor = preferences.edit();
      Iterator<String> keys = preferences.getAll().keySet().iterator();

      while(keys.hasNext()) {
         editor.remove(keys.next());
      }

      editor.apply();
   }

   @Override
   public int readRemoteVersion(Context context, String moduleId, boolean flag) {
      return DynamicModuleLoader.queryRemoteVersion(context, moduleId, flag);
   }

   @Override
   public int readLocalVersion(Context context, String moduleId) {
      return DynamicModuleLoader.queryLocalVersion(context, moduleId);
   }

   @Override
   public CharSequence provideSummary(Preference preference) {
      ListPreference listPreference = (ListPreference)preference;
      // Falls back to the not_set string when A() gives null or an empty string.
      if(TextUtils.isEmpty(listPreference.A())) {
         String notSet = listPreference.a.getString(R.string.not_set);
         return notSet;
      } else {
         return listPreference.A();
      }
   }

   /**
    * Returns null for an empty phone, a null cursor, no matching row, or any exception. The cursor
    * is closed on every path.
    */
   public synchronized String getContactDisplayName(Context context, String phone) {
      // Throws NullPointerException on a null context.
      context.getClass();
      if (TextUtils.isEmpty(phone)) {
         Logger2.debug("ContactsHandler", "No display name for empty or nnll phone");
         return null;
      }
      Cursor cursor = null;
      try {
         ContentResolver resolver = context.getContentResolver();
         // The phone is URL-encoded into the path so characters such as '+' or '#' keep their
         // meaning in the lookup.
         Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
         uri.getClass();
         cursor = resolver.query(uri, ContactsHandler.displayNameProjection, null, null, null);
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

   /**
    * displayName must not be null, since the log concat runs before the try. The nested call to
    * getPhoneNumberByContactId re-enters the same monitor, which Java allows.
    */
   public synchronized String getContactPhoneByDisplayName(Application application, String displayName) {
      Logger2.log("ContactsHandler", "getContactPhoneByDisplName displayName=".concat(displayName));
      // drop the Unicode isolate marks around the name
      String name = displayName.replace('\u2068', ' ');
      name.getClass();
      name = name.replace('\u2069', ' ');
      name.getClass();
      // Marks inside the name stay as spaces; only leading and trailing ones disappear with the
      // trim.
      String trimmedName = Strings.trimText(name).toString();
      ContentResolver resolver = application.getContentResolver();
      Cursor cursor = null;
      try {
         // Exact match on display_name. The first matching contact that yields a non-empty number
         // wins.
         cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, "display_name = ?", new String[]{trimmedName}, null);
         if (cursor != null) {
            Logger2.log("ContactsHandler", "cursor count=" + cursor.getCount());
            while (cursor.moveToNext()) {
               int columnIndex = cursor.getColumnIndex("_id");
               if (columnIndex >= 0) {
                  String phone = this.getPhoneNumberByContactId(application, cursor.getLong(columnIndex));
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

   /**
    * Lazily creates the shared handler under this instance's lock. Only the context from the first
    * call is used; later contexts are ignored.
    */
   public synchronized ContactsHandler getContactsHandler(Context context) {
      context.getClass();
      if(ContactsHandler.instance == null) {
         ContactsHandler.instance = new ContactsHandler(context, 0);
      }

      ContactsHandler handler = ContactsHandler.instance;
      handler.getClass();
      return handler;
   }

   /**
    * Double-checked creation: the second null check under the lock stops two racing threads from
    * each building a handler. It only serializes when all callers use the same LockObject.
    */
   public NotificationHandler getNotificationHandler(Context context) {
      context.getClass();
      NotificationHandler handler = NotificationHandler.instance;
      if(handler == null) {
         NotificationHandler created;
         synchronized(this) {
            Logger2.debug("NotificationHandler", "getInstance");
            created = NotificationHandler.instance;
            if(created == null) {
               created = new NotificationHandler(context);
               NotificationHandler.instance = created;
            }
         }
         return created;
      } else {
         return handler;
      }
   }

   @Override
   public Object get() {
      // Type 5 returns a new single-thread executor on every call, so each caller owns and must
      // shut down its own.
      switch(this.type) {
         case 5:
            return new ExecutorWrapper(Executors.newSingleThreadExecutor(), 1);
         default:
            TimeSource clock = new TimeSource(10);
            HashMap map = new HashMap<>();
            Set flags = Collections.EMPTY_SET;
            SchedulerSettings settings = null;
            if(flags != null) {
               // 86400000 equals 24 * 60 * 60 * 1000.
               ScheduleValue defaultValue = new ScheduleValue(30000L, 86400000L, flags);
               map.put(EventPriority.DEFAULT, defaultValue);
               if(flags != null) {
                  ScheduleValue highestValue = new ScheduleValue(1000L, 86400000L, flags);
                  map.put(EventPriority.HIGHEST, highestValue);
                  if(flags != null) {
                     ScheduleFlag[] idleFlags = {ScheduleFlag.DEVICE_IDLE};
                     Set veryLowFlags = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
                     if(veryLowFlags != null) {
                        ScheduleValue veryLowValue = new ScheduleValue(86400000L, 86400000L, veryLowFlags);
                        map.put(EventPriority.VERY_LOW, veryLowValue);
                        // Every EventPriority value needs an entry. If the enum has more values
                        // than the three set above, the error is reported and null is returned.
                        if(map.keySet().size() >= EventPriority.values().length) {
                           new HashMap<>();
                           settings = new SchedulerSettings(clock, map);
                        } else {
                           StateErrors.report("Not all priorities have been configured");
                        }
                     } else {
                        NullErrors.report("Null flags");
                     }
                  } else {
                     NullErrors.report("Null flags");
                  }
               } else {
                  NullErrors.report("Null flags");
               }
            } else {
               NullErrors.report("Null flags");
            }

            return settings;
      }
   }

   /**
    * Never returns null: a missing cursor gives null, and otherwise the result goes through
    * normalizePhoneNumber, which maps null to "". If a query fails partway, the number found so
    * far is kept.
    */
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
            // data1 and data2 are the Phone number and type columns.
            int numberIndex = cursor.getColumnIndex("data1");
            int typeIndex = cursor.getColumnIndex("data2");
            String number = cursor.getString(numberIndex);
            int numberType = cursor.getInt(typeIndex);
            Logger2.log("ContactsHandler", "next phone : " + number + " type " + numberType);
            // keep the first number, but let a mobile number (type 2) replace it
            if (phone != null && numberType != 2) {
               continue;
            }
            phone = number;
         }
      } catch (Exception e) {
         Logger2.error("ContactsHandler", "getContactPhoneNumberByLookup Exception : " + e.getMessage());
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }
      return normalizePhoneNumber(phone);
   }

   /**
    * Whitespace is removed first, so "4242 4242 4242 4242" is checked as 16 digits. Any other
    * non-digit character, such as a dash, fails the check.
    */
   public boolean isValidCardNumber(TextView view) {
      if (CrashShield.crashingObjects.contains(this)) {
         return false;
      }
      try {
         String text = ViewTextUtil.textOf(view);
         Pattern whitespace = Pattern.compile("\\s");
         whitespace.getClass();
         // A null text throws here and ends in the catch, which returns false.
         text.getClass();
         String digits = whitespace.matcher(text).replaceAll("");
         digits.getClass();
         int length = digits.length();
         // Only 12 to 19 digits are considered. Shorter or longer input is never a card number.
         if (length >= 12 && length <= 19) {
            // Luhn checksum
            int sum = 0;
            int doubleNext = 0;
            for (int index = length - 1; -1 < index; index--) {
               char charAt = digits.charAt(index);
               if (!Character.isDigit(charAt)) {
                  return false;
               }
               int digit = Character.digit((int) charAt, 10);
               if (digit < 0) {
                  throw new IllegalArgumentException("Char " + charAt + " is not a decimal digit");
               }
               if (doubleNext != 0) {
                  digit *= 2;
                  if (digit > 9) {
                     // A doubled digit above 9 is replaced by the sum of its digits. Example: 7 *
                     // 2 = 14 becomes 4 + 1 = 5.
                     digit = digit % 10 + 1;
                  }
               }
               sum += digit;
               doubleNext ^= 1;
            }
            // Example: in 4242424242424242 the eight undoubled 2s give 16 and the eight doubled 4s
            // give 64. The total of 80 is divisible by 10, so the number is accepted.
            if (sum % 10 == 0) {
               return true;
            }
         }
         return false;
      } catch (Throwable e) {
         CrashShield.handle(e, this);
         return false;
      }
   }

   /**
    * Keeps only digits and '+'. Example: "+1 (555) 010-2000" becomes "+15550102000". Null gives
    * "".
    */
   public synchronized String normalizePhoneNumber(String phoneNumber) {
      String result;
      if(phoneNumber != null) {
         Pattern pattern = Pattern.compile("[^0-9+]*");
         pattern.getClass();
         String normalized = pattern.matcher((CharSequence)phoneNumber).replaceAll("");
         normalized.getClass();
         Logger2.debug("ContactsHandler", "normilizePhoneNumber phoneNumber=" + normalized);
         result = normalized;
      } else {
         result = "";
      }

      return result;
   }

   @Override
   public Object getFlagValue() {
      // Any type other than 11 to 15, including 0 and 17, reads the default value.
      switch(this.type) {
         case 11: {
            List flags = Config.allFlags;
            return zzoz.zza();
         }
         case 12: {
            List flags = Config.allFlags;
            return (int)zzpc.zzP();
         }
         case 13: {
            List flags = Config.allFlags;
            return zzpc.zzh();
         }
         case 14: {
            List flags = Config.allFlags;
            return (int)zzpc.zzu();
         }
         case 15: {
            List flags = Config.allFlags;
            return zzpc.zzZ();
         }
         default: {
            List flags = Config.allFlags;
            return zzpc.zza();
         }
      }
   }
}
