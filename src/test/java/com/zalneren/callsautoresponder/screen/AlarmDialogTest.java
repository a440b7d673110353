package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

import unnamed.RingerVolumeControl;

/**
 * Below API 29: the alarm screen shows the ended status, keeps the CPU awake and loops the
 * alarm tone until Close. (Only SDK 35 runs here, so the screen is started directly.)
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmDialogTest {
    /** The process's volume control keeps this test's application: the next test gets its own. */
    @After
    public void forgetSingletons() throws Exception {
        Field field = RingerVolumeControl.Holder.class.getDeclaredField("volumeControl");
        field.setAccessible(true);
        field.set(RingerVolumeControl.pool, null);
    }

    @Test
    public void showsTheStatusAndPlaysTheAlarmUntilClosed() {
        // the process's one volume control, with the alarm tone set in its context
        RingerVolumeControl volumeControl = RingerVolumeControl.holder.getInstance(RuntimeEnvironment.getApplication());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        Settings.System.putString(volumeControl.appContext.getContentResolver(), Settings.System.ALARM_ALERT, tone.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(volumeControl.appContext, tone), new ShadowMediaPlayer.MediaInfo(1000, 0));

        AlarmDialog dialog = Robolectric.buildActivity(AlarmDialog.class,
                new Intent(RuntimeEnvironment.getApplication(), AlarmDialog.class).putExtra("alarm_title", "Meeting has ended")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Meeting has ended", ((TextView) dialog.findViewById(R.id.alarm_title)).getText().toString());
        assertTrue(dialog.wakeLock.isHeld());
        MediaPlayer player = (MediaPlayer) volumeControl.mediaPlayer;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        dialog.findViewById(R.id.btn_close).performClick();
        assertNull(volumeControl.mediaPlayer);
        assertTrue(dialog.isFinishing());
    }
}
