/*
 * Bundles many unrelated callbacks into one class. Each constructor picks a kind number and stores
 * one backing object in settings. Each method casts settings to the type it needs, so it works
 * only on an instance built by the matching constructor; on any other instance the cast fails and
 * throws. Among the backing objects are an EditText helper, sign-in storage or an AccountManager,
 * a referrer client, scroll views, a view-model resolver and a state flow. Only the two menu
 * callbacks read kind. The companion keeps one lazily created instance built from the application
 * context.
 */
package unnamed

import android.accounts.AccountManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.io.StringWriter
import java.lang.ref.WeakReference
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException

internal class ShapeCallback : MenuCallback, SuccessContinuation<Any?, Any?>, ConnectionListener,
    DiagnosticsCallback, ValueFactory, FlingTarget {
    /**
     * Set by every constructor. onCloseMenu and onOpenSubMenu treat 2 as the action-menu presenter
     * case and every other value as the activity-delegate case.
     */
    var kind: Int
    /**
     * The single backing object, whose type depends on the constructor used. Methods cast it
     * without checking first.
     */
    val settings: Any?

    constructor(editText: EditText) {
        kind = 11
        val helper = EditTextHelper()
        helper.editText = editText
        val watcher = EntryControlCallback(editText)
        helper.textWatcher = watcher
        editText.addTextChangedListener(watcher)
        // This is double-checked locking. The outer check skips the lock once the shared factory
        // exists. The inner check ensures that two racing threads still create only one factory.
        if (EditableCallback.instance == null) {
            synchronized(EditableCallback.lock) {
                if (EditableCallback.instance == null) {
                    val factory = EditableCallback()
                    try {
                        // If the class lookup fails, the error is swallowed. The factory is still
                        // published, and watcherClass stays unset.
                        EditableCallback.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            EditableCallback::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    EditableCallback.instance = factory
                }
            }
        }
        // Every EditText built this way shares the one factory instance.
        editText.setEditableFactory(EditableCallback.instance)
        settings = helper
    }

    override fun onConnectionSuspended(cause: Int) {
        (settings as ApiConnection).onSuspended(cause)
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        when (kind) {
            2 -> {
                if (menu is SubMenuModel) {
                    // Closing a submenu closes its whole menu tree from the root. It passes false
                    // to close, even when allMenusAreClosing is true.
                    menu.parentMenu.findRootMenu().close(false)
                }
                val callback = (settings as ActionMenuHandler).callback
                if (callback != null) {
                    callback.onCloseMenu(menu, allMenusAreClosing)
                }
            }

            else -> (settings as ActivityDelegate).closeActionMenu(menu)
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun collect(collector: ValueCollector): Nothing {
        // Valid only for instances from the size constructor. The collection never returns
        // normally; it ends only by cancellation or an exception.
        val flow = settings as StateFlowImpl<Any?>
        flow.collect(collector)
    }

    override fun onConnected(bundle: Bundle?) {
        (settings as ApiConnection).onConnected()
    }

    /**
     * Encodes value as JSON into a fresh StringWriter. An IOException is swallowed, and the text
     * written up to that point is returned, possibly partial.
     */
    fun encode(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = settings as JsonEncoderConfig
            val context = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            context.add(value)
            // Open objects or arrays are closed before the flush, so the returned text is
            // complete.
            context.finishNesting()
            context.jsonWriter.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    fun getViewModel(modelClass: ClassRef): ViewModelBase? {
        val resolver = settings as ModelResolver
        val name = modelClass.qualifiedName()
        if (name != null) {
            // The store key is the fixed prefix plus the class's qualified name. Requesting the
            // same class twice therefore resolves the same key.
            return resolver.getModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + name)
        }
        // Classes without a qualified name cannot form a key. The null return is reached only if
        // this failure call itself returns.
        Failures.illegalArgument("Local and anonymous classes can not be ViewModels")
        return null
    }

    override fun onResultReceived(code: Int, data: Any?) {
        if (code == 6 || code == 7 || code == 8) {
            val error = data as Throwable?
        }
        (settings as ProfileInstallReceiver).setResultCode(code)
    }

    override fun get(): Any? {
        // Returns the package name of the Context produced by the wrapped factory. A null name
        // goes to failNull instead.
        val packageName = ((settings as InstanceFactory).get() as Context).packageName
        if (packageName != null) {
            return packageName
        }
        NullChecks.failNull("Cannot return null from a non-@Nullable @Provides method")
        return null
    }

    /**
     * Returns true only when the whole sequence matches the pattern, and false for an empty
     * pattern. For example, pattern \d{3} against "1234": lookingAt succeeds on "123", but matches
     * fails on the full input, so the result is false.
     */
    fun matchesPattern(sequence: CharSequence, description: NumberDescription): Boolean {
        val pattern = description.pattern
        if (pattern.length != 0) {
            val matcher = (settings as PatternCache).getPatternForRegex(pattern).matcher(sequence)
            if (matcher.lookingAt()) {
                if (matcher.matches()) {
                    return true
                }
                return false
            }
        }
        return false
    }

    fun update() {
        (settings as ControllerHolder).controller.update()
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        when (kind) {
            2 -> {
                val presenter = settings as ActionMenuHandler
                // If the menu is the presenter's own root menu, nothing is forwarded and the
                // result is false.
                if (menu !== presenter.menu) {
                    // the submenu must carry its item
                    (menu as SubMenuModel).item!!
                    val callback = presenter.callback
                    if (callback != null) {
                        return callback.onOpenSubMenu(menu)
                    }
                }
                return false
            }

            else -> {
                val callback = (settings as ActivityDelegate).window.callback
                if (callback != null) {
                    // 108: id of the support action bar feature
                    callback.onMenuOpened(108, menu)
                }
                // This branch reports the menu as opened even when the window has no callback.
                return true
            }
        }
    }

    fun hide(view: View) {
        // A detached view keeps its visibility. The listener is notified with 0 in either case.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (settings as VisibilityListener).onChanged(0)
    }

    override fun startFling(velocity: Float): Boolean {
        // A zero velocity starts nothing and reports false.
        if (velocity == 0.0f) {
            return false
        }
        // Any running fling is aborted first, so the new one replaces it. The velocity is
        // truncated, for example 1500.7 becomes 1500.
        stopFling()
        (settings as NestedScrollView).fling(velocity.toInt())
        return true
    }

    fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = settings as ReferrerClient
        val crashingObjects = CrashShield.crashingObjects
        // The body runs only if this object is not flagged in crashingObjects. Any Throwable from
        // it flags this object via handleThrowable.
        if (!crashingObjects.contains(this)) {
            try {
                if (responseCode != 0) {
                    // Response 2 sets the updated flag without reading a referrer. Other nonzero
                    // codes write nothing, and only the disconnect below runs.
                    if (responseCode == 2) {
                        SdkContext.getApplicationContext()
                            .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                            .putBoolean("is_referrer_updated", true).apply()
                    }
                } else {
                    val details: ReferrerDetails? = try {
                        client.getInstallReferrer()
                    } catch (e: RemoteException) {
                        // Leaves the flag unwritten; the connection block below still runs.
                        null
                    }
                    val referrer = details?.installReferrer
                    // The referrer is stored only if it contains "fb" or "facebook" and
                    // ReferrerCallback is not flagged. A failed write flags ReferrerCallback
                    // rather than this object.
                    if (referrer != null &&
                        (StringChecks.contains(referrer, "fb") || StringChecks.contains(referrer, "facebook")) &&
                        !crashingObjects.contains(ReferrerCallback::class.java)
                    ) {
                        try {
                            SdkContext.getApplicationContext()
                                .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                                .putString("install_referrer", referrer).apply()
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(e, ReferrerCallback::class.java)
                        }
                    }
                    // Set whether or not the referrer was stored, once the details were read.
                    if (details != null) {
                        SdkContext.getApplicationContext()
                            .getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                            .putBoolean("is_referrer_updated", true).apply()
                    }
                }
                // end the connection to the referrer service
                try {
                    // The disconnect runs for every response code. It sets state to 3, unbinds and
                    // clears any bound connection, and drops the service; exceptions here are
                    // ignored.
                    client.state = 3
                    val connection = client.connection
                    if (connection != null) {
                        client.context.unbindService(connection)
                        client.connection = null
                    }
                    client.service = null
                } catch (e: Exception) {
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(e, this)
            }
        }
    }

    fun removeViewAt(index: Int) {
        val recyclerView = settings as RecyclerView
        val child = recyclerView.getChildAt(index)
        if (child != null) {
            // The RecyclerView's detach handling runs and the child's animation is cleared before
            // the view is removed. An index with no child is still passed to removeViewAt.
            recyclerView.dispatchChildDetached(child)
            child.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    /**
     * The storage lock is held as well as this object's monitor, so other users of storage.lock
     * are excluded too. apply writes the cleared prefs asynchronously.
     */
    @Synchronized
    fun clear() {
        val storage = settings as SignInStorage
        val lock = storage.lock
        lock.lock()
        try {
            storage.prefs.edit().clear().apply()
        } finally {
            lock.unlock()
        }
    }

    override fun getScaledScrollFactor(): Float {
        // The vertical scroll factor is returned negated.
        return -(settings as NestedScrollView).getVerticalScrollFactorCompat()
    }

    override fun then(result: Any?): Task<Any?> {
        val appSettings = result as AppSettings?
        val holder = settings as ReportTaskHolder
        // Null settings yield a completed task without sending anything.
        if (appSettings == null) {
            return Tasks.forResult(null)
        }
        val controller = holder.controller as CrashController
        // The controller is prepared before its reports are sent on the background worker's
        // executor. Unsent reports are then marked handled, and trySetResult does not throw if the
        // result was already set.
        CrashController.prepare(controller)
        controller.reportCoordinator.sendReports(null, controller.backgroundWorker.executor as TaskExecutor)
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    override fun stopFling() {
        (settings as NestedScrollView).mScroller.abortAnimation()
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        // Kind 15 stores an AccountManager. Any other kind, including the 0 used by getInstance,
        // stores SignInStorage and loads the saved account.
        when (kind) {
            15 -> {
                val manager = AccountManager.get(context)
                settings = manager
            }

            else -> {
                val storage = SignInStorage.getInstance(context)
                settings = storage
                storage.loadSavedAccount()
                val accountId = storage.getFromStore("defaultGoogleSignInAccount")
                // A stored default account leads to parsing its saved sign-in options. A
                // JSONException is ignored, and the parsed result is not kept.
                if (!TextUtils.isEmpty(accountId)) {
                    val optionsJson = storage.getFromStore(SignInStorage.buildKey("googleSignInOptions", accountId))
                    if (optionsJson != null) {
                        try {
                            GoogleSignInOptions.R(optionsJson)
                        } catch (e: JSONException) {
                        }
                    }
                }
            }
        }
    }

    constructor(host: TrackedHost) {
        kind = 28
        // The host is held only weakly, so this object does not keep it alive.
        settings = WeakReference(host)
    }

    constructor(layout: LinearLayout, controller: LayoutController) {
        kind = 24
        settings = controller
    }

    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        // Kind 7 stores an empty Bundle, kind 23 a PatternCache(19), and every other kind an
        // AtomicInteger starting at 0.
        settings = when (kind) {
            7 -> Bundle()
            23 -> PatternCache(19)
            else -> AtomicInteger(0)
        }
    }

    constructor(view: View) {
        kind = 25
        // API 30 and above get ViewControllerApi30, which also has its view field set; older
        // versions get ViewControllerLegacy. Both are built with 21.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ViewControllerApi30(view, 21)
            controller.view = view
            settings = controller
        } else {
            settings = ViewControllerLegacy(view, 21)
        }
    }

    constructor(client: ReferrerClient, listener: ReferrerListener) {
        kind = 16
        settings = client
    }

    constructor(owner: ExecutorOwner, executor: Executor, service: ScheduledExecutorService) {
        kind = 10
        settings = executor
    }

    constructor(owner: ModelStoreOwner) {
        kind = 1
        val viewModelStore = owner.viewModelStore
        val factory = ModelDefaults.defaultFactory(owner)
        val extras = ModelDefaults.defaultExtras(owner)
        // Builds the resolver that getViewModel uses from the owner's store, default factory and
        // default extras.
        settings = ModelResolver(viewModelStore, factory, extras)
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        settings = target
    }

    constructor(size: Int) {
        kind = 20
        // The initial state is a zeroed IntArray of the given size, which collect later emits.
        settings = StateFlowImpl<Any?>(IntArray(size))
    }

    companion object {
        @JvmField
        var instance: ShapeCallback? = null

        @JvmField
        val sharedCache = ObjectCache(10)

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ShapeCallback {
            val applicationContext = context.applicationContext
            // Locks the class object, a different monitor from the companion's @Synchronized lock,
            // so creation is guarded by both.
            synchronized(ShapeCallback::class.java) {
                var current = instance
                if (current == null) {
                    current = ShapeCallback(applicationContext, 0)
                    instance = current
                }
                return current
            }
        }
    }
}
