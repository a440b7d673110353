package com.zalneren.callsautoresponder.callreceiver;

import android.app.Application;
import android.content.Intent;

/**
 * StatusHandler's engine: the status job's own work (a StatusHandlerJob that holds the job's
 * ProfileState), run at once on the caller's thread.
 */
public class StatusProcessor {
    private final StatusHandlerJob job = new StatusHandlerJob();

    public StatusProcessor(Application application) {
        job.statusHandler = StatusHandlerJob.createProfileState(application);
    }

    public void process(Intent intent) {
        job.onHandleWork(intent);
    }
}
