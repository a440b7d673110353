/*
 * Static helpers for the SDK layer: argument and state checks that raise errors through Validate
 * or Errors, byte-stream reading in growing chunks, rule file caching per use case, custom-tab
 * package and redirect URI lookup through the PackageManager, Google sign-in result decoding, and
 * coroutine scope setup and cancellation. readAllBytes and concatBuffers work as a pair: the first
 * fills a queue of chunks and the second joins them into one exact-size array. The redirect and
 * package helpers check ClassExclusions.EXCLUSIONS first and, on any Throwable, report it to
 * ClassExclusions and return null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.facebook.FacebookSdkNotInitializedException;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkUtils {

    public static final ContextScope createScope(CoroutineContext context) {
        // Adds a fresh job when the context does not carry one yet
        return new ContextScope(context.get(ChannelRegistry.JOB_KEY) == null ? context.plus(JobFactory.createJob()) : context);
    }

    /**
     * Marks each occurrence of bold in fullString with a bold span, resuming the search at end +
     * 1. For "ab ab" and "ab", spans cover 0..2 and 3..5, then from becomes 6 and the loop stops.
     * Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
     */
    public static void applyBoldSpans(SpannableStringBuilder span, String fullString, String bold) {
        int end;
        for (int from = 0; from < fullString.length(); from = end + 1) {
            int start = fullString.indexOf(bold, from);
            end = bold.length() + start;
            if (start == -1 || end > fullString.length()) {
                break;
            }
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, 17);
        }
    }

    /**
     * Returns null for a null object and also when use_case, asset_uri, version_id or thresholds
     * is missing or mistyped, because the outer catch swallows the exception and leaves entry
     * null; rules_uri alone may be absent.
     */
    public static RuleEntry parseFeatureConfig(final JSONObject json) {
        RuleEntry entry = null;
        if (json == null) {
            return null;
        }
        try {
            final String useCase = json.getString("use_case");
            final String assetUri = json.getString("asset_uri");
            final String rulesUri = json.optString("rules_uri", null);
            final int versionId = json.getInt("version_id");
            ThresholdParser parser = ThresholdParser.INSTANCE;
            final JSONArray jsonArray = json.getJSONArray("thresholds");
            Set exclusions = ClassExclusions.EXCLUSIONS;
            float[] thresholds;
            // Thresholds become null, while the entry is still built, when ThresholdParser or its
            // instance is in ClassExclusions, or when parsing throws anything other than a
            // per-item JSONException.
            if (!exclusions.contains(ThresholdParser.class)) {
                try {
                    if (!exclusions.contains(parser) && jsonArray != null) {
                        try {
                            thresholds = new float[jsonArray.length()];
                            int length = jsonArray.length();
                            for (int i = 0; i < length; i++) {
                                try {
                                    String value = jsonArray.getString(i);
                                    // An element whose getString fails stays 0f, but a non-numeric
                                    // string throws NumberFormatException, which the enclosing
                                    // catch turns into a null array: ["0.5","x"] gives null
                                    // thresholds, not [0.5, 0].
                                    thresholds[i] = Float.parseFloat(value);
                                } catch (JSONException e) {
                                    // Skip
                                }
                            }
                        } catch (Throwable e) {
                            ClassExclusions.report(e, parser);
                            thresholds = null;
                        }
                    } else {
                        thresholds = null;
                    }
                } catch (Throwable e) {
                    ClassExclusions.report(e, ThresholdParser.class);
                    thresholds = null;
                }
            } else {
                thresholds = null;
            }
            entry = new RuleEntry(
                    Objects.requireNonNull(useCase),
                    Objects.requireNonNull(assetUri),
                    rulesUri,
                    versionId,
                    thresholds
            );
        } catch (Exception e) {
            // Skip
        }
        return entry;
    }


    public static void checkNotEmpty(final String value, final String argName) {
        // value must be non-null; an empty string reaches Validate.argumentError with the argument
        // name in the message.
        if (value.length() > 0) return;
        else {
            Validate.argumentError(StringConcat.concat("Argument '", argName, "' cannot be empty"));
        }
    }



    /**
     * Deletes the rule files of the given use case that belong to another version, then loads
     * the rule file of this version, downloading it first if it is not on the disk.
     *
     * @param config        The download config.
     * @param callbacks  The callbacks to be invoked when the rules are loaded.
     */
    public static void downloadModel(final RuleEntry config, final ArrayList callbacks) {
        final String useCase = config.useCase;
        final int version = config.versionId;
        File rulesDir = ObjectPool.getRulesDirectory();
        if (rulesDir != null) {
            File[] files =
                    rulesDir.listFiles();
            if (files != null && files.length > 0) {
                // Files starting with the use case but not with the current useCase_version prefix
                // are deleted; with use case "u" and version 3, "u_2" goes while "u_3" stays.
                final String outDatedUseCaseChecker =
                        useCase + "_" + version;
                for (File file : files) {
                    final String fileName = file.getName();
                    if (fileName.startsWith(useCase) &&
                            !fileName.startsWith(outDatedUseCaseChecker)) {
                        // This is an out of date use case that is on the disk, to avoid using old model
                        // delete them up front
                        file.delete();
                    }
                }
            }
        }
        final String ruleFileName = useCase + "_" + version;
        final String assetUri = config.assetUri;

        final MultiResultCallback multiResultCallback =
                new MultiResultCallback(callbacks, 6);
        final File ruleFile = new File(ObjectPool.getRulesDirectory(), ruleFileName);
        // An existing file is reused without checking its contents; only a missing file triggers a
        // download from assetUri to that path.
        if (ruleFile.exists()) {
            multiResultCallback.loadRuleFiles(ruleFile);
        } else {
            // Download the rule file
            new RuleDownloadTask(
                    assetUri,
                    ruleFile,
                    multiResultCallback).execute();
        }
    }

    /**
     * Maps 0, 1 and 2 to 1, 2 and 3 by comparing value with each candidate minus one; any other
     * input yields the default 1, so 1 gives 2 and 7 gives 1.
     */
    public static int findMatchingValue(int value) {
        int[] values = {1, 2, 3};
        for (int index = 0; index < 3; index++) {
            int result = values[index];
            int ordinal = result - 1;
            if (result == 0) {
                throw null;
            }
            if (ordinal == value) {
                return result;
            }
        }
        return 1;
    }

    /**
     * The message is formatted only on failure, through StringUtils.lenientFormat, before it
     * reaches Validate.stateError.
     */
    public static void checkCondition(boolean condition, String message, Object... args) {
        if (condition) return;
        else {
            Validate.stateError(StringUtils.lenientFormat(message, args));
        }
    }

    public static final void checkOffsetAndCount(long j, long j2, long j3) {
        // OR-ing offset and count is negative if either is, so one test covers both signs; the
        // rest rejects an offset past size or a count beyond size - offset. Size 10, offset 8,
        // count 3 throws, since only 2 bytes remain.
        if ((j2 | j3) < 0 || j2 > j || j - j2 < j3) {
            String message = "size=" + j + " offset=" + j2 + " byteCount=" + j3;
            throw new ArrayIndexOutOfBoundsException(message);
        }
    }

    /**
     * Joins queued chunks into exactly i bytes, removing them as it goes; every chunk before the
     * last must be full and together they must hold i bytes, or remove throws
     * NoSuchElementException. An empty deque gives an empty array whatever i is.
     */
    public static byte[] concatBuffers(ArrayDeque<byte[]> arrayDeque, int i) {
        if (arrayDeque.isEmpty()) {
            return new byte[0];
        }
        byte[] initialElement = arrayDeque.remove();
        if (initialElement.length == i) return initialElement;

        int remaining = i - initialElement.length;
        // copyOf pads or trims the first chunk to length i and the loop fills the rest: for chunks
        // of 128 and 512 bytes and i = 300, 128 bytes come from the first and 172 from the second
        // at offset 128.
        byte[] result = Arrays.copyOf(initialElement, i);
        while (remaining > 0) {
            byte[] array = arrayDeque.remove();
            int c = Math.min(remaining, array.length);
            int offset = i - remaining;
            System.arraycopy(array, 0, result, offset, c);
            remaining -= c;
        }
        return result;
    }

    public static final Object runOnContext(BinaryOperation binaryOperation, Continuation continuation) {
        // The new coroutine shares the caller continuation's context, and whatever
        // startUndispatched returns is passed straight back to the caller.
        ScopeCoroutine coroutine = new ScopeCoroutine(continuation, continuation.getContext());
        return CoroutineStarter.startUndispatched(coroutine, true, coroutine, binaryOperation);
    }


    public static Component buildComponent(String str, String str2) {
        ComponentInfo componentInfo = new ComponentInfo(str, str2);
        ComponentBuilder b = Component.builder(ComponentInfo.class);
        b.type = 1;
        b.factory = new ComponentFactory(componentInfo, 0);
        return b.build();
    }

    public static BundleData parseBundle(Bundle bundle, Bundle defaultBundle) {
        // Default to `defaultBundle` if `bundle` is `null`
        Bundle finalBundle = bundle != null ? bundle : defaultBundle;
        // With both bundles null the result wraps EmptyOrderedMap.INSTANCE instead of building a
        // map.
        if (finalBundle == null) {
            BundleData bundleData = new BundleData();
            new LinkedHashMap<>();
            bundleData.values = new LazyViewModel(EmptyOrderedMap.INSTANCE);
            return bundleData;
        }
        ClassLoader classLoader = BundleData.class.getClassLoader();
        // Setting this class's loader lets Bundle.get unparcel custom Parcelable values the
        // default loader cannot resolve.
        finalBundle.setClassLoader(classLoader);
        final int size = finalBundle.size();
        MutableOrderedMap mutableOrderedMap = new MutableOrderedMap(size);
        for (String key : finalBundle.keySet()) {
            key.getClass();
            // Values are copied in the Bundle's key order into a map pre-sized to its size; the
            // getClass call above throws for a null key first.
            mutableOrderedMap.put(key, finalBundle.get(key));
        }
        MutableOrderedMap orderedMap = mutableOrderedMap.build();
        BundleData bundleData = new BundleData();
        new LinkedHashMap<>();
        bundleData.values = new LazyViewModel(orderedMap);
        return bundleData;
    }

    /**
     * Unlike buildComponent, this declares a required Context dependency, and its factory is a
     * RuleCallback built from str and contextFactory.
     */
    public static Component buildComponentWithContext(String str, ContextFactory contextFactory) {
        ComponentBuilder b = Component.builder(ComponentInfo.class);
        b.type = 1;
        b.add(Dependencies.required(Context.class));
        b.factory = new RuleCallback(str, 8, contextFactory);
        return b.build();
    }

    public static final String getChromePackage() {
        // Returns the first service from queryIntentServices for the custom tabs action whose
        // package is in CHROME_PACKAGES, so the query order decides between several installed
        // builds; null when none matches, when excluded, or on any Throwable.
        if (!ClassExclusions.EXCLUSIONS.contains(SdkUtils.class)) {
            try {
                Context context = FacebookSdkState.getApplicationContext();
                Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
                List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(serviceIntent, 0);
                String[] chromePackages = CHROME_PACKAGES;
                HashSet chromePackageSet = new HashSet<>(CollectionSizing.mapCapacity(3));
                ArrayHelpers.toCollection(chromePackages, chromePackageSet);
                for (ResolveInfo resolveInfo : resolveInfos) {
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    if (serviceInfo != null && chromePackageSet.contains(serviceInfo.packageName)) {
                        return serviceInfo.packageName;
                    }
                }
            } catch (Throwable th) {
                ClassExclusions.report(th, SdkUtils.class);
                return null;
            }
        }
        return null;
    }

    public static final String getDefaultRedirectUri() {
        if (ClassExclusions.EXCLUSIONS.contains(SdkUtils.class)) {
            return null;
        }
        try {
            // For package com.example.app the host part becomes cct.com.example.app.
            return "fbconnect://cct." + FacebookSdkState.getApplicationContext().getPackageName();
        } catch (Throwable th) {
            ClassExclusions.report(th, SdkUtils.class);
            return null;
        }
    }

    public static Task<GoogleSignInAccount> getSignInResultTask(Intent intent) {
        ChannelAccount defaultAccountProvider = DefaultAccountProvider.INSTANCE;
        Status status = Status.o;
        SignInResult signInResult;
        // No intent yields Status.o without an account; an intent lacking an account uses its
        // googleSignInStatus extra, or Status.o when that is absent; an account always pairs with
        // Status.e.
        if (intent == null) {
            signInResult = new SignInResult(null, status);
        } else {
            Status parcelableExtra = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            if (googleSignInAccount == null) {
                Status sign = parcelableExtra != null ? parcelableExtra : status;
                signInResult = new SignInResult(null, sign);
            } else {
                Status status2 = Status.e;
                signInResult = new SignInResult(googleSignInAccount, status2);
            }
        }
        Status status3 = signInResult.status;
        // Success needs both a status passing R() and a non-null account; anything else becomes a
        // failed Task whose exception is built from the status.
        if (status3.R()) {
            GoogleSignInAccount googleSignInAccount2 = signInResult.account;
            if (googleSignInAccount2 != null) {
                return Tasks.forResult(googleSignInAccount2);
            }
        }
        return Tasks.forException(EntityDeletionOrUpdateAdapter.toApiException(status3));
    }

    public static final String getValidRedirectUri(String redirectUri) {
        // Tries the caller's URI, then the default one, and returns "" when neither resolves
        // solely to this app's CustomTabActivity.
        if (ClassExclusions.EXCLUSIONS.contains(SdkUtils.class)) {
            return null;
        }
        try {
            if (hasCustomTabRedirectActivity(FacebookSdkState.getApplicationContext(), redirectUri)) {
                return redirectUri;
            }
            if (hasCustomTabRedirectActivity(FacebookSdkState.getApplicationContext(), getDefaultRedirectUri())) {
                return getDefaultRedirectUri();
            }
            return "";
        } catch (Throwable th) {
            ClassExclusions.report(th, SdkUtils.class);
            return null;
        }
    }

    public static final boolean hasCustomTabRedirectActivity(Context context, String redirectUri) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfos;
        if (packageManager != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(redirectUri));
            // A VIEW intent with DEFAULT and BROWSABLE categories finds the activities that would
            // open this URI from a browser.
            resolveInfos = packageManager.queryIntentActivities(intent, 64);
        } else {
            resolveInfos = null;
        }
        if (resolveInfos != null) {
            // Every activity handling the URI must be this app's CustomTabActivity
            boolean found = false;
            // found makes an empty result list return false, while a single handler from elsewhere
            // returns false at once.
            for (ResolveInfo resolveInfo : resolveInfos) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (Equality.areEqual(activityInfo.name, "com.facebook.CustomTabActivity")
                        && Equality.areEqual(activityInfo.packageName, context.getPackageName())) {
                    found = true;
                    continue;
                }
                return false;
            }
            return found;
        }
        return false;
    }

    public static final void checkRequests(RequestBatch requests) {
        // Nulls are checked before emptiness, so a batch holding a null fails through Errors.fail
        // and returns before the empty check.
        Iterator iterator = requests.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                Errors.fail("Container 'requests' cannot contain null values");
                return;
            }
        }
        if (!requests.isEmpty()) {
            return;
        }
        Validate.argumentError("Container 'requests' cannot be empty");
    }

    /**
     * Unlike checkNotEmpty, a null value is handled here and sent to Validate.argumentError just
     * like an empty string.
     */
    public static final void checkNotNullOrEmpty(String value, String argName) {
        if (value != null && value.length() > 0) {
            return;
        }
        Validate.argumentError(StringConcat.concat("Argument '", argName, "' cannot be null or empty"));
    }

    public static final void sdkInitialized() {
        if (!FacebookSdkState.initialized.get()) {
            throw new FacebookSdkNotInitializedException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
    }

    /**
     * Reads the whole source into a byte array, growing the chunk size as it goes.
     */
    public static byte[] readAllBytes(InputSource source) throws IOException {
        ArrayDeque<byte[]> buffers = new ArrayDeque<>(20);
        // highestOneBit(0) is 0, so the first chunk is 128 bytes; later chunks grow fourfold below
        // 4096 and twofold above, giving 128, 512, 2048, 8192, 16384 and so on.
        int bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalRead = 0;
        // 2147483639 is Integer.MAX_VALUE - 8, the total cap; the last chunk is shortened so the
        // running total never passes it.
        while (totalRead < 2147483639) {
            int chunkSize = Math.min(bufferSize, 2147483639 - totalRead);
            byte[] buffer = new byte[chunkSize];
            buffers.add(buffer);
            int offset = 0;
            while (offset < chunkSize) {
                int read = source.read(buffer, offset, chunkSize - offset);
                if (read == -1) {
                    // At end of stream only totalRead bytes are joined, dropping the unfilled tail
                    // of the last chunk.
                    return concatBuffers(buffers, totalRead);
                }
                offset += read;
                totalRead += read;
            }
            long nextSize = (long) bufferSize * (bufferSize < 4096 ? 4 : 2);
            // Growth is computed as a long, so a size past Integer.MAX_VALUE is clamped instead of
            // wrapping to a negative int.
            if (nextSize > 2147483647L) {
                bufferSize = Integer.MAX_VALUE;
                continue;
            }
            if (nextSize < -2147483648L) {
                bufferSize = Integer.MIN_VALUE;
                continue;
            }
            bufferSize = (int) nextSize;
        }
        // Reaching the cap is only an error if the source still has data, which one extra read()
        // decides.
        if (source.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return concatBuffers(buffers, 2147483639);
    }

    public static final int DEFAULT_FLAGS = 0;

    public static final String[] CHROME_PACKAGES = {
            "com.android.chrome",
            "com.chrome.beta",
            "com.chrome.dev"
    };

    public static final IntTriple DEFAULT_TRIPLE;

    static {
        new SdkStateTracker();
        DEFAULT_TRIPLE = new IntTriple(64, 65, 20);
    }

    public static void cancelScope(final CoroutineScope https) {
        // The job is looked up under ChannelRegistry.JOB_KEY, the same key createScope checks
        // before adding a job; without one, ErrorLog.illegalState reports the scope instead of
        // cancelling.
        final Job job = (Job) https.getCoroutineContext().get(ChannelRegistry.JOB_KEY);
        if (job != null) {
            job.cancel(null);
        } else {
            ErrorLog.illegalState(https, "Scope cannot be cancelled because it does not have a job: ");
        }
    }


    public abstract void onError(final Throwable throwable);

    public abstract void onResult(final ActivityRequestBinding taskResult);
}
