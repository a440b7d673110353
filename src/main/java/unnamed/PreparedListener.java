/*
 * Starts the ringer tone's MediaPlayer from onPrepared, after logging, so start() is only called
 * once the player reports that preparation has finished.
 */
package unnamed;

import android.media.MediaPlayer;

/** Starts the ringer tone once its player is prepared. */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final RingerVolumeControl controller;

    public PreparedListener(RingerVolumeControl controller) {
        this.controller = controller;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Logger2.d("RingerVolumeControl", "-- mediaPlayer onPrepared. Start.");
        mediaPlayer.start();
    }
}
