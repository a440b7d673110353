/*
 * Drives MediaService through Robolectric's ServiceController, sending each action as a start
 * command with a rising start id. The service does its work on its own looper, so results are
 * polled through shadow state rather than read right after each command. One test starts a looping
 * vibration and stops it. The other seeds the saved ring volume, plays an alarm tone and checks
 * the music stream volume and audio focus, then finishes. The pooled volume control and
 * VibrationController are cleared after each test, so the next test's application gets its own.
 */
package com.zalneren.callsautoresponder.callreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import unnamed.RingerVolumeControl;
import unnamed.SettingsHandler;
import unnamed.VibrationController;

/** Older path: MediaService plays, vibrates, stops and finishes from its intents. */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {
    private final CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();

    /**
     * Builds the action from the package prefix plus a suffix: action("ACTION_START_VIBRATE")
     * gives com.zalneren.callsautoresponder.ACTION_START_VIBRATE.
     */
    private static Intent action(String name) {
        return new Intent("com.zalneren.callsautoresponder." + name);
    }

    /** The service works on its own background looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 200 times, 10 ms apart (about two seconds), then asserts once more, so a
        // condition still false fails the test instead of passing silently.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The process's volume control keeps this test's application: the next test gets its own. */
    @After
    public void forgetSingletons() throws Exception {
        // The holder's volumeControl field is private, so reflection opens it and clears it on the
        // shared pool object.
        Field field = RingerVolumeControl.Holder.class.getDeclaredField("volumeControl");
        field.setAccessible(true);
        field.set(RingerVolumeControl.pool, null);
        VibrationController.instance = null;
    }

    @Test
    public void vibratesUntilStoppedAndStopsItself() throws Exception {
        ServiceController<MediaService> controller = Robolectric.buildService(MediaService.class).create();
        // create() alone must already have put the service in the foreground, with Close as its
        // first action.
        Notification foreground = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(foreground);
        assertEquals("Close", foreground.actions[0].title);

        // With looping true the vibration repeats from pattern index 0; by the platform convention
        // a one-shot vibration would report -1.
        controller.withIntent(action("ACTION_START_VIBRATE").putExtra("looping", true)).startCommand(0, 1);
        Vibrator vibrator = VibrationController.vibrator;
        await(() -> shadowOf(vibrator).isVibrating());
        assertEquals(0, shadowOf(vibrator).getRepeat());

        // Stop arrives as start id 2 and must both end the vibration and make the service call
        // stopSelf.
        controller.withIntent(action("ACTION_STOP_MEDIA_PLAYER")).startCommand(0, 2);
        await(() -> shadowOf(controller.get()).isStoppedBySelf());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void playsTheToneAtTheSavedVolumeAndFinishClosesTheAlarm() throws Exception {
        // the process's one volume control (its settings and audio service), as the service gets it
        RingerVolumeControl volumeControl = RingerVolumeControl.pool.getInstance(app);
        ((SettingsHandler) volumeControl.prefs).putInt(5, "ringer_volume");
        // This is the AudioManager held by the same volume control the service uses, so the stream
        // volumes the service sets are visible here.
        AudioManager audio = (AudioManager) volumeControl.audioManager;
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 20 is posted before the service starts so the finish command can be shown
        // to cancel it.
        nm.notify(20, new Notification());
        ServiceController<MediaService> controller = Robolectric.buildService(MediaService.class).create();

        controller.withIntent(action("ACTION_START_MEDIA_PLAYER").putExtra("streamType", AudioManager.STREAM_RING)
                .putExtra("ringerType", RingtoneManager.TYPE_ALARM).putExtra("looping", true)).startCommand(0, 1);
        // the tone plays on the music stream, at the saved ring volume scaled to music's range
        int expected = 5 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_RING);
        // Integer division is applied after the multiplication: with maxima of 15 for music and 7
        // for ring, saved volume 5 gives 75 / 7 = 10.
        await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) == expected);
        // Playback must have requested audio focus.
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest());

        controller.withIntent(action("ACTION_FINISH_MEDIA_PLAYER")).startCommand(0, 2);
        // Checked right after the finish command, before any waiting, so the cancel of
        // notification 20 must happen during that command.
        assertNull(shadowOf(nm).getNotification(20));
        await(() -> shadowOf(controller.get()).isStoppedBySelf());
    }
}
