/*
 * Process-wide client that queues IPC requests onto a connection and returns each request's task.
 * getInstance lazily creates the one instance under the class lock, with a one-thread scheduled
 * executor, the application context and a fresh IpcConnection. The same Object fields are also
 * cast by createRegistration to register and unregister functions and a holder, so their types
 * depend on how the object was set up.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.cloudmessaging.zze;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {

    public Object context;
    public Object executor;
    public Object requestQueue;
    public static MessengerIpcClient instance;
    public int state;

    /**
     * Synchronized so that swapping the connection and resending cannot interleave with another
     * enqueue.
     */
    public synchronized Task enqueue(IpcRequest request) {
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            "Queueing ".concat(request.toString());
        }

        // When the current connection refuses the request, a new one replaces it and the request
        // is sent there instead.
        if (!((IpcConnection) this.requestQueue).sendRequest(request)) {
            requestQueue = new IpcConnection(this);
            ((IpcConnection) this.requestQueue).sendRequest(request);
        }

        // The caller gets the request's own task, which completes independently of which
        // connection carried it.
        return request.taskSource.getTask();
    }

    public RegistrationPair createRegistration() {
        // Fails unless the register function, the unregister function and the holder are all set,
        // and then checks the holder's key.
        Checks.checkState("Must set register function", ((RegistrationFunction) this.context) != null);
        Checks.checkState("Must set unregister function", ((RegistrationFunction) this.executor) != null);
        Checks.checkState("Must set holder", ((HolderEntry) this.requestQueue) != null);
        IdentityPairKey key = ((HolderEntry) requestQueue).key;
        Checks.checkNotNull(key, "Key must not be null");
        return new RegistrationPair(new RegisterCall(this, (HolderEntry) requestQueue, this.state), new UnregisterCall(this, key));
    }

    /**
     * The class lock makes creation run once even under concurrent first calls.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) {
            zze.zza();
            // A single named thread does all scheduled work for this client.
            ScheduledExecutorService scheduledExecutor = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1,
                    new NamedThreadFactory("MessengerIpcClient")));
            MessengerIpcClient client = new MessengerIpcClient();
            client.requestQueue = new IpcConnection(client);
            client.state = 1;
            client.executor = scheduledExecutor;
            // Stores the application context, so the long-lived singleton does not hold on to an
            // activity.
            client.context = context.getApplicationContext();
            MessengerIpcClient.instance = client;
        }

        return MessengerIpcClient.instance;
    }
}
