/*
 * Binder proxy whose two methods share one parcel layout: wrapper, name, version, wrapper. They
 * differ only in transaction code, 2 for newView and 3 for newOverlay. Each reads a strong binder
 * back from the reply and converts it into a ViewHandle through ViewFactoryStub.asInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class RemoteServiceProxy extends zza {
	public RemoteServiceProxy(IBinder binder, String descriptor) {
		super(binder, descriptor);
	}

	public final ViewHandle newView(ViewFactoryStub objectWrapper, String name, int version, ViewFactoryStub extraWrapper) throws RemoteException {
		Parcel data = this.zza();
		// The write order must match what the remote side reads; reordering corrupts the call.
		zzc.zze(data, objectWrapper);
		data.writeString(name);
		data.writeInt(version);
		zzc.zze(data, extraWrapper);
		Parcel reply = this.zzB(2, data);
		ViewHandle handle = ViewFactoryStub.asInterface(reply.readStrongBinder());
		// The reply is recycled only after the binder has been read from it.
		reply.recycle();
		return handle;
	}

	public final ViewHandle newOverlay(ViewFactoryStub objectWrapper, String name, int version, ViewFactoryStub extraWrapper) throws RemoteException {
		Parcel data = this.zza();
		zzc.zze(data, objectWrapper);
		data.writeString(name);
		data.writeInt(version);
		zzc.zze(data, extraWrapper);
		Parcel reply = this.zzB(3, data);
		ViewHandle handle = ViewFactoryStub.asInterface(reply.readStrongBinder());
		reply.recycle();
		return handle;
	}
}
