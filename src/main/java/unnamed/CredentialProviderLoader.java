/*
 * Chooses the credential backend the app will use. On SDK 34 and above it prefers the platform
 * framework backend when that backend reports itself available on the device. Otherwise it falls
 * back to scanning this app's own manifest for services whose metadata names a provider class, and
 * below 34 the manifest scan is the only route. The scan builds each named class by reflection and
 * returns a backend only when exactly one reports itself available.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CredentialProviderLoader {
    public final Context context;

    public CredentialProviderLoader(final Application context) {
        this.context = context;
    }

    /**
     * Static, so it takes the loader as an argument. It returns null when no backend qualifies.
     */
    public final static CredentialBackend selectProvider(final CredentialProviderLoader credentialProviderLoader) throws PackageManager.NameNotFoundException {
        if (Build.VERSION.SDK_INT >= 34) {
            FrameworkCredentialBackend frameworkBackend = new FrameworkCredentialBackend(credentialProviderLoader.context);
            FrameworkCredentialBackend availableBackend = null;
            if (frameworkBackend.isAvailableOnDevice()) {
                availableBackend = frameworkBackend;
            }
            return availableBackend == null ? credentialProviderLoader.loadFromManifest() : availableBackend;
        }
        if (Build.VERSION.SDK_INT <= 33) {
            return credentialProviderLoader.loadFromManifest();
        }
        return null;
    }

    public final CredentialBackend loadFromManifest() throws PackageManager.NameNotFoundException {
        // 132 = GET_SERVICES | GET_META_DATA
        PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 132);
        // Gathers provider class names from each service's metadata key. Services with no
        // metadata, or with metadata that lacks the key, add nothing.
        ArrayList classNames = new ArrayList();
        ServiceInfo[] services = packageInfo.services;
        if (services != null) {
            for (ServiceInfo serviceInfo : services) {
                BaseBundle metaData = serviceInfo.metaData;
                if (metaData != null) {
                    String string = metaData.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY");
                    if (string != null) {
                        classNames.add(string);
                    }
                }
            }
        }
        List providerNames = CollectionUtils.toList(classNames);
        // With no declared providers the method returns null before any reflection.
        if (providerNames.isEmpty()) {
            return null;
        }
        Iterator it = providerNames.iterator();
        CredentialBackend found = null;
        while (it.hasNext()) {
            String className = (String) it.next();
            // Each name must load as a class with a public constructor taking a Context and must
            // implement CredentialBackend. Any Throwable, including a ClassCastException, is
            // swallowed and the next name is tried.
            try {
                Class<?> cls = Class.forName(className);
                Constructor<?> constructor = cls.getConstructor(Context.class);
                Object instance = constructor.newInstance(this.context);
                CredentialBackend candidate = (CredentialBackend) instance;
                if (candidate.isAvailableOnDevice()) {
                    // More than one available provider is ambiguous
                    if (found != null) {
                        return null;
                    }
                    found = candidate;
                }
            } catch (Throwable ignored) {
            }
        }
        // With names A and B where only B is available, the result is B. If both are available the
        // loop returns null, and if neither is, found stays null.
        return found;
    }

    /**
     * Accepts any Context, not only an Application.
     */
    public CredentialProviderLoader(final Context context) {
        this.context = context;
    }
}
