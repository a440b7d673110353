/*
 * Cleans up after a MediaPlayer error: it logs the error codes, releases the player held by the
 * RingerVolumeControl, optionally restores its temporary volume and ringer mode, and enqueues a
 * one-time MediaWorker job carrying a finish-media-player action. The stopOnError flag, fixed at
 * construction, decides whether the volume restore runs.
 */
package unnamed;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import android.content.Context;
import android.media.MediaPlayer;

import com.zalneren.callsautoresponder.callreceiver.MediaWorker;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final RingerVolumeControl manager;
    public final boolean stopOnError;
    public final Context context;

    public MediaErrorListener(RingerVolumeControl manager, boolean stopOnError, Context context) {
        this.manager = manager;
        this.stopOnError = stopOnError;
        this.context = context;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        RingerVolumeControl manager = this.manager;
        Logger2.info("RingerVolumeControl", "-- mediaPlayer onError : what " + what + " extra " + extra);
        // The player is released before its field is cleared at the end, so its native resources
        // are freed even though the reference is then dropped.
        MediaPlayer mediaPlayer2 = (MediaPlayer) manager.mediaPlayer;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        if (this.stopOnError) {
            manager.returnFromTmpVolumeAndRingerMode();
        }
        Context context = this.context;
        context.getClass();
        Logger2.info("MediaManager", "MediaService finishMediaPlayer");
        Map<String, String> map = new LinkedHashMap<>();
        // The worker receives its instruction only through this single action key in its input
        // Data.
        map.put("action", "com.zalneren.callsautoresponder.ACTION_FINISH_MEDIA_PLAYER");
        Data data = new Data.Builder().putAll((Map) map).build();
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(MediaWorker.class);
        builder.setInputData(data);
        OneTimeWorkRequest workRequest = builder.build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.getClass();
        workManager.enqueue(workRequest);
        manager.mediaPlayer = null;
        // Returning false tells MediaPlayer the error was not handled, so an OnCompletionListener,
        // if one is set, is called next.
        return false;
    }
}
