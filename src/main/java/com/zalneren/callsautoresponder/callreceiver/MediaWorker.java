/*
 * Runs one media command per work request. doWork reads the action and its options from the input
 * Data, builds a Message for a MultiModeHandler on the main looper and sends it, leaving playback
 * and vibration to that handler. Playback state lives in SharedPreferences, so it persists across
 * requests. Start and vibrate commands send whenever a message is obtained, while stop and finish
 * send only when the stored state matches.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.Logger2;
import unnamed.MultiModeHandler;
import unnamed.NotificationHandler;
import unnamed.PlaybackState;
import unnamed.RingerVolumeControl;
import unnamed.VibrationController;

public final class MediaWorker extends Worker {
    public RingerVolumeControl player;
    public VibrationController vibrationController;
    public MultiModeHandler messageHandler;
    /**
     * Key under which the name of the current PlaybackState is stored in the media_worker_prefs
     * file.
     */
    public final String stateKey = "media_worker_state";
    public final SharedPreferences preferences;

    public MediaWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        SharedPreferences sharedPref = context.getSharedPreferences("media_worker_prefs", Context.MODE_PRIVATE);
        this.preferences = sharedPref;
    }

    @Override
    public final Result doWork() {
        Message message = null;
        Data inputData = getInputData();
        String action = inputData.getString("action");
        // Absent or non-Integer values fall back to 0, and a missing or non-Boolean looping falls
        // back to false. A value stored as a Long rather than an Integer also becomes 0.
        Object defaultInt = 0;
        Object streamValue = inputData.getKeyValueMap().get("streamType");
        int streamType = ((Number) (streamValue instanceof Integer ? streamValue : defaultInt)).intValue();
        Object ringerValue = inputData.getKeyValueMap().get("ringerType");
        int ringerType = ((Number) (ringerValue instanceof Integer ? ringerValue : defaultInt)).intValue();
        Object loopingValue = inputData.getKeyValueMap().get("looping");
        boolean looping = (Boolean) (loopingValue instanceof Boolean ? loopingValue : Boolean.FALSE);
        this.player = RingerVolumeControl.pool.getInstance(getApplicationContext());
        // Lazily creates the shared vibration controller
        this.vibrationController = VibrationController.getInstance(getApplicationContext());
        NotificationHandler.sharedLock.getNotificationHandler(getApplicationContext());
        // Messages are handled on the main thread, after this background doWork may already have
        // returned.
        this.messageHandler = new MultiModeHandler(this, Looper.getMainLooper());
        Logger2.log("MediaWorker", "MediaWorker onStartCommand action=" + action);
        if ("com.zalneren.callsautoresponder.ACTION_START_MEDIA_PLAYER".equals(action)) {
            // Code 1 carries streamType in arg1, ringerType in arg2 and the looping flag in its
            // data bundle.
            message = messageHandler != null ? messageHandler.obtainMessage(1) : null;
            if (message != null) message.arg1 = streamType;
            if (message != null) message.arg2 = ringerType;
            Bundle bundle = new Bundle();
            bundle.putBoolean("looping", looping);
            if (message != null) {
                message.setData(bundle);
            }
        } else if ("com.zalneren.callsautoresponder.ACTION_START_VIBRATE".equals(action)) {
            // Code 3 carries only the looping flag; the stream and ringer types are not sent.
            message = messageHandler != null ? messageHandler.obtainMessage(3) : null;
            Bundle bundle = new Bundle();
            bundle.putBoolean("looping", looping);
            if (message != null) {
                message.setData(bundle);
            }

        } else if ("com.zalneren.callsautoresponder.ACTION_STOP_MEDIA_PLAYER".equals(action)) {
            Logger2.debug("MediaWorker", "current state " + getState());
            // Code 2 is sent only in STATE_START and code 4 only in STATE_VIBRATE. In any other
            // state the request sends nothing but still reports success.
            if (getState() == PlaybackState.STATE_START) {
                message = messageHandler != null ? messageHandler.obtainMessage(2) : null;
            }

        } else if ("com.zalneren.callsautoresponder.ACTION_FINISH_MEDIA_PLAYER".equals(action)) {
            if (getState() == PlaybackState.STATE_VIBRATE) {
                message = messageHandler != null ? messageHandler.obtainMessage(4) : null;
            }

        }
        if (message != null) {
            if (messageHandler != null) {
                messageHandler.sendMessage(message);
            }

        }

        // Success is returned for every action, including unknown or null ones, which send
        // nothing.
        return Result.success();
    }

    public final PlaybackState getState() {
        SharedPreferences sharedPref = preferences;
        // With nothing stored, the default STATE_NONE is used. valueOf throws
        // IllegalArgumentException if the stored string names no PlaybackState constant.
        String state = sharedPref.getString(stateKey, "STATE_NONE");
        Logger2.log("MediaWorker", "get state " + state);
        return PlaybackState.valueOf(state);
    }

    public final void setState(PlaybackState state) {
        Logger2.log("MediaWorker", "set state " + state);
        // apply writes to disk asynchronously, but later getState calls in this process see the
        // new value at once.
        preferences.edit().putString(stateKey, state.name()).apply();
    }

}
