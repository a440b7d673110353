package com.zalneren.callsautoresponder.callreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;

import unnamed.Logger2;
import unnamed.b50;
import unnamed.jj1;
import unnamed.ks2;
import unnamed.ss2;
import unnamed.ta2;
import unnamed.u60;

public final class MediaStopBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.log("MediaStopBroadcastReceiver", "onReceive action " + (intent != null ? intent.getAction() : null));
        // Only the media-stop action with a non-null context is handled. It becomes a
        // finish-media-player request for the worker.
        if ("com.zalneren.callsautoresponder.media.stop".equals(intent != null ? intent.getAction() : null)) {
            if (context != null) {
                Logger2.log("MediaManager", "MediaService finishMediaPlayer");
                // The input data carries only the action key, so the worker falls back to stream
                // 0, ringer 0 and no looping.
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("action", "com.zalneren.callsautoresponder.ACTION_FINISH_MEDIA_PLAYER");
                b50 inputData = new b50(map);
                u60.x(inputData);
                // Enqueue a one-time MediaWorker run carrying the finish action
                ta2 requestBuilder = new ta2(MediaWorker.class);
                ((ss2) requestBuilder.b).e = inputData;
                jj1 request = requestBuilder.f();
                ks2 workManager = ks2.b(context);
                workManager.a(request);
            }
        }
    }
}
