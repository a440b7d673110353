/*
 * Registers a saved-state provider under a key once and ties that registration to a lifecycle.
 * attach adds this object as an observer and registers the provider taken from providerHolder. A
 * second attach while attached only logs a warning. ON_DESTROY clears the flag and removes the
 * observer, so a later attach can register again.
 */
package unnamed;

public final class LifecycleAttachment implements LifecycleEventObserver, AutoCloseable {
    /**
     * Set only by attach and cleared only on ON_DESTROY.
     */
    public boolean attached;
    public final String key;

    public final ProviderHolder providerHolder;

    public LifecycleAttachment(String key, ProviderHolder holder) {
        this.key = key;
        this.providerHolder = holder;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            this.attached = false;
            source.getLifecycle().removeObserver(this);
        }
    }

    @Override
    public final void close() {
    }

    public final void attach(SavedStateRegistryAccessor registry, Lifecycle lifecycle) {
        // These calls throw NullPointerException on a null argument before any state changes.
        registry.getClass();
        lifecycle.getClass();
        if (!this.attached) {
            this.attached = true;
            lifecycle.addObserver(this);
            SavedStateProvider provider = (SavedStateProvider) this.providerHolder.holder.provider;
            registry.register(this.key, provider);
        } else {
            AppLogger.warn("Already attached to lifecycleOwner");
        }
    }
}
