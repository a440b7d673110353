/*
 * Turns the media stop broadcast into background work. It enqueues a one-time MediaWorker whose
 * input asks it to finish the media player, so the stopping itself happens in the worker, not in
 * this receiver.
 */
package com.zalneren.callsautoresponder.callreceiver;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;

import unnamed.Logger2;

public final class MediaStopBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.log("MediaStopBroadcastReceiver", "onReceive action " + (intent != null ? intent.getAction() : null));
        // Other actions and a null intent are only logged. The null context check guards the
        // WorkManager.getInstance call.
        if ("com.zalneren.callsautoresponder.media.stop".equals(intent != null ? intent.getAction() : null)) {
            if (context != null) {
                Logger2.log("MediaManager", "MediaService finishMediaPlayer");
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                // "action" is the key that MediaWorker.doWork reads to choose its branch.
                map.put("action", "com.zalneren.callsautoresponder.ACTION_FINISH_MEDIA_PLAYER");
                Data inputData = new Data.Builder().putAll(map).build();
                // Enqueue a one-time MediaWorker run carrying the finish action
                OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(MediaWorker.class);
                requestBuilder.setInputData(inputData);
                OneTimeWorkRequest request = requestBuilder.build();
                WorkManager workManager = WorkManager.getInstance(context);
                workManager.enqueue(request);
            }
        }
    }
}
