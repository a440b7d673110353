/*
 * Base for components whose setup runs once through initialize. The constructor counts the
 * component on its host. initialize calls onInitialize, and only a false return counts the
 * component as initialized and marks it so.
 */
package unnamed;

public abstract class OneTimeInitializer extends ManagedComponent {
    public boolean initialized;

    public OneTimeInitializer(final MeasurementHost host) {
        super(host);
        ((MeasurementHost) this.owner).componentCount++;
    }

    public final void checkInitialized() {
        if (this.initialized) {
            return;
        }
        AppLogger.throwIllegalState("Not initialized");
    }

    public final void initialize() {
        if (!this.initialized) {
            if (!this.onInitialize()) {
                ((MeasurementHost) this.owner).initializedComponentCount.incrementAndGet();
                this.initialized = true;
            }
            return;
        }
        AppLogger.throwIllegalState("Can't initialize twice");
    }

    public abstract boolean onInitialize();
}
