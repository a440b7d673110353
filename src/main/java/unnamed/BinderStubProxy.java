/*
 * Binder proxy for a remote interface that passes the binder and a string unchanged to its base
 * class.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class BinderStubProxy extends zza implements RemoteInterface {
    public BinderStubProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
