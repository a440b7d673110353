/*
 * Passes key-down events from a SeekBarPreference row to its a0 view, except the keys filtered in
 * onKey; key-up events and a null a0 yield false.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.preference.SeekBarPreference;

public final class SeekBarKeyListener implements View.OnKeyListener {

    public final SeekBarPreference preference;

    public SeekBarKeyListener(SeekBarPreference seekBarPreference) {
        this.preference = seekBarPreference;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == 0) {
            SeekBarPreference seekBarPreference = this.preference;
            // Action 0 is ACTION_DOWN. Codes 23 (DPAD_CENTER) and 66 (ENTER) are never forwarded;
            // 21 and 22 (DPAD_LEFT, DPAD_RIGHT) only when c0 is true; any other key goes on to a0.
            if (!(seekBarPreference.c0 || !(keyCode == 21 || keyCode == 22)) || keyCode == 23 || keyCode == 66) {
                return false;
            }
            View seekBar = seekBarPreference.a0;
            if (seekBar != null) {
                return seekBar.onKeyDown(keyCode, keyEvent);
            }
        }
        return false;
    }
}
