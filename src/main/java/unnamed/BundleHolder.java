/*
 * Wraps an Android Bundle as a ClientOptions value, with a shared EMPTY holder built around a new
 * Bundle in the static initializer. Two holders are equal when Logger2.areEqual accepts their
 * bundles, and the hash is taken over that one bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;

public final class BundleHolder implements ClientOptions {
    public static final BundleHolder EMPTY;
    public final Bundle bundle;

    static {
        Bundle bundle = new Bundle();
        EMPTY = new BundleHolder(bundle);
    }

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BundleHolder)) {
            return false;
        }
        BundleHolder bundleHolder = (BundleHolder) obj;
        return Logger2.areEqual(this.bundle, bundleHolder.bundle);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.bundle});
    }
}
