package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.auth_api.zba;

/**
 * Binder proxy for an Auth API service interface.
 */
public final class AuthServiceClient extends zba {
    /**
     * Passes the binder and the interface descriptor straight to the zba base.
     */
    public AuthServiceClient(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
