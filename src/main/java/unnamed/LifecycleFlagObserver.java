/*
 * Tracks whether the host is started: ON_START sets the host's isStarted flag, ON_STOP clears it,
 * and every other event leaves it unchanged.
 */
package unnamed;

public final class LifecycleFlagObserver implements LifecycleEventObserver {
    public LifecycleFlagObserver(SavedStateRegistryHolder host) {
        this.host = host;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_START) {
            this.host.isStarted = true;
        } else if (event == LifecycleEvent.ON_STOP) {
            this.host.isStarted = false;
        }
    }

    public final SavedStateRegistryHolder host;
}
