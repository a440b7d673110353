package unnamed;

import android.accounts.AuthenticatorDescription;
import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseIntArray;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.cloudmessaging.zzd;
import com.google.android.gms.internal.firebase_auth_api.zzaer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.internal.GenericIdpActivity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One class serves several roles picked by kind. Each method casts primary and secondary to the
 * types its role needs, so calling it on a handler built for another kind throws
 * ClassCastException.
 */
public final class ContactsHandler implements UploadListener, OnCompleteListener {
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Exactly one of primary and secondary is set, depending on the binder's descriptor. Any other
     * descriptor throws RemoteException.
     */
    public ContactsHandler(IBinder iBinder) throws RemoteException {
        this.kind = 12;
        String interfaceDescriptor = iBinder.getInterfaceDescriptor();
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.primary = new Messenger(iBinder);
            this.secondary = null;
        } else if (Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
            this.secondary = new zzd(iBinder);
            this.primary = null;
        } else {
            String str = "Invalid interface descriptor: ";
            interfaceDescriptor = String.valueOf(interfaceDescriptor);
            if (interfaceDescriptor.length() == 0) {
                interfaceDescriptor = new String(str);
            } else {
                interfaceDescriptor = str.concat(interfaceDescriptor);
            }
            throw new RemoteException();
        }
    }

    public static final String[] ID_PROJECTION = new String[]{"_id"};
    public static final String[] LOOKUP_PROJECTION = new String[]{"lookup"};
    public static final String[] DISPLAY_NAME_PROJECTION = new String[]{"display_name"};
    public static final String[] DATA_PROJECTION = new String[]{"mimetype", "data2", "data3"};
    public static final String[] GROUP_PROJECTION = new String[]{"_id", "title", "summ_count", "account_name", "account_type"};
    public static final LockObject lookupCache = new LockObject(4);
    public static ContactsHandler instance;
    public static WakefulIntentSender helper;
    public static final Object lock = new Object();

    /**
     * j is written as the group id in data1 and l as the raw contact id. A negative raw id is
     * skipped silently, and errors are only logged. A null l throws on unboxing.
     */
    public static void addContactToGroup(ContentResolver contentResolver, long j, Long l) {
        if (l.longValue() < 0) {
            return;
        }
        ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
        try {
            arrayList.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue("raw_contact_id", l).withValue("mimetype", "vnd.android.cursor.item/group_membership").withValue("data1", Long.valueOf(j)).build());
            contentResolver.applyBatch("com.android.contacts", arrayList);
        } catch (Exception e) {
            Logger2.error("ContactsHandler", "addContactToGroup exception : " + e.getMessage());
        }
    }

    public static Task startWakefulIntent(Context context, Intent intent, boolean z) {
        WakefulIntentSender wakefulIntentSender;
        // The sender is created once under lock from the first caller's context and shared by all
        // later calls.
        synchronized (lock) {
            if (helper == null) {
                helper = new WakefulIntentSender(context);
            }
            wakefulIntentSender = helper;
        }
        // In this branch the returned task completes with -1 at once and does not wait for the
        // send.
        if (z) {
            if (ActivityRequestBinding.getInstance().isAvailable(context)) {
                synchronized (SharedState.lock) {
                    if (SharedState.wakeLock == null) {
                        TimedWakeLock wakeLock = new TimedWakeLock(context, "wake:com.google.firebase.iid.WakeLockHolder");
                        SharedState.wakeLock = wakeLock;
                        synchronized (wakeLock.lock) {
                            wakeLock.referenceCounted = true;
                        }
                    }
                    // The extra is read before it is set and marked before send, so the receiving
                    // side sees it. A re-sent intent carrying it does not add another hold on the
                    // reference-counted lock.
                    boolean booleanExtra = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
                    intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
                    // only take the wake lock once per intent
                    if (!booleanExtra) {
                        // The lock is held for at most 60000 ms, that is 60 s, even if it is never
                        // released.
                        SharedState.wakeLock.acquire(60000L);
                    }
                    wakefulIntentSender.send(intent).addOnCompleteListener(new MultiResultCallback(intent, 15));
                }
            } else {
                wakefulIntentSender.send(intent);
            }
            return Tasks.forResult(Integer.valueOf(-1));
        }
        return wakefulIntentSender.send(intent).continueWith(new WorkExecutor(1), new FunctionHub(27));
    }

    public void setPostCallback(ItemHolder viewHolder, ContactCallback contactCallback) {
        ByteBufferCache byteBufferCache = (ByteBufferCache) this.primary;
        CallbackEntry callbackEntry = (CallbackEntry) byteBufferCache.get(viewHolder);
        if (callbackEntry == null) {
            callbackEntry = CallbackEntry.obtain();
            byteBufferCache.put(viewHolder, callbackEntry);
        }
        callbackEntry.postCallback = contactCallback;
        // Bit 8 marks POST. An existing entry is reused, so a PRE callback set earlier is kept.
        callbackEntry.flags |= 8;
    }

    public ContactData readContactData(Cursor cursor, int i, int i2, int i3) {
        int i4 = i;
        try {
            String string = cursor.getString(i);
            String string2 = cursor.getString(i2);
            String string3 = null;
            // A column index of 0 is treated like a missing one. Together with a -1 index for an
            // absent column, this means the phone number is looked up.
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

    public String getAccountLabel(AuthenticatorDescription authenticatorDescription) {
        int i = authenticatorDescription.labelId;
        String str = "ContactsHandler";
        try {
            Context createPackageContext = ((Context) this.primary).createPackageContext(authenticatorDescription.packageName, 0);
            // A labelId of 0 or less gives an empty string. Null means the package or resource
            // could not be loaded.
            String string = i > 0 ? createPackageContext.getResources().getString(i) : "";
            StringBuilder stringBuilder = new StringBuilder("getAccountLabelStringFromContext s=");
            stringBuilder.append(string);
            Logger2.debug(str, stringBuilder.toString());
            return string;
        } catch (Exception e) {
            Logger2.error(str, "get Exception: " + e.getMessage());
            String str2 = "Not found LabelStringFromContext for type=";
            String str3 = authenticatorDescription.type;
            StringBuilder stringBuilder2 = new StringBuilder(String.valueOf(str2).length() + String.valueOf(str3).length());
            stringBuilder2.append(str2);
            stringBuilder2.append(str3);
            Logger2.debug(str, stringBuilder2.toString());
            return null;
        }
    }

    /**
     * Returns -1 for an empty key, no match or an error, so callers test for a negative value.
     */
    public long getContactIdByLookup(String str) {
        if (!TextUtils.isEmpty(str)) {
            ContentResolver contentResolver = ((Context) this.primary).getContentResolver();
            Cursor cursor = null;
            try {
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, str);
                cursor = contentResolver.query(uri, ID_PROJECTION, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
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
     * Returns the lookup key of the first matching contact, or null when empty, not found or on
     * error.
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
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(str));
            cursor = contentResolver.query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(0);
                String lookupKey = cursor.getString(1);
                // The extra getContactIdByLookup call only feeds this log line and costs one more
                // query per match.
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

    @Override
    public Object get() {
        Context context = (Context) ((ContextProvider) this.primary).value;
        ScopeContext scopeContext = (ScopeContext) ((ExecutorProvider) this.secondary).get();
        return Container.create(MetadataSupplier.INSTANCE, new HandlerBinding(new QueryDispatcher(10), 19), Scopes.create(scopeContext), new MetadataConsumer(context, 0));
    }

    public String getPhoneNumberByLookup(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("getContactPhoneNumberByLookup ");
        stringBuilder.append(str);
        Logger2.debug("ContactsHandler", stringBuilder.toString());
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // The key is first resolved to a contact id. A negative id means no contact, and the cache
        // is never asked.
        long contactIdByLookup = getContactIdByLookup(str);
        if (contactIdByLookup < 0) {
            return null;
        }
        Context context = (Context) this.primary;
        return lookupCache.getPhoneNumber(context, contactIdByLookup);
    }

    public Bitmap getContactPhoto(String str) {
        if (!TextUtils.isEmpty(str)) {
            ContentResolver contentResolver = ((Context) this.primary).getContentResolver();
            ByteArrayInputStream inputStream = null;
            Cursor query = null;
            try {
                // The key goes through getLookupKey first, which returns the input unchanged when
                // it cannot be resolved.
                query = contentResolver.query(ContactsContract.Data.CONTENT_URI, null, "lookup = ? and mimetype = 'vnd.android.cursor.item/photo'", new String[]{String.valueOf(getLookupKey(str))}, null);
                if (query != null && query.moveToFirst()) {
                    byte[] bArr = null;
                    // stop at the first row that carries photo data
                    while (true) {
                        int columnIndex = query.getColumnIndex("data15");
                        if (columnIndex >= 0) {
                            bArr = query.getBlob(columnIndex);
                        }
                        // The cursor moves on before the blob is checked. A found blob is still
                        // kept, because the loop breaks before the next row is read.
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
            // The blob was copied into a byte array, so decoding after the cursor is closed is
            // fine. Query errors are not caught here and reach the caller.
            if (inputStream != null) {
                return BitmapFactory.decodeStream(inputStream);
            }
        }
        return null;
    }

    /**
     * Never returns null. A negative group id, a null cursor or any error gives an empty list.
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
            // The cursor starts before the first row, so moveToNext visits every row. Missing
            // columns give -1 indexes, which are passed on unchanged.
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
     * Same lookup as getContactLookupByPhone without its lock or extra id query. Returns null on
     * empty input, no match or error.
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

    public boolean hasContact(Application application, String str) {
        synchronized (this) {
            if (!TextUtils.isEmpty(str)) {
                // The nested call is synchronized on this too. Java monitors are reentrant, so
                // holding the lock here does not block it.
                if (!TextUtils.isEmpty(getContactLookupByPhone(str))) {
                    return true;
                }
                // At most two queries: first the number as given, then its normalized form.
                return !TextUtils.isEmpty(getContactLookupByPhone(PhoneNumbers.normalize(3, application, str)));
            }
        }
        return false;
    }

    public boolean isPhoneNumberOfContact(String str, long j) {
        synchronized (this) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("isContactHasNumber contactId=");
            stringBuilder.append(j);
            stringBuilder.append(" phone=");
            stringBuilder.append(str);
            Logger2.debug("ContactsHandler", stringBuilder.toString());
            // Only positive contact ids are checked. Zero or negative returns false without a
            // query.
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
                        int i = cursor.getInt(0);
                        StringBuilder stringBuilder3 = new StringBuilder("isContactHasNumber next_id : ");
                        stringBuilder3.append(i);
                        Logger2.debug("ContactsHandler", stringBuilder3.toString());
                        // Returns true on the first row whose id equals j. It returns false when
                        // no row matches or on error.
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
     * The flag must be 4 (PRE) or 8 (POST). Returns null when the holder has no entry or the bit
     * is not set. The entry may be back in the pool on return, so callers must not keep it.
     */
    public ContactCallback takeCallback(ItemHolder viewHolder, int i) {
        ByteBufferCache byteBufferCache = (ByteBufferCache) this.primary;
        int indexOfKey = byteBufferCache.indexOfKey(viewHolder);
        if (indexOfKey < 0) {
            return null;
        }
        CallbackEntry callbackEntry = (CallbackEntry) byteBufferCache.valueAt(indexOfKey);
        if (callbackEntry == null) {
            return null;
        }
        int i2 = callbackEntry.flags;
        if ((i2 & i) == 0) {
            return null;
        }
        // Only the requested bit is cleared, so each PRE or POST callback is handed out at most
        // once. A second call for the same bit returns null.
        int i3 = i2 & (~i);
        callbackEntry.flags = i3;
        ContactCallback contactCallback;
        if (i == 4) {
            contactCallback = callbackEntry.preCallback;
        } else if (i == 8) {
            contactCallback = callbackEntry.postCallback;
        } else {
            CoroutineErrors.report("Must provide flag PRE or POST");
            return null;
        }
        // recycle the entry once neither PRE nor POST is left
        if ((i3 & 12) == 0) {
            byteBufferCache.removeAt(indexOfKey);
            callbackEntry.flags = 0;
            callbackEntry.preCallback = null;
            callbackEntry.postCallback = null;
            CallbackEntry.POOL.release(callbackEntry);
        }
        return contactCallback;
    }

    public Task handleIntent(Intent intent) {
        // The Base64 payload is replaced by its decoded bytes under rawData, so later steps see
        // only raw bytes. Base64.decode throws IllegalArgumentException on malformed input.
        String stringExtra = intent.getStringExtra("gcm.rawData64");
        if (stringExtra != null) {
            intent.putExtra("rawData", Base64.decode(stringExtra, 0));
            intent.removeExtra("gcm.rawData64");
        }
        Context context = (Context) this.primary;
        WorkExecutor executor = (WorkExecutor) this.secondary;
        // Both the device and the app's target SDK must be 26 or higher to take the shared-sender
        // path.
        boolean targetsO = PlatformChecks.isAtLeastO() && context.getApplicationInfo().targetSdkVersion >= 26;
        // Tests bit 0x10000000 of the intent flags.
        boolean z = (intent.getFlags() & 268435456) != 0;
        // non-foreground intents on O+ go through the shared sender
        if (targetsO && !z) {
            return ContactsHandler.startWakefulIntent(context, intent, z);
        }
        // Otherwise the intent is processed on this handler's executor, so this path needs the
        // kind 1 constructor.
        Task call = Tasks.call(executor, new IntentCallable(0, context, intent));
        Continuation intentContinuation = new IntentContinuation(context, intent, z);
        return call.continueWithTask(executor, intentContinuation);
    }

    @Override
    public void onComplete(Task task) {
        GenericIdpActivity genericIdpActivity = (GenericIdpActivity) this.primary;
        String str = (String) this.secondary;
        ActionInfo actionInfo = GenericIdpActivity.I;
        Intent intent = new Intent("android.intent.action.VIEW");
        // The check uses a VIEW intent without data, so it only asks whether any VIEW handler
        // exists at all.
        if (genericIdpActivity.getPackageManager().resolveActivity(intent, 0) == null) {
            zzaer.zzb(genericIdpActivity, str);
            return;
        }
        List<ResolveInfo> queryIntentServices = genericIdpActivity.getPackageManager().queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
        boolean z = (queryIntentServices == null || queryIntentServices.isEmpty()) ? false : true;
        // prefer a Custom Tab when a provider is installed, else a plain browser intent
        if (z) {
            Intent intent2 = new Intent("android.intent.action.VIEW");
            if (!intent2.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle bundle = new Bundle();
                // A null session binder is still put in, so the intent carries the session extra
                // even without a bound session.
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent2.putExtras(bundle);
            }
            intent2.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            intent2.putExtras(new Bundle());
            intent2.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            // getResult throws if the task failed, so this path assumes a successful task with a
            // Uri result.
            intent2.setData((Uri) task.getResult());
            genericIdpActivity.startActivity(intent2, null);
            return;
        }
        Intent intent3 = new Intent("android.intent.action.VIEW", (Uri) task.getResult());
        intent3.putExtra("com.android.browser.application_id", str);
        intent3.addFlags(1073741824);
        intent3.addFlags(268435456);
        genericIdpActivity.startActivity(intent3);
    }

    /**
     * Never returns null for a non-empty input. Query errors are logged and the input key is
     * returned.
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

    public void clearPreFlag(ItemHolder viewHolder) {
        CallbackEntry callbackEntry = (CallbackEntry) ((ByteBufferCache) this.primary).get(viewHolder);
        if (callbackEntry != null) {
            // Only bit 1 is cleared (-2 is ~1), and bits 4 and 8 are kept. The entry stays in the
            // cache even when no bits remain.
            callbackEntry.flags &= -2;
        }
    }

    /**
     * Returns 0 at once when Play services are not required. Results are cached per minimum APK
     * version, with -1 as the miss marker, so a checker result of -1 would never be served from
     * the cache.
     */
    public int checkPlayServices(Context context, PlayServicesRequirement playServicesRequirement) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(playServicesRequirement);
        if (!playServicesRequirement.requiresGooglePlayServices()) {
            return 0;
        }
        int i;
        int minApkVersion = playServicesRequirement.getMinApkVersion();
        SparseIntArray sparseIntArray = (SparseIntArray) this.primary;
        synchronized (sparseIntArray) {
            i = sparseIntArray.get(minApkVersion, -1);
        }
        if (i != -1) {
            return i;
        }
        sparseIntArray = (SparseIntArray) this.primary;
        synchronized (sparseIntArray) {
            // a higher required version that already succeeded also covers this one
            i = -1;
            int i2 = 0;
            while (i2 < sparseIntArray.size()) {
                int keyAt = sparseIntArray.keyAt(i2);
                if (keyAt <= minApkVersion || sparseIntArray.get(keyAt) != 0) {
                    i2++;
                } else {
                    i = 0;
                    break;
                }
            }
            if (i == -1) {
                i = ((PlayServicesChecker) this.secondary).resolveErrorCode(context, minApkVersion);
            }
            // Every result is cached, failures included, so a version is checked at most once
            // unless two threads race between the two locked blocks. In that case both compute it
            // and the last put wins.
            sparseIntArray.put(minApkVersion, i);
        }
        return i;
    }

    public void removeEntry(ItemHolder viewHolder) {
        HolderArray holderArray = (HolderArray) this.secondary;
        for (int size = holderArray.size() - 1; size >= 0; size--) {
            // Only the highest-index slot holding this holder is marked. The slot becomes DELETED
            // and garbage is set, so compaction happens later instead of shifting the arrays now.
            if (viewHolder == holderArray.valueAt(size)) {
                Object[] objArr = holderArray.values;
                Object obj = objArr[size];
                Object obj2 = SharedState.DELETED;
                if (obj != obj2) {
                    objArr[size] = obj2;
                    holderArray.garbage = true;
                }
                break;
            }
        }
        // The callback entry is cleared before release so a pooled entry never carries old
        // callbacks.
        CallbackEntry callbackEntry = (CallbackEntry) ((ByteBufferCache) this.primary).remove(viewHolder);
        if (callbackEntry != null) {
            callbackEntry.flags = 0;
            callbackEntry.preCallback = null;
            callbackEntry.postCallback = null;
            CallbackEntry.POOL.release(callbackEntry);
        }
    }

    public void setContentPadding(int i, int i2, int i3, int i4) {
        CardView cardView = (CardView) this.secondary;
        cardView.d.set(i, i2, i3, i4);
        Rect rect = cardView.c;
        CardView.a(cardView, i + rect.left, i2 + rect.top, i3 + rect.right, i4 + rect.bottom);
    }

    @Override
    public String toString() {
        // Only kind 7 has its own format. It prints the first 9 entries, so entries must hold at
        // least 9 elements when primary is set.
        int i = this.kind;
        if (i != 7) {
            return super.toString();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[ ");
        if (((SummaryBox) this.primary) != null) {
            int i2 = 0;
            while (i2 < 9) {
                stringBuilder.append(((SummaryBox) this.primary).entries[i2]);
                stringBuilder.append(" ");
                i2++;
            }
        }
        stringBuilder.append("] ");
        stringBuilder.append((SummaryBox) this.primary);
        return stringBuilder.toString();
    }

    /**
     * primary stays null, so methods that cast primary cannot be used with this constructor.
     */
    public ContactsHandler(Object obj, int i) {
        this.kind = i;
        this.secondary = obj;
    }

    public ContactsHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    public ContactsHandler(LinearLayout linearLayout, StatusDao statusDao, Toolbar toolbar) {
        this.kind = 5;
        this.primary = statusDao;
        this.secondary = toolbar;
    }

    /**
     * Kind 10 pairs a version cache with the default checker, and kind 11 leaves both fields null.
     * Any other kind gets the callback cache and holder array used by the callback methods.
     */
    public ContactsHandler(int i) {
        this.kind = i;
        switch (i) {
            case 10:
                PlayServicesChecker checker = PlayServicesChecker.DEFAULT_INSTANCE;
                this.primary = new SparseIntArray();
                this.secondary = checker;
                return;
            case 11:
                return;
            default:
                this.primary = new ByteBufferCache(0);
                this.secondary = new HolderArray();
                return;
        }
    }

    /**
     * Only kind 1 gets an executor, which handleIntent needs. Other kinds keep just the context.
     */
    public ContactsHandler(Context context, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.primary = context;
                this.secondary = new WorkExecutor(1);
                return;
            case 3:
                this.primary = context;
                this.secondary = null;
                return;
            default:
                this.primary = context;
                return;
        }
    }

    public ContactsHandler(ProgressState2 progressState2, ConcurrentCache concurrentCache, MetadataParser metadataParser) {
        this.kind = 6;
        ActivityRequestBinding activityRequestBinding = new ActivityRequestBinding(concurrentCache, metadataParser, new FragmentCallbackDispatcher(2));
        this.primary = progressState2;
        this.secondary = activityRequestBinding;
    }
}
