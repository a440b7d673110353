/*
 * Runs ringer playback and vibration for call responses on a background thread, driven by intents.
 * Callers send an action through startMediaService, and onStartCommand turns it into a message
 * carrying the stream type, ringer type and looping flag. MediaHandler then applies each message
 * to the shared RingerVolumeControl and VibrationController in arrival order. The stop and finish
 * actions both cancel vibration and end the service, and finish also tells CallResponseManager to
 * end the current response before its message is queued.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import media.ForegroundNotification;
import unnamed.RingerVolumeControl;
import unnamed.VibrationController;

import unnamed.Logger2;

public class MediaService extends Service {

    /**
     * Built in onCreate on the HandlerThread's looper, so every handleMessage call runs off the
     * main thread, one message at a time.
     */
    private MediaHandler handler;
    private Looper looper;
    private Context context;
    private RingerVolumeControl mediaPlayer;
    private VibrationController vibrator;
    private CallResponseManager responseManager;

    /**
     * Asks the service to finish the current response and stop, using the same start path as every
     * other action, so on API 26 and above it launches as a foreground service.
     */
    public static void sendFinishMediaPlayer(Context context) {
        if(Logger2.DEBUG)Logger2.debug("MediaService", "MediaService finishMediaPlayer");
        Intent intent = new Intent(context, MediaService.class);
        intent.setAction("com.zalneren.callsautoresponder.ACTION_FINISH_MEDIA_PLAYER");
        startMediaService(context, intent);
    }

    /**
     * Carries the same finish action as sendFinishMediaPlayer, packaged for later delivery.
     * Request code 0 makes repeated calls match one PendingIntent, and FLAG_IMMUTABLE stops the
     * sender's holder from altering the intent.
     */
    public static PendingIntent createFinishPendingIntent(Context context) {
        Intent intent = new Intent(context, MediaService.class);
        intent.setAction("com.zalneren.callsautoresponder.ACTION_FINISH_MEDIA_PLAYER");
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }


    /**
     * Starts the service.
     */
    public static void startMediaService(Context context, Intent intent) {
        Logger2.log("MediaService", "MediaService.startIt");
        // On Android 8.0 (API level 26) and higher the service is started as a foreground service.
        int apiVersion = Build.VERSION.SDK_INT;
        // startForegroundService obliges the service to call startForeground shortly after it
        // starts, which onCreate does when a notification is available.
        if (apiVersion >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started through intents; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        Logger2.debug("MediaService", "MediaService onCreate");
        HandlerThread thread = new HandlerThread("MediaService", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        handler = new MediaHandler(looper);

        // The application context is kept for the shared controllers and for the playback and
        // vibration calls made on the worker thread.
        context = getApplicationContext();
        mediaPlayer = RingerVolumeControl.pool.getInstance(context);
        vibrator = VibrationController.getInstance(context);
        responseManager = CallResponseManager.instances.get(context);
        ForegroundNotification dataBundle = responseManager.getForegroundNotification();
        // Entering the foreground here is what a startForegroundService launch expects; the
        // notification comes from CallResponseManager and is skipped when it is null.
        if (dataBundle != null) {
            startForeground(dataBundle.getId(), dataBundle.getNotification());
        }
    }

    @Override
    public void onDestroy() {
        if(Logger2.DEBUG)Logger2.debug("MediaService", "MediaService onDestroy");
        // Looper.quit discards messages still queued, so a start or vibrate request that has not
        // yet run is dropped.
        looper.quit();
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts this sticky service after killing it;
        // there is no action to run, so the service just stays sticky.
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        if(Logger2.DEBUG)Logger2.debug("MediaService", "MediaService onStartCommand action=" + action);
        Message msg = null;
        // Unknown or missing actions leave msg null and nothing is queued. Example: streamType 2,
        // ringerType 1 and looping true become MSG_START with arg1 2, arg2 1 and a Bundle holding
        // true; missing extras default to 0, 0 and false.
        if ("com.zalneren.callsautoresponder.ACTION_START_MEDIA_PLAYER".equals(action)) {
            msg = handler.obtainMessage(MediaHandler.MSG_START);
            msg.arg1 = intent.getIntExtra("streamType", 0);
            msg.arg2 = intent.getIntExtra("ringerType", 0);
            // The flag travels in a Bundle because arg1 and arg2 already hold the two ints.
            boolean looping = intent.getBooleanExtra("looping", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("looping", looping);
            msg.setData(bundle);
        } else if("com.zalneren.callsautoresponder.ACTION_START_VIBRATE".equals(action)) {
            msg = handler.obtainMessage(MediaHandler.MSG_VIBRATE);

            boolean looping = intent.getBooleanExtra("looping", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("looping", looping);
            msg.setData(bundle);
        } else if ("com.zalneren.callsautoresponder.ACTION_STOP_MEDIA_PLAYER".equals(action)) {
            msg = handler.obtainMessage(MediaHandler.MSG_STOP);
        } else if ("com.zalneren.callsautoresponder.ACTION_FINISH_MEDIA_PLAYER".equals(action)) {
            // Runs synchronously on the calling thread, so the response ends without waiting for
            // earlier queued messages.
            CallResponseManager.instances.get(context).finishResponse();
            msg = handler.obtainMessage(MediaHandler.MSG_FINISH);
        }
        if (msg != null) {
            handler.sendMessage(msg);
        }
        return START_STICKY;
    }

    /**
     * Executes queued actions on the worker looper in the order onStartCommand sent them; the MSG_
     * codes are shared with onStartCommand.
     */
    private final class MediaHandler extends Handler {
        private static final int MSG_START = 1;
        private static final int MSG_STOP = 2;
        private static final int MSG_VIBRATE = 3;
        private static final int MSG_FINISH = 4;

        public MediaHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if(Logger2.DEBUG)Logger2.debug("MediaService", "MediaService handleMessage msg=" + msg.what);
            switch (msg.what) {
                case MSG_START:
                    if(Logger2.DEBUG)Logger2.debug("MediaService", "MediaService handleMessage MSG_START");
                    boolean looping = msg.getData().getBoolean("looping");
                    mediaPlayer.play(context, msg.arg1, msg.arg2, looping);
                    break;
                case MSG_STOP:
                    if(Logger2.DEBUG)Logger2.debug("MediaService", "MediaService handleMessage MSG_STOP");
                    // Stop silences both sound and vibration, whereas finish only cancels
                    // vibration.
                    mediaPlayer.stopNotification(true);
                    vibrator.cancel();
                    // stopSelf with no start id ends the service even if newer intents are queued
                    // behind this one, and onDestroy then quits the looper.
                    stopSelf();
                    break;
                case MSG_VIBRATE:
                    if(Logger2.DEBUG)Logger2.debug("MediaService", "MediaService handleMessage MSG_VIBRATE");
                    // Reuses the variable declared under MSG_START, because every case shares one
                    // switch scope.
                    looping = msg.getData().getBoolean("looping");
                    vibrator.vibrate(context, looping);
                    break;
                case MSG_FINISH:
                    if(Logger2.DEBUG)Logger2.debug("MediaService", "MediaService handleMessage MSG_FINISH");
                    vibrator.cancel();
                    stopSelf();
                    break;
                default:
                    if(Logger2.DEBUG)Logger2.debug("MediaService", "MediaService handleMessage default");
                    break;
            }
        }

    }
}
