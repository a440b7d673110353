/*
 * Passes an IBinder and a string to zza's constructor, adding the ViewHandle type.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class CallbackStub extends zza implements ViewHandle {
    public CallbackStub(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
