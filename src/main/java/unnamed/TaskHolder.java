package unnamed;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;

/**
 * The app's base over JobIntentService: each enqueued intent becomes a work item that
 * StatusHandlerTask takes from workQueue on the service's worker thread.
 */
public abstract class TaskHolder extends JobIntentService {
    /** Not used by this base: items come from workQueue. */
    public BlockingQueue<IntentHolder> queueSource;
    public final ArrayList<IntentHolder> workQueue = new ArrayList<>();

    /** Public so that StatusProcessor runs the same work at once on its own thread. */
    @Override
    public void onHandleWork(Intent intent) {
        synchronized (workQueue) {
            workQueue.add(new IntentHolder() {
                @Override
                public Intent getIntent() {
                    return intent;
                }

                @Override
                public void finishHost() {
                    // JobIntentService completes the work when onHandleWork returns.
                }
            });
        }
        new StatusHandlerTask(this).doInBackground(new Void[0]);
    }

    public void processorFinished() {
    }
}
