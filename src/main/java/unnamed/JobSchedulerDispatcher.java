/*
 * WorkDispatcher that hands intents to the Android JobScheduler as work items of one fixed job.
 * The constructor builds the JobInfo once. Each enqueue call then adds a JobWorkItem wrapping its
 * intent to that job.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class JobSchedulerDispatcher extends WorkDispatcher {
    public final JobInfo jobInfo;
    public final JobScheduler jobScheduler;

    public JobSchedulerDispatcher(Context context, ComponentName componentName, int jobServiceId) {
        super(componentName);
        ensureJobId(jobServiceId);
        // A zero override deadline makes the job due at once, so queued work runs without waiting.
        jobInfo = new JobInfo.Builder(jobServiceId, componentName).setOverrideDeadline(0L).build();
        jobScheduler = (JobScheduler)context.getApplicationContext().getSystemService("jobscheduler");
    }

    @Override
    public final void enqueue(Intent intent) {
        jobScheduler.enqueue(jobInfo, new JobWorkItem(intent));
    }
}
