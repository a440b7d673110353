package unnamed;

import android.media.MediaPlayer;

/** Logs the ringer player's info events. */
public final class InfoListener implements MediaPlayer.OnInfoListener {
    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Logger2.d("RingerVolumeControl", "-- mediaPlayer onInfo : what " + what + " extra " + extra);
        // Returning false tells MediaPlayer that the event was not handled; this listener only
        // logs what and extra.
        return false;
    }
}
