/*
 * The static initializer installs a VerificationConfig(10) into BundleFactory.configuration when
 * none is set, holding BundleFactory's class lock. The nested block takes the same lock again and
 * checks once more before assigning, throwing IllegalStateException if a configuration is already
 * present.
 */
package unnamed;

public abstract class SignatureVerificationInit {
    public static final int DEFAULT_LEVEL;

    static {
        DEFAULT_LEVEL = 0;
        Class<BundleFactory> cls = BundleFactory.class;
        synchronized (cls) {
            if (BundleFactory.configuration == null) {
                VerificationConfig config = new VerificationConfig(10);
                synchronized (cls) {
                    if (BundleFactory.configuration != null) {
                        throw new IllegalStateException("Redundantly setting SignatureVerificationConfiguration");
                    }
                    BundleFactory.configuration = config;
                }
            }
        }
    }
}
