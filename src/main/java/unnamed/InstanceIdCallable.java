/*
 * Callable that supplies a topic-sync object for messaging. On each call it fetches a process-wide
 * topic store, or builds one backed by a private SharedPreferences file and a queue driven by the
 * given executor. It then wraps that store together with the messaging instance, the two request
 * objects, the context and the executor. Creation happens under the TopicStorage class lock, so
 * concurrent calls share one store while it is still reachable.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class InstanceIdCallable implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final FirebaseMessaging messaging;
    public final RefreshRequest refreshRequest;
    public final StorageRequest storageRequest;

    public InstanceIdCallable(Context context, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor, FirebaseMessaging firebaseMessaging, RefreshRequest refreshRequest, StorageRequest storageRequest) {
        this.context = context;
        this.executor = scheduledThreadPoolExecutor;
        this.messaging = firebaseMessaging;
        this.refreshRequest = refreshRequest;
        this.storageRequest = storageRequest;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = this.executor;
        FirebaseMessaging firebaseMessaging = this.messaging;
        RefreshRequest refreshRequest = this.refreshRequest;
        StorageRequest storageRequest = this.storageRequest;
        TopicStorage topicStorage;
        // The class-wide lock makes lookup and creation one step, so two threads cannot each
        // create and publish a separate store.
        synchronized (TopicStorage.class) {
            // The shared store is cached weakly and recreated when it has been collected
            Reference reference = TopicStorage.instanceRef;
            topicStorage = reference != null ? (TopicStorage) reference.get() : null;
            if (topicStorage == null) {
                // Mode 0 is Context.MODE_PRIVATE, so the file is visible only to this app.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
                topicStorage = new TopicStorage();
                // The queue is set while holding the new store's own monitor, before the store is
                // published through the weak reference.
                synchronized (topicStorage) {
                    topicStorage.queue = SharedPrefsQueue.create(sharedPreferences, scheduledThreadPoolExecutor);
                }
                TopicStorage.instanceRef = new WeakReference<>(topicStorage);
            }
        }
        // Every call returns a new TopicsSync, but calls made while the store is still referenced
        // share the same TopicStorage.
        return new TopicsSync(firebaseMessaging, refreshRequest, topicStorage, storageRequest, context, scheduledThreadPoolExecutor);
    }
}
