/*
 * JobIntentService.enqueueWork reaches the platform JobSchedulerImpl, which Robolectric replaces
 * with this shadow. Each work item's intent is appended to a static list, then the call passes on
 * to the stock shadow's enqueue and returns its result unchanged. Tests read, replay and clear
 * that list.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the intents that JobIntentService.enqueueWork hands to the JobScheduler (Robolectric drops them). */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class RecordedJobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    /**
     * Copy-on-write, so tests can remove intents while iterating over it.
     */
    public static final List<Intent> work = new CopyOnWriteArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
        work.add(item.getIntent());
        return super.enqueue(job, item);
    }
}
