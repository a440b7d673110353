/*
 * Multi-purpose adapter whose type code and delegate object, both fixed at construction, decide
 * which of its many interface methods are meaningful. Each constructor stores a specific delegate,
 * such as a handler, map, service client, preferences store or RecyclerView. The interface methods
 * cast delegate to the type they expect, so a method must only be called on an instance built with
 * the matching delegate. perform and get also switch on type, and the int constructor builds its
 * delegate from it. getInstance keeps one lazily created type-0 instance that has no delegate.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.firebase.ui.auth.data.model.FlowParameters;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.zalneren.callsautoresponder.screen.preference.NumberEditTextPreference;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class ResourceHolder implements RemoteCall, ConnectionResultCallback, EditTextBinder, CollapsedSizeSpec, ChildBoundsCallback, ViewCommand, ObjectSource, ValueProvider, InstanceSource, ValueFactory {
    /**
     * Shared instance created by getInstance with no delegate.
     */
    public static ResourceHolder instance;
    /**
     * Fallback info source used by the default constructor branch when the descriptor factory
     * cannot be loaded.
     */
    public static final BasicInfoSource sharedPool = new BasicInfoSource(1);

    /**
     * Per-type backing object. It is public and not final, so getScratchAuth can fill it lazily
     * while the constructors set it once.
     */
    public Object delegate;
    public final int type;

    public ResourceHolder(int type) {
        this.type = type;
        // Types 10, 15 and 16 build a handler or a map. Every other value falls to the default
        // branch and builds a composite message info source.
        switch (type) {
            case 10:
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                // API 28 and up offers a public factory for an asynchronous main-thread handler.
                // Older releases try the hidden three-argument constructor with async set to true.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerApi28.createAsync(mainLooper);
                } else {
                    try {
                        Class<?>[] parameterTypes = {Looper.class, Handler.Callback.class, Boolean.TYPE};
                        handler = (Handler) Handler.class.getDeclaredConstructor(parameterTypes).newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException |
                             NoSuchMethodException e) {
                        // If the hidden constructor cannot be found or reached, a plain
                        // synchronous main-looper handler is used instead.
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside the constructor itself is unwrapped. Runtime
                        // exceptions and errors propagate as they are, and anything else is handed
                        // to ErrorReporter.rethrow.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw ((RuntimeException) cause);
                        } else if (cause instanceof Error) {
                            throw ((Error) cause);
                        } else {
                            ErrorReporter.rethrow(cause);
                            throw null;
                        }
                    }
                }
                this.delegate = handler;
                return;
            case 15:
                this.delegate = new ConcurrentHashMap();
                return;
            case 16:
                // Insertion order matters here: build returns initializers in the order
                // addInitializer received them.
                this.delegate = new LinkedHashMap();
                return;
            default:
                SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
                MessageInfoSource infoSource = null;
                try {
                    // Any failure to load the class or call getInstance, including the class being
                    // absent, falls back to sharedPool.
                    infoSource = (MessageInfoSource) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                } catch (Exception e) {
                    infoSource = sharedPool;
                }
                // The default source comes first in the composite, followed by the loaded or
                // fallback source.
                MessageInfoSource[] sources = {BasicInfoSource.defaultSource, infoSource};
                CompositeInfoSource compositeSource = new CompositeInfoSource();
                compositeSource.sources = sources;
                Charset utf8 = ByteStrings.UTF8;
                this.delegate = compositeSource;
                return;
        }
    }

    public ResourceHolder(DeferredProvider deferredProvider) {
        this.type = 2;
        this.delegate = new AtomicReference();
        // delegate starts as an empty AtomicReference, and DispatchCallback with code 4 is
        // registered to run once deferredProvider is ready.
        deferredProvider.whenReady(new DispatchCallback(this, 4));
    }

    public static boolean isAnonymousUpgrade(FirebaseAuth auth, FlowParameters parameters) {
        // Returns true only when the parameters allow anonymous upgrade, auth.f holds a user and
        // that user's Z() returns true. Every other combination returns false.
        if (parameters.isAnonymousUpgradeEnabled()) {
            FirebaseUser user = auth.f;
            if (user != null && user.Z()) {
                return true;
            }
        }
        return false;
    }

    public static synchronized ResourceHolder getInstance() {
        ResourceHolder resourceHolder;
        // The static synchronized method already holds the ResourceHolder.class monitor, so this
        // block re-enters the same lock. The first caller creates a type-0 instance with no
        // delegate, and later callers get that same instance.
        synchronized (ResourceHolder.class) {
            if (instance == null) {
                instance = new ResourceHolder(0, false);
            }
            resourceHolder = instance;
        }
        return resourceHolder;
    }

    public ResourceHolder(ServiceClient serviceClient) {
        this.type = 4;
        // A null serviceClient fails here with NullPointerException rather than later in
        // onConnectionResult.
        Objects.requireNonNull(serviceClient);
        this.delegate = serviceClient;
    }

    public ResourceHolder(Context context) {
        this.type = 25;
        // Mode 0 opens the preferences file privately for this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.delegate = sharedPreferences;
        // Files under getNoBackupFilesDir are not restored by Android backup, so this marker is
        // absent on a fresh install or after a restore. When the marker is first created, any
        // preferences already present are cleared; an empty store is left untouched.
        File file = new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    boolean isEmpty = true;
                    synchronized (this) {
                        isEmpty = sharedPreferences.getAll().isEmpty();
                    }
                    if (isEmpty) {
                        return;
                    }
                    synchronized (this) {
                        // commit writes synchronously, so the cleared state is stored before the
                        // constructor returns.
                        sharedPreferences.edit().clear().commit();
                    }
                }
            } catch (IOException e) {
                // Creation failures are not rethrown. The preferences stay as they are, and the
                // marker is attempted again on the next construction because the file still does
                // not exist.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    public int getWidth() {
        // Collapsed size serves as both width and height, as in getHeight and getLayoutParams, so
        // the collapsed shape is square.
        return ((ExtendedFloatingActionButton) this.delegate).getCollapsedSize();
    }

    @Override // unnamed.ConnectionResultCallback
    public void onConnectionResult(ConnectionResult connectionResult) {
        // When T() returns true, the remote service is requested with a null first argument and
        // the client's scopes. Otherwise the result goes to the failed listener, or is dropped
        // when none is set.
        if (connectionResult.T()) {
            ((ServiceClient) this.delegate).getRemoteService(null, ((ServiceClient) this.delegate).getScopes());
        } else if (((ServiceClient) this.delegate).getFailedListener() != null) {
            ((ServiceClient) this.delegate).getFailedListener().onConnectionFailed(connectionResult);
        }
    }

    @Override // unnamed.ViewCommand
    public boolean perform(View view) {
        boolean handled = false;
        // Type 11 drives a DrawerLayout and type 26 a SwipeDismissBehavior. Any other type treats
        // view as a ViewPager2 and delegate as a ReportDeleteAnimator.
        switch (this.type) {
            case 11:
                DrawerLayout drawerLayout = (DrawerLayout) this.delegate;
                // b(view) runs only when DrawerLayout.l(view) holds and h(view) is not 2.
                // Otherwise the method returns false to report the action as unhandled.
                if (DrawerLayout.l(view) && drawerLayout.h(view) != 2) {
                    drawerLayout.b(view);
                    handled = true;
                }
                return handled;
            case 26:
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.delegate;
                if (swipeDismissBehavior.r(view)) {
                    boolean isRtl = view.getLayoutDirection() == 1;
                    int swipeDirection = swipeDismissBehavior.e;
                    boolean towardStart = true;
                    // towardStart stays true for direction 0 in right-to-left layout or direction
                    // 1 in left-to-right layout. For example, direction 0 with layout direction 0
                    // gives false, so the view shifts right by its own width.
                    if ((swipeDirection != 0 || !isRtl) && (swipeDirection != 1 || isRtl)) {
                        towardStart = false;
                    }
                    int width = towardStart ? -view.getWidth() : view.getWidth();
                    WeakHashMap weakHashMap = ViewRegistry.views;
                    // The view is pushed a full width out of place and made transparent, and only
                    // then is the dismiss listener, if any, told.
                    view.offsetLeftAndRight(width);
                    view.setAlpha(0.0f);
                    DismissListener dismissListener = swipeDismissBehavior.b;
                    if (dismissListener != null) {
                        dismissListener.onDismiss(view);
                    }
                    handled = true;
                }
                return handled;
            default:
                ViewPager2 viewPager2 = (ViewPager2) view;
                ReportDeleteAnimator reportDeleteAnimator = (ReportDeleteAnimator) this.delegate;
                // The next index is read from the view passed in but applied to the animator's own
                // pager, and only when that pager's z flag is set. The method returns true either
                // way.
                int currentItem = viewPager2.getCurrentItem() + 1;
                ViewPager2 targetPager = (ViewPager2) reportDeleteAnimator.pager;
                if (targetPager.z) {
                    targetPager.c(currentItem);
                }
                return true;
        }
    }

    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) this.delegate).getCollapsedSize();
    }

    @Override
    public void onBindEditText(EditText editText) {
        // Input type 2 is the numeric input class, so the keyboard offers digits.
        editText.setInputType(2);
        NumberInputFilter filter = null;
        int maxValue = ((NumberEditTextPreference) this.delegate).maxValue;
        // A maxValue of 0 or below leaves the filters as they were. A positive value installs a
        // NumberInputFilter holding that limit, replacing any filters already on the field.
        if (maxValue > 0) {
            NumberInputFilter created = new NumberInputFilter();
            created.limit = maxValue;
            filter = created;
        }
        if (filter != null) {
            editText.setFilters(new InputFilter[]{filter});
        }
    }

    @Override
    public int getParentEnd() {
        androidx.recyclerview.widget.b layoutManager = (androidx.recyclerview.widget.b) this.delegate;
        // The parent end is the b instance's v field minus its right padding; getParentStart uses
        // the left padding alone.
        return layoutManager.v - layoutManager.getPaddingRight();
    }

    public void addInitializer(ClassRef classRef, InitializerFunction initializer) {
        Map map = (LinkedHashMap) this.delegate;
        // Each class may be registered once. A repeat calls CoroutineErrors.fail with the class
        // name, and the first initializer stays in place.
        if (!map.containsKey(classRef)) {
            map.put(classRef, new InitializerEntry(classRef, initializer));
        } else {
            CoroutineErrors.fail("A `initializer` with the same `clazz` has already been added: " + classRef.getName() + ".");
        }
    }

    @Override // unnamed.ValueProvider
    public Object get() {
        // Type 8 builds a RingerVolumeControl from the held context. Every other type calls get on
        // the ExecutorProvider delegate and wraps the result in a SessionSerializer, so each call
        // yields a new object.
        switch (this.type) {
            default:
                Object obj = ((ExecutorProvider) this.delegate).get();
                return new SessionSerializer((SessionSource) obj);
            case 8:
                return new RingerVolumeControl((Context) ((ContextHolder) this.delegate).context, new SwitchCallback(10), new IndexedAction(9));
        }
    }

    @Override
    public int getPaddingEnd() {
        return ((ExtendedFloatingActionButton) this.delegate).getCollapsedPadding();
    }

    @Override
    public int getPaddingStart() {
        return ((ExtendedFloatingActionButton) this.delegate).getCollapsedPadding();
    }

    public InitializerFactory build() {
        Map map = (LinkedHashMap) this.delegate;
        Collection collection = map.values();
        // Values come out in insertion order. Copying gives the factory an array of its own, and
        // an empty map yields an empty array.
        Object[] array = collection.toArray(new InitializerEntry[0]);
        return new InitializerFactory((InitializerEntry[]) Arrays.copyOf((InitializerEntry[]) array, array.length));
    }

    @Override
    public int getChildStart(View view) {
        RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        // Child start is L(view) less the left margin, and getChildEnd adds the right margin to
        // O(view), so both bounds take in the child's horizontal margins.
        return androidx.recyclerview.widget.b.L(view) - layoutParams.leftMargin;
    }

    public FirebaseAuth getScratchAuth(FlowParameters flowParameters) {
        // The scratch FirebaseAuth is built on the first call and cached in delegate for later
        // calls.
        if (((FirebaseAuth) this.delegate) == null) {
            FirebaseAppHolder firebaseAppHolder = AuthUiRegistry.forApp(flowParameters.appName).app;
            try {
                // An existing app named FUIScratchApp is reused. If getByName throws
                // IllegalStateException, none exists yet, and one is created under that name from
                // the configured app's options and context.
                firebaseAppHolder = FirebaseAppHolder.getByName("FUIScratchApp");
            } catch (IllegalStateException e) {
                firebaseAppHolder.ensureValid();
                Context context = firebaseAppHolder.context;
                firebaseAppHolder.ensureValid();
                firebaseAppHolder = FirebaseAppHolder.initialize(firebaseAppHolder.options, context, "FUIScratchApp");
            }
            this.delegate = FirebaseAuth.getInstance(firebaseAppHolder);
        }
        return (FirebaseAuth) this.delegate;
    }

    public void onUncaughtException(StateHolder2 stateHolder2, Thread thread, Throwable th) {
        CrashHandlerCore controller = (CrashHandlerCore) this.delegate;
        // Holding the controller's monitor makes concurrent uncaught exceptions record one at a
        // time.
        synchronized (controller) {
            Objects.toString(th);
            thread.getName();
            AnalyticsHolder.verifyThread();
            long currentTimeMillis = System.currentTimeMillis();
            SerialExecutor serialExecutor = (SerialExecutor) controller.workers.primary;
            CrashTask crashTask = new CrashTask(controller, currentTimeMillis, th, thread, stateHolder2);
            Task task;
            // Appending to tail under the executor's lock chains the crash task after all work
            // already queued, so records keep submission order.
            synchronized (serialExecutor.lock) {
                task = serialExecutor.tail = serialExecutor.tail.continueWithTask(serialExecutor.executor, new DispatchCallback(crashTask, 16));
            }
            try {
                // The handler blocks until the crash task finishes, so the record is written
                // before this method returns.
                TaskAwait.await(task);
            } catch (Exception e) {
                // Waiting for the crash record is best effort; failures are ignored.
            }
        }
    }

    public void onAppeared(ItemHolder itemHolder, ItemBounds preBounds, ItemBounds postBounds) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        // Recycling stays off while the holder is animated.
        itemHolder.setRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator) recyclerView.U;
        boolean shouldRun = true;
        // With no pre-layout bounds, or with bounds equal to the final ones, the item fades in:
        // alpha is set to zero and the holder waits in pendingAdditions.
        if (preBounds == null) {
            animator.resetAnimation(itemHolder);
            itemHolder.itemView.setAlpha(0.0f);
            animator.pendingAdditions.add(itemHolder);
        } else {
            animator.getClass();
            int fromLeft = preBounds.left;
            int fromTop = preBounds.top;
            int toLeft = postBounds.left;
            int toTop = postBounds.top;
            // A changed position animates a move instead, for example from (0,0) to (0,120).
            // animateMove's result then decides whether W() is called.
            if (fromLeft != toLeft || fromTop != toTop) {
                shouldRun = animator.animateMove(itemHolder, fromLeft, fromTop, toLeft, toTop);
            } else {
                animator.resetAnimation(itemHolder);
                itemHolder.itemView.setAlpha(0.0f);
                animator.pendingAdditions.add(itemHolder);
            }
        }
        // The addition paths always set shouldRun, so W() is skipped only when animateMove returns
        // false.
        if (shouldRun) {
            recyclerView.W();
        }
    }

    @Override
    public View getChildAt(int index) {
        return ((androidx.recyclerview.widget.b) this.delegate).F(index);
    }

    public void onDisappeared(ItemHolder itemHolder, ItemBounds preBounds, ItemBounds postBounds) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        recyclerView.c.m(itemHolder);
        recyclerView.g(itemHolder);
        itemHolder.setRecyclable(false);
        ListItemAnimator animator = (ListItemAnimator) recyclerView.U;
        animator.getClass();
        int fromLeft = preBounds.left;
        int fromTop = preBounds.top;
        View view = itemHolder.itemView;
        // Without post-layout bounds, the view's current position is the target. For example, pre
        // bounds at (0,100) with the view now at (0,300) give a move to (0,300).
        int left = postBounds == null ? view.getLeft() : postBounds.left;
        int top = postBounds == null ? view.getTop() : postBounds.top;
        boolean shouldRun;
        // Removed holders and holders that did not move fade out through pendingRemovals. Any
        // other holder is laid out at the target with its current size and then animated from its
        // old position.
        if (itemHolder.isRemoved() || (fromLeft == left && fromTop == top)) {
            animator.resetAnimation(itemHolder);
            animator.pendingRemovals.add(itemHolder);
            shouldRun = true;
        } else {
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);
            shouldRun = animator.animateMove(itemHolder, fromLeft, fromTop, left, top);
        }
        if (shouldRun) {
            recyclerView.W();
        }
    }

    @Override
    public int getParentStart() {
        return ((androidx.recyclerview.widget.b) this.delegate).getPaddingLeft();
    }

    @Override
    public int getChildEnd(View view) {
        RecyclerLayoutParams layoutParams = (RecyclerLayoutParams) view.getLayoutParams();
        return layoutParams.rightMargin + androidx.recyclerview.widget.b.O(view);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.delegate;
        // Both dimensions use the collapsed size.
        return new ViewGroup.LayoutParams(extendedFloatingActionButton.getCollapsedSize(), extendedFloatingActionButton.getCollapsedSize());
    }

    public ResourceHolder(int type, boolean unused) {
        // Leaves delegate null; getInstance uses this constructor with type 0.
        this.type = type;
    }

    public ResourceHolder(Object obj, int type) {
        // Lets the caller supply delegate and type directly, and the methods then cast delegate
        // according to that type.
        this.type = type;
        this.delegate = obj;
    }

    @Override // unnamed.RemoteCall
    public void accept(Object obj, Object obj2) {
        try {
            // obj must be a TelemetryClient and obj2 a TaskCompletionSource. The delegate
            // TelemetryData is written into the Parcel from zaa and sent with zad code 1, and the
            // task completes with null only after that call returns.
            TelemetryService service = (TelemetryService) ((TelemetryClient) obj).getService();
            Parcel parcel = service.zaa();
            zac.zab(parcel, (TelemetryData) this.delegate);
            service.zad(1, parcel);
            ((TaskCompletionSource) obj2).setResult(null);
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, escapes unchanged, and the task is left
            // uncompleted.
            throw sneakyThrow(thrown);
        }
    }

    public ResourceHolder(FileStore fileStore) {
        this.type = 5;
        // Only the path to the settings JSON under rootDir is stored; no file is created or read
        // here.
        this.delegate = new File((File) fileStore.rootDir, "com.crashlytics.settings.json");
    }

    // Rethrows checked exceptions from the binder call unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as itself. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
