/*
 * Robolectric tests that hand action intents straight to StatusHandlerJob.onHandleWork and check
 * what the job changes. The checks cover the working profile id, the alarms armed with
 * AlarmManager, notification 1, the profile's active flag and the ring volume. A profile is
 * inserted with a date and time window around or after now, a "ringer off" preference may be set
 * for it, and then ACTION_ON and ACTION_OFF are run in turn. Database calls go through
 * BackupTest.io. The static alarm helper is also used by EngineTriggersTest.
 */
package unnamed;

import static com.zalneren.callsautoresponder.viewmodel.BackupTest.io;
import static com.zalneren.callsautoresponder.viewmodel.BackupTest.closeOtherTestsDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.AlarmReceiver;
import com.zalneren.callsautoresponder.callreceiver.StatusHandlerJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The status job turns a profile on (working id, alarms, responder notification, ringer) and off. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private CallsAutoresponderApplication app;
    private StatusHandlerJob job;

    @Before
    public void setUp() {
        app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        // Granting POST_NOTIFICATIONS up front lets the notification checks depend only on what
        // the job does.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // The service is created once per test, and run calls its onHandleWork directly rather
        // than going through the job queue.
        job = Robolectric.buildService(StatusHandlerJob.class).create().get();
    }

    @After
    public void closeDatabase() {
        closeOtherTestsDatabase();
    }

    /** An active by-date profile whose window runs from an hour ago to an hour ahead. */
    private int insertProfile(long start, long end) throws Exception {
        // The profile below points to status id 1, the id this first status row gets in an empty
        // table.
        io(() -> app.getDatabase().statusDao().insert(new StatusEntity(null, 1, "Meeting")));
        // The window is split into local hour, minute, day, month and year, which the profile
        // stores as formatted text. For example, a start at 13:30 becomes formatTime(13, 30);
        // Calendar.MONTH is zero-based and is passed on unchanged.
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(start);
        Calendar e = Calendar.getInstance();
        e.setTimeInMillis(end);
        ProfilerEntity profile = new ProfilerEntity(null, 1, 1, 1, 0,
                BundleFactory.formatTime(s.get(Calendar.HOUR_OF_DAY), s.get(Calendar.MINUTE)),
                BundleFactory.formatTime(e.get(Calendar.HOUR_OF_DAY), e.get(Calendar.MINUTE)),
                BundleFactory.formatDate(s.get(Calendar.DAY_OF_MONTH), s.get(Calendar.MONTH), s.get(Calendar.YEAR)),
                BundleFactory.formatDate(e.get(Calendar.DAY_OF_MONTH), e.get(Calendar.MONTH), e.get(Calendar.YEAR)),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, null);
        // The insert returns the new row id as a long; it is cast to int for use as the profile id
        // and in alarm request codes.
        return io(() -> (int) app.getDatabase().profilesDao().insert(profile));
    }

    private void run(String action, int profileId) throws Exception {
        // The action name is prefixed as the job expects, and the profile id travels in the
        // "profile_id" extra.
        Intent intent = new Intent(app, StatusHandlerJob.class).setAction("com.zalneren.callsautoresponder." + action);
        intent.putExtra("profile_id", profileId);
        io(() -> { job.onHandleWork(intent); return null; });
    }

    private PendingIntent alarm(int requestCode) {
        return alarm(app, requestCode);
    }

    /** The armed alarm of the request code (as the engine's setAlarmManager makes it), or null. */
    static PendingIntent alarm(Context app, int requestCode) {
        PendingIntent operation = PendingIntent.getBroadcast(app, requestCode, new Intent(app, AlarmReceiver.class).setAction("ACTION_START_SEND_SMS"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().stream()
                .anyMatch(armed -> armed.operation.equals(operation)) ? operation : null;
    }

    /** The profile's "ringer off" rule, with the ringer on at volume 5. */
    private AudioManager ringerOffRuleAtVolume5(int id) {
        // The key is the profile's name followed by "turn_off_ringer_key"; commit writes it
        // synchronously, before the job can read it.
        CallsAutoresponderApplication.getPreferences(app).edit()
                .putBoolean(ProfileSettings2.getProfileName(app, id) + "turn_off_ringer_key", true).commit();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A normal ringer at volume 5 gives a known baseline: turning the ringer off shows as 0,
        // and restoring it shows as 5 again.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        return audio;
    }

    @Test
    public void actionOnStartsTheProfileAndActionOffStopsIt() throws Exception {
        long now = System.currentTimeMillis();
        // A window from an hour ago to an hour ahead contains now, so ACTION_ON makes the profile
        // the working one at once and arms its end alarm.
        int id = insertProfile(now - 3600_000L, now + 3600_000L);
        AudioManager audio = ringerOffRuleAtVolume5(id);

        run("ACTION_ON", id);
        assertEquals(id, (int) io(() -> app.getWorkingProfileRepository().getCurrentProfileId()));
        assertNotNull(alarm(2000 + id));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));

        // ACTION_OFF is expected to undo each effect: working id -1, notification gone, active
        // flag 0 and ring volume back to 5.
        run("ACTION_OFF", id);
        assertEquals(-1, (int) io(() -> app.getWorkingProfileRepository().getCurrentProfileId()));
        assertNull(shadowOf(nm).getNotification(1));
        assertEquals(0, (int) io(() -> app.getProfilesRepository().getProfile(id).active));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void actionOnOfALaterDayArmsStartAndEndAlarmsAndActionOffCancelsThem() throws Exception {
        // Starting tomorrow, the window has not begun. ACTION_ON leaves the working id at -1 but
        // arms both the start and end alarms, and ACTION_OFF must cancel both.
        long tomorrow = System.currentTimeMillis() + 24 * 3600_000L;
        int id = insertProfile(tomorrow, tomorrow + 3600_000L);

        run("ACTION_ON", id);
        assertEquals(-1, (int) io(() -> app.getWorkingProfileRepository().getCurrentProfileId()));
        assertNotNull(alarm(1000 + id));
        assertNotNull(alarm(2000 + id));

        run("ACTION_OFF", id);
        assertNull(alarm(1000 + id));
        assertNull(alarm(2000 + id));
    }

    /** A Bluetooth profile switched on while its device is away does not work, so the ringer stays. */
    @Test
    public void bluetoothProfileSwitchedOnWithItsDeviceAwayLeavesTheRinger() throws Exception {
        // Here the status id is taken from the insert rather than assumed. The profile has empty
        // time and date fields and "Car" as its last field.
        int statusId = io(() -> (int) app.getDatabase().statusDao().insert(new StatusEntity(null, 1, "Driving")));
        int id = io(() -> (int) app.getDatabase().profilesDao().insert(new ProfilerEntity(null, statusId, 1, 1, 0, "", "", "", "",
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Car")));
        AudioManager audio = ringerOffRuleAtVolume5(id);

        run("ACTION_ON", id);
        assertEquals(-1, (int) io(() -> app.getWorkingProfileRepository().getCurrentProfileId()));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_RING));
    }
}
