/*
 * Processes status intents one at a time on the IntentService worker thread by passing each one to
 * a StatusProcessor built in onCreate. The service also runs in the foreground when
 * CallResponseManager supplies a status notification.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Process;

import media.ForegroundNotification;

import unnamed.Logger2;

public class StatusHandler extends IntentService {
    private StatusProcessor statusProcessor;
    private HandlerThread statusThread;

    public StatusHandler() {
        super("StatusHandler");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("StatusHandler", "onCreate");
        // This thread is started here and quit in onDestroy, so its lifetime matches the
        // service's.
        statusThread = new HandlerThread("StatusHandler", Process.THREAD_PRIORITY_BACKGROUND);
        statusThread.start();
        Context context = getApplicationContext();
        statusProcessor = new StatusProcessor(getApplication());
        CallResponseManager responseManager = CallResponseManager.instances.get(context);
        ForegroundNotification dataBundle = responseManager.getStatusNotification();
        if (dataBundle != null) {
            startForeground(dataBundle.getId(), dataBundle.getNotification());
        }
    }

    @Override
    public void onDestroy() {
        Logger2.debug("StatusHandler", "onDestroy");
        statusThread.quit();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger2.debug("StatusHandler", "onHandleIntent");
        // IntentService calls this on its own worker thread, one intent at a time, and stops the
        // service once its queue is empty.
        statusProcessor.process(intent);
    }

}
