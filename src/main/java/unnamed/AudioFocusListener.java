/*
 * Focus-change callback that only logs the change code. It takes no action on a focus loss or
 * gain, and the stored controller is never used.
 */
package unnamed;

import android.media.AudioManager;

/** Logs audio focus changes while the ringer tone plays. */
public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final RingerVolumeControl controller;

    public AudioFocusListener(RingerVolumeControl controller) {
        this.controller = controller;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        Logger2.d("RingerVolumeControl", "-- onAudioFocusChange focusChange=" + focusChange);
    }
}
