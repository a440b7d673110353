/*
 * One class serves several callback interfaces, and kind picks the behaviour of each method; a
 * kind not matched by a case falls to that method's default branch. Static helpers read single
 * Insets edges or throw exceptions whose messages are built by appending the given values. The
 * constructor taking a ComponentRegistrar ignores it and fixes kind 14, which no switch here
 * lists, so that instance always takes the default branches.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Insets;

import com.facebook.FacebookException;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.database.DatabaseRegistrar;

import java.nio.charset.Charset;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class FunctionHub
        implements SdkInfoProvider, Transformer, FlagListener,
        Continuation, ComponentFactory {

    public final int kind;

    public FunctionHub(ComponentRegistrar callback) {
        this.kind = 14;
    }

    public static int getLeftInset(Insets value) {
        return value.left;
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * The value is appended after the message with no separator, e.g. "bad index: " and 7 give
     * "bad index: 7".
     */
    public static void throwIllegalArgument(Object value, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static int getBottomInset(Insets value) {
        return value.bottom;
    }

    public static void throwFacebookException(String message) {
        throw new FacebookException(message);
    }

    public static int getTopInset(Insets value) {
        return value.top;
    }

    public static int getRightInset(Insets value) {
        return value.right;
    }

    /**
     * Concatenates the message and the three values in argument order, without separators.
     */
    public static void throwIllegalArgumentWithValues(String message, Object additional1, Object actual, Object expected) {
        throw new IllegalArgumentException(new StringBuilder(message).append(additional1).append(actual).append(expected).toString());
    }

    // Functional interfaces:

    // SdkInfoProvider:
    @Override
    public final String getSdkVersion(Context context) {
        // Returned unchanged when getApplicationInfo gives null.
        String result = "";
        switch (this.kind) {
            // Kind 28 reports the target SDK and every other kind the minimum SDK, e.g. a
            // minSdkVersion of 21 returns "21".
            case 28:
                ApplicationInfo info = context.getApplicationInfo();
                if (info != null) {
                    result = String.valueOf(info.targetSdkVersion);
                }
                break;
            default:
                ApplicationInfo info1 = context.getApplicationInfo();
                if (info1 != null) {
                    result = String.valueOf(info1.minSdkVersion);
                }
        }
        return result;
    }

    // Transformer:
    @Override
    public Object apply(Object eventPayload) {
        switch (this.kind) {
            case 2:
                // Kind 2 serialises an EventPayload with PayloadEncoder and returns its UTF-8
                // bytes; any other kind expects a SessionEvent, and a payload of the wrong type
                // fails the cast.
                PayloadFactory.instance.getClass();
                String json = PayloadEncoder.INSTANCE.encode((EventPayload) eventPayload);
                return json.getBytes(Charset.forName("UTF-8"));
            default:
                String encodedpayload = SessionEncoder.instance.encode((SessionEvent) eventPayload);
                // These getClass calls act as null checks on the encoded string and on the byte
                // array.
                encodedpayload.getClass();
                byte[] bytes = encodedpayload.getBytes(Charsets.UTF_8);
                bytes.getClass();
                return bytes;
        }
    }

    // Continuation:
    @Override public final Object then(Task task) {
        // The task is ignored: kind 26 yields 403, all other kinds yield -1, boxed as an Integer.
        int result = -1;
        switch (this.kind) {
            case 26:
                result = 403;
        }
        return result;
    }

    // FlagListener:
    @Override public void onToggle(boolean enabled) {
        // Every branch acts only when enabled is true; false leaves flags and registrations as
        // they were.
        switch (this.kind) {
            case 21:
                // Kind 21 needs both the toggle and DeviceCheck.isEnabled before registering error
                // logs 20, 21 and 22 for crash, error and ANR reports.
                if (enabled && DeviceCheck.isEnabled()) {
                    ReportManager.register(new ErrorLog(20), ReportType.CrashReport);
                    ReportManager.register(new ErrorLog(21), ReportType.ErrorReport);
                    ReportManager.register(new ErrorLog(22), ReportType.AnrReport);
                }
                break;
            case 22:
                if (enabled) {
                    // Skipped once ReportSetup is in the exclusion set; any throwable from
                    // creating, queueing or flushing goes to ClassExclusions.handleError instead
                    // of propagating.
                    if (!ClassExclusions.excluded.contains(ReportSetup.class)) {
                        try {
                            ReportHandler low = new ReportHandler();
                            ReportQueue.pending.add(low);
                            ReportQueue.flush();
                        } catch (Throwable th) {
                            ClassExclusions.handleError(th, ReportSetup.class);
                        }
                    }
                }
                break;
            case 23:
                // Kinds 23, 24 and the default each set one of three AppContextProvider flags.
                if (enabled) {
                    AppContextProvider.featureA = true;
                }
                break;
            case 24:
                if (enabled) {
                    AppContextProvider.featureB = true;
                }
                break;
            default:
                if (enabled) {
                    AppContextProvider.featureC = true;
                }
        }
    }

    // ComponentFactory:
    @Override public Object create(StorageRequest container) {
        switch (this.kind) {
            case 3:
                return DatabaseRegistrar.a(container);
            case 4:
                // Kind 4 gathers the set registered for Marker and pairs it with the shared
                // ActionBarDelegate.
                Set oldPipelines = container.getSetOf(StateValue.of(Marker.class));
                ActionBarDelegate object = ActionBarDelegate.instance;
                if (object == null) {
                    synchronized(ActionBarDelegate.class) {
                        object = ActionBarDelegate.instance;
                        // Checked again inside the class lock, so two threads racing past the
                        // first check do not both create an instance.
                        if (object == null) {
                            object = new ActionBarDelegate(0);
                            ActionBarDelegate.instance = object;
                        }
                    }
                }
                return new SetProvider(oldPipelines, object);
            case 15:
                // Kinds 15, 16 and 17 return the executors held by ExecutorsRegistrar a, c and b
                // respectively.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 16:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 17:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            default:
                LazySupplier result = ExecutorsRegistrar.a;
                // Any other kind, including 14, returns Unset.INSTANCE.
                return Unset.INSTANCE;
        }
    }

    public FunctionHub(int kind) {
        this.kind = kind;
    }
}
