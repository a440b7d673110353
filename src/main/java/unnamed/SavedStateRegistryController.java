/*
 * Drives restore and save for a saved-state registry. performRestore reads the registry's nested
 * bundle once, before the owner reaches STARTED. performSave writes the restored entries and every
 * provider's current state back under the same key.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateRegistryController {
    public final SavedStateRegistryHolder registry;

    public final SavedStateRegistryAccessor accessor;

    public SavedStateRegistryController(final SavedStateRegistryHolder registry) {
        this.registry = registry;
        this.accessor = new SavedStateRegistryAccessor(registry);
    }

    public final void performRestore(final Bundle savedState) {
        final SavedStateRegistryHolder registry = this.registry;
        final LifecycleOwner owner = registry.owner;
        if (!registry.attached) {
            registry.attach();
        }
        // Restoring is allowed only while the owner's lifecycle is below STARTED; STARTED or any
        // later state is rejected.
        if (((LifecycleRegistry) owner.getLifecycle()).currentState.compareTo(LifecycleState.STARTED) >= 0) {
            ExceptionLogger.throwIllegalState(((LifecycleRegistry) owner.getLifecycle()).currentState, "performRestore cannot be called when owner is ");
            return;
        }
        if (!registry.restored) {
            Bundle restoredState;
            // A missing bundle, or one without the key, leaves restoredState null. That still
            // counts as restored, so a second call fails.
            if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                restoredState = BundleUtils.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
            }
            else {
                restoredState = null;
            }
            registry.restoredState = restoredState;
            registry.restored = true;
            return;
        }
        AppLogger.throwIllegalState("SavedStateRegistry was already restored.");
    }

    public final void performSave(final Bundle bundle) {
        final SavedStateRegistryHolder registry = this.registry;
        // Starts from an empty bundle and copies the restored state into it, so entries read at
        // restore are written out again even if no provider claims them.
        final Bundle state = BundleFactory.bundleOf(Arrays.copyOf(new VarargsElement[0], 0));
        final Bundle restored = registry.restoredState;
        if (restored != null) {
            state.putAll(restored);
        }
        // The lock keeps the provider map steady while it is iterated. A provider whose key
        // matches a restored entry overwrites that entry.
        synchronized (registry.lock) {
            for (final Map.Entry entry : (Set<Map.Entry>) registry.providers.entrySet()) {
                final String key = (String) entry.getKey();
                final Bundle providerState = ((SavedStateProvider) entry.getValue()).saveState();
                key.getClass();
                state.putBundle(key, providerState);
            }
        }
        // When there are no restored entries and no providers, nothing is put, and the outgoing
        // bundle is left untouched.
        if (!state.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", state);
        }
    }
}
