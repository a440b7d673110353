/*
 * Client-side Binder proxy for four remote calls that each return a ViewHandle. Every method fills
 * a request Parcel from zza() in a fixed order (the ViewFactoryStub via zzc.zze, then a string,
 * then an int or a boolean and long pair), sends it through zzB with its own transaction code (2,
 * 4, 7 or 8), and wraps the binder read from the reply with ViewFactoryStub.asInterface. The write
 * order and codes must match what the remote side reads.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class ServiceProxy extends zza {
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    public final ViewHandle getService(ViewFactoryStub viewFactoryStub, String str, int i) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, viewFactoryStub);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = zzB(2, data);
        ViewHandle handle = ViewFactoryStub.asInterface(reply.readStrongBinder());
        // The reply is recycled only after readStrongBinder, because the binder has to be read out
        // before the Parcel is released.
        reply.recycle();
        return handle;
    }

    public final ViewHandle getServiceById(ViewFactoryStub viewFactoryStub, String str, int i) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, viewFactoryStub);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = zzB(4, data);
        ViewHandle handle = ViewFactoryStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return handle;
    }

    public final ViewHandle getServiceWithFlag(ViewFactoryStub viewFactoryStub, String str, boolean z, long j) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, viewFactoryStub);
        data.writeString(str);
        // The boolean travels as an int, 1 for true and 0 for false, followed by the long.
        data.writeInt(z ? 1 : 0);
        data.writeLong(j);
        Parcel reply = zzB(7, data);
        ViewHandle handle = ViewFactoryStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return handle;
    }

    public final ViewHandle getRemoteService(ViewFactoryStub viewFactoryStub, String str, int i, ViewFactoryStub viewFactoryStub2) throws RemoteException {
        Parcel data = zza();
        zzc.zze(data, viewFactoryStub);
        data.writeString(str);
        data.writeInt(i);
        // The second stub is written after the int, so it is the last value the remote side reads
        // for code 8.
        zzc.zze(data, viewFactoryStub2);
        Parcel reply = zzB(8, data);
        ViewHandle handle = ViewFactoryStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return handle;
    }
}
