package com.zalneren.callsautoresponder.callreceiver;

import android.app.Application;
import android.content.Intent;

import unnamed.IntentHolder;
import unnamed.StatusHandlerTask;

/**
 * StatusHandler's engine: the status job's own work (StatusHandlerTask over a StatusHandlerJob
 * that holds the job's ProfileState), run at once on the caller's thread.
 */
public class StatusProcessor {
    private final StatusHandlerJob job = new StatusHandlerJob();

    public StatusProcessor(Application application) {
        job.statusHandler = StatusHandlerJob.createProfileState(application);
    }

    public void process(Intent intent) {
        synchronized (job.workQueue) {
            job.workQueue.add(new IntentHolder() {
                @Override
                public Intent getIntent() {
                    return intent;
                }

                @Override
                public void finishHost() {
                    // IntentService ends its work when onHandleIntent returns.
                }
            });
        }
        new StatusHandlerTask(job).doInBackground(new Void[0]);
    }
}
