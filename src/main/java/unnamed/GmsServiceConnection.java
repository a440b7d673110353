/*
 * Bridges Android's service-binding callbacks to a GmsClient for one binding attempt, identified
 * by connectionIndex. On connect, a null binder is reported as failure code 16. Otherwise, under
 * the client's lock, an attempt whose index no longer matches connectionCounter is ignored, and
 * the binder becomes a ServiceBroker that is stored on the client. notifyConnected then runs
 * outside the lock. On disconnect the broker is cleared under the same lock, and message 6 is
 * posted to the client's handler.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    public final GmsClient client;
    public final int connectionIndex;
    public final boolean allowRetry;

    public GmsServiceConnection(GmsClient client, int connectionIndex, boolean allowRetry) {
        this.client = client;
        this.connectionIndex = connectionIndex;
        this.allowRetry = allowRetry;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        GmsClient gmsClient = this.client;
        if (iBinder == null) {
            gmsClient.notifyConnectionFailed(16, this.connectionIndex, this.allowRetry);
            return;
        }
        int index;
        synchronized (gmsClient.getLock()) {
            index = this.connectionIndex;
            // Only the attempt matching the current counter may install a broker, so an older
            // binding that connects late is dropped without notifying anyone.
            if (index != gmsClient.connectionCounter.get()) {
                return;
            }
            ServiceBroker serviceBroker;
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // A binder in the same process returns its own interface object; otherwise calls go
            // through a proxy that wraps the remote binder.
            if (queryLocalInterface != null && (queryLocalInterface instanceof ServiceBroker)) {
                serviceBroker = (ServiceBroker) queryLocalInterface;
            } else {
                serviceBroker = new ServiceBrokerProxy(iBinder);
            }
            gmsClient.setServiceBroker(serviceBroker);
        }
        // Uses the index captured inside the lock and runs after the lock is released.
        gmsClient.notifyConnected(0, null, index);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        GmsClient gmsClient = this.client;
        synchronized (gmsClient.getLock()) {
            gmsClient.setServiceBroker(null);
        }
        GmsClient disconnectedClient = this.client;
        int index = this.connectionIndex;
        Handler handler = disconnectedClient.handler;
        // The message carries the connection index and 1 as its two int arguments; the handler
        // decides what they mean.
        handler.sendMessage(handler.obtainMessage(6, index, 1));
    }
}
