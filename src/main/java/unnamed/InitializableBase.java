/*
 * Base for components that must be initialized once, counting creations and initializations on the
 * shared target.
 */
package unnamed;

public abstract class InitializableBase extends ComponentBase {

    public InitializableBase(LogTarget type) {
        super(type);
        this.target.createdCount++;
    }

    public final void ensureInitialized() {
        if (!this.initialized) {
            AppLogger.fail("Not initialized");
        }
    }

    public abstract void onInitialize();

    public final void initialize() {
        // The flag is set only after onInitialize returns, so if it throws, the component stays
        // uninitialized and initialize can run again.
        if (!this.initialized) {
            onInitialize();
            this.target.initializedCount++;
            this.initialized = true;
            return;
        }
        AppLogger.fail("Can't initialize twice");
    }

    public boolean initialized;
}
