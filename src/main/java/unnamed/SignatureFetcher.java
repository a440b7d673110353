/*
 * Looks up a package's signatures through PackageManager with GET_SIGNATURES; an unknown package
 * name throws NameNotFoundException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureFetcher extends SignatureSource {

    @Override
    public final Signature[] getSignatures(PackageManager pm, String packageName)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    public SignatureFetcher(int i) {
        super(i);
    }
}
