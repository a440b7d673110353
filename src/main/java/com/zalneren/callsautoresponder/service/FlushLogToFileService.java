/*
 * Writes the application's log to a file Uri in the background and reports the outcome through
 * About.showResultMessage. flushLog queues the Uri string under job id 1008; onCreate fetches the
 * application's LogWriter before any queued work runs, and onHandleWork asks it to flush, choosing
 * the success or error message from the boolean it returns.
 */
package com.zalneren.callsautoresponder.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.screen.About;
import com.zalneren.smsautoreplytextmessagepro.R;

import logstore.LogWriter;

public class FlushLogToFileService extends JobIntentService {

    protected LogWriter logWriter = null;

    /**
     * The intent carries no action; the "fileUri" extra is all that onHandleWork reads.
     */
    public static void flushLog(final Context context, final String fileUri) {
        final Intent intent = new Intent();
        intent.putExtra("fileUri", fileUri);
        JobIntentService.enqueueWork(context, FlushLogToFileService.class, 1008, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        final String fileUri = intent.getStringExtra("fileUri");
        boolean result = logWriter.flushToFile(fileUri);
        if (result)
            About.showResultMessage(R.string.flash_log_sucess);
        else
            About.showResultMessage(R.string.flash_log_error);
    }

    /**
     * Called when a service is first-time created
     */
    @Override
    public void onCreate() {
        super.onCreate();
        logWriter = CallsAutoresponderApplication.getInstance().getLogWriter();
    }
}
