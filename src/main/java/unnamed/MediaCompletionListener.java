/*
 * MediaPlayer completion handler that tears down playback for a RingerVolumeControl. On completion
 * it releases the controller's player and, if asked, restores the saved volume and ringer mode. It
 * then asks MediaWorker through WorkManager to finish its media player. Finally it clears the
 * controller's player reference.
 */
package unnamed;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import android.content.Context;
import android.media.MediaPlayer;

import com.zalneren.callsautoresponder.callreceiver.MediaWorker;

import java.util.LinkedHashMap;

public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    public final RingerVolumeControl controller;
    /**
     * Whether completion should also restore the temporary volume and ringer mode.
     */
    public final boolean restoreRingerMode;
    public final Context context;

    public MediaCompletionListener(RingerVolumeControl controller, boolean restoreRingerMode, Context context) {
        this.controller = controller;
        this.restoreRingerMode = restoreRingerMode;
        this.context = context;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Logger2.log("RingerVolumeControl", "-- mediaPlayer onCompletion. Return STREAM_MUSIC volume. Return RingerMode.");
        RingerVolumeControl vc = controller;
        // Release is skipped when the controller holds no player.
        releaseMediaPlayer((MediaPlayer) vc.mediaPlayer);
        if (restoreRingerMode) {
            vc.returnFromTmpVolumeAndRingerMode();
        }
        // Ask the media worker to finish its player
        Logger2.log("MediaManager", "MediaService finishMediaPlayer");
        // The work request carries one action entry as its whole input data.
        LinkedHashMap map = new LinkedHashMap<>();
        map.put("action", "com.zalneren.callsautoresponder.ACTION_FINISH_MEDIA_PLAYER");
        Data data = new Data.Builder().putAll(map).build();
        OneTimeWorkRequest.Builder factory = new OneTimeWorkRequest.Builder(MediaWorker.class);
        factory.setInputData(data);
        OneTimeWorkRequest request = factory.build();
        WorkManager scheduler = WorkManager.getInstance(context);
        scheduler.enqueue(request);
        // Cleared last, after release, so the controller no longer points at a released player.
        vc.mediaPlayer = null;
    }

    private static void releaseMediaPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

}
