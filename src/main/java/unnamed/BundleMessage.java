/*
 * Passes a string and a Bundle unchanged to the CredentialOrigin constructor.
 */
package unnamed;

import android.os.Bundle;

public final class BundleMessage extends CredentialOrigin {
    public BundleMessage(String str, Bundle bundle) {
        super(str, bundle);
    }
}
