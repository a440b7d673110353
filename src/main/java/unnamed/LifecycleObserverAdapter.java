/*
 * Lifecycle listener whose behavior is chosen by kind. Kind 0 forwards each concrete event to a
 * wrapped listener, and on resume it also posts a delayed task and unregisters the resume
 * observer. Kind 1 binds a pager item if its container is attached, unless fragment state is
 * already saved. Kind 2 removes a pending callback from a handler on destroy, and kind 3 notifies
 * a saved-state accessor on start. Any other kind dispatches the event to the handler lists looked
 * up for the observer's class.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

public final class LifecycleObserverAdapter implements LifecycleListener {
    public final int kind;
    public final Object delegate;
    public final Object source;

    /**
     * onStateChanged casts source and delegate according to kind, so the argument types must match
     * the kind given.
     */
    public LifecycleObserverAdapter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.delegate = obj2;
    }

    /**
     * Kind 1: the delegate is the adapter and the source is the item holder.
     */
    public LifecycleObserverAdapter(HelpPagerAdapter helpPagerAdapter, ItemHolder viewHolder) {
        this.kind = 1;
        this.delegate = helpPagerAdapter;
        this.source = viewHolder;
    }

    @Override
    public final void onStateChanged(LifecycleHost lifecycleOwner, LifecycleEvent lifecycleEvent) {
        int i = this.kind;
        Object lifecycleEventObserver = this.delegate;
        Object obj = this.source;
        switch (i) {
            case 0:
                ResumeObserver resumeObserver = (ResumeObserver) obj;
                switch (lifecycleEvent) {
                    case ON_RESUME:
                        (Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper())
                                : new Handler(Looper.getMainLooper())).postDelayed(new DelayedTask(0), 500L);
                        // Unregisters the resume observer from its lifecycle so it is not called
                        // again.
                        resumeObserver.lifecycle.removeObserver(resumeObserver);
                        // falls through: the resume event is forwarded as well
                    case ON_CREATE:
                    case ON_START:
                    case ON_PAUSE:
                    case ON_STOP:
                    case ON_DESTROY:
                        LifecycleListener listener = (LifecycleListener) lifecycleEventObserver;
                        // With a null delegate, kind 0 forwards nothing.
                        if (listener != null) {
                            listener.onStateChanged(lifecycleOwner, lifecycleEvent);
                            return;
                        }
                        return;
                    case ON_ANY:
                        AppLogger.error("ON_ANY must not been send by anybody");
                        return;
                    default:
                        ErrorLog.unexpectedValue();
                        return;
                }
            case 1:
                ItemHolder viewHolder = (ItemHolder) obj;
                HelpPagerAdapter helpPagerAdapter = (HelpPagerAdapter) lifecycleEventObserver;
                // While state is saved, nothing is done and the observer stays registered, so a
                // later event can retry.
                if (helpPagerAdapter.manager.isStateSaved()) {
                    return;
                }
                // Removed before the attachment check, so this observer stops listening even when
                // the container is detached and nothing is bound.
                lifecycleOwner.getLifecycle().removeObserver(this);
                FrameLayout frameLayout = (FrameLayout) viewHolder.container;
                WeakHashMap weakHashMap = ViewRegistry.tags;
                if (frameLayout.isAttachedToWindow()) {
                    helpPagerAdapter.bindItem(viewHolder);
                    return;
                }
                return;
            case 2:
                if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
                    ((Handler) obj).removeCallbacks((PendingCallback) lifecycleEventObserver);
                    lifecycleOwner.getLifecycle().removeObserver(this);
                    return;
                }
                return;
            case 3:
                if (lifecycleEvent == LifecycleEvent.ON_START) {
                    ((ObservedLifecycle) obj).removeObserver(this);
                    ((SavedStateRegistryAccessor) lifecycleEventObserver).onStarted();
                    return;
                }
                return;
            default:
                ObserverCallbackInfo callbackInfo = (ObserverCallbackInfo) lifecycleEventObserver;
                StateObserver stateObserver = (StateObserver) obj;
                HashMap handlers = callbackInfo.handlers;
                // Handlers for the exact event run first, then those registered for ON_ANY; when
                // no list exists for a key, get returns null and that null is passed on.
                ObserverCallbackInfo.invokeCallbacks((List) handlers.get(lifecycleEvent), lifecycleOwner, lifecycleEvent, stateObserver);
                ObserverCallbackInfo.invokeCallbacks((List) handlers.get(LifecycleEvent.ON_ANY), lifecycleOwner, lifecycleEvent, stateObserver);
                return;
        }
    }

    /**
     * Kind 4: takes the callback info for the observer's class from the registry cache, and on a
     * miss builds it with createInfo.
     */
    public LifecycleObserverAdapter(StateObserver stateObserver) {
        this.kind = 4;
        this.source = stateObserver;
        ObserverInfoRegistry observerInfoRegistry = ObserverInfoRegistry.instance;
        Class<?> cls = stateObserver.getClass();
        HashMap hashMap = observerInfoRegistry.cache;
        ObserverCallbackInfo callbackInfo = (ObserverCallbackInfo) hashMap.get(cls);
        callbackInfo = callbackInfo == null ? observerInfoRegistry.createInfo(cls, null) : callbackInfo;
        this.delegate = callbackInfo;
    }
}
