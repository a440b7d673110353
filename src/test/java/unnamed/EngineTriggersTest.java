/*
 * Robolectric tests that start from the app's own receivers (boot, alarm, Bluetooth and media
 * stop) or from StatusHandlerUtils.activateProfile. They check which action each enqueues for the
 * status job and what the job then does. The RecordedJobs shadow captures each enqueued intent,
 * and runEnqueued replays them through one StatusHandlerJob and returns their short action names.
 * Assertions then read the working profile id, the active flag, armed alarms and posted
 * notifications. setUp empties every shared cache first, so each test starts clean.
 */
package unnamed;

import static com.zalneren.callsautoresponder.viewmodel.BackupTest.io;
import static com.zalneren.callsautoresponder.viewmodel.BackupTest.closeOtherTestsDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.AlarmReceiver;
import com.zalneren.callsautoresponder.callreceiver.AlarmRestartReceiver;
import com.zalneren.callsautoresponder.callreceiver.BluetoothBroadcastReceiver;
import com.zalneren.callsautoresponder.callreceiver.MediaStopBroadcastReceiver;
import com.zalneren.callsautoresponder.callreceiver.StatusHandlerJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Jobs 6, 7 and 27: boot, Bluetooth and the end alarm reach the status job through the intents the
 * app enqueues (recorded from the JobScheduler), and the job's result is checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordedJobs.class)
public class EngineTriggersTest {
    /**
     * Stripped from action names so tests compare short forms such as "ACTION_ON".
     */
    private static final String PKG = "com.zalneren.callsautoresponder.";
    private CallsAutoresponderApplication app;
    private StatusHandlerJob job;

    @Before
    public void setUp() throws Exception {
        // JobIntentService keeps the JobScheduler of the first enqueue; a fresh one gets this class's shadow.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        // BLUETOOTH_CONNECT is granted as well, so the Bluetooth tests run with the permission
        // held.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS", "android.permission.BLUETOOTH_CONNECT");
        // Nulling the shared handler instance keeps one from an earlier test from carrying over.
        NotificationHandler.instance = null;
        // The recorded list is static and outlives a test, so it is emptied here.
        RecordedJobs.work.clear();
        job = Robolectric.buildService(StatusHandlerJob.class).create().get();
    }

    @After
    public void closeDatabase() {
        closeOtherTestsDatabase();
    }

    /** An active by-date profile of status "Meeting" from start to end. */
    private ProfilerEntity timed(long start, long end) {
        Calendar s = Calendar.getInstance();
        s.setTimeInMillis(start);
        Calendar e = Calendar.getInstance();
        e.setTimeInMillis(end);
        return new ProfilerEntity(null, 1, 1, 1, 0,
                BundleFactory.formatTime(s.get(Calendar.HOUR_OF_DAY), s.get(Calendar.MINUTE)),
                BundleFactory.formatTime(e.get(Calendar.HOUR_OF_DAY), e.get(Calendar.MINUTE)),
                BundleFactory.formatDate(s.get(Calendar.DAY_OF_MONTH), s.get(Calendar.MONTH), s.get(Calendar.YEAR)),
                BundleFactory.formatDate(e.get(Calendar.DAY_OF_MONTH), e.get(Calendar.MONTH), e.get(Calendar.YEAR)),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, null);
    }

    private int save(ProfilerEntity profile) throws Exception {
        // A fresh "Meeting" status is inserted and its generated id written into the profile
        // before the profile is inserted; the returned value is the profile id.
        profile.statusId = io(() -> (int) app.getDatabase().statusDao().insert(new StatusEntity(null, 1, "Meeting")));
        return io(() -> (int) app.getDatabase().profilesDao().insert(profile));
    }

    /** Runs the enqueued work as the system would and returns its actions. */
    private List<String> runEnqueued() throws Exception {
        List<String> actions = new ArrayList<>();
        // A CopyOnWriteArrayList iterates over a snapshot, so removing each intent inside the loop
        // is allowed. Intents the job enqueues while handling one are left for the next call
        // instead of being run here.
        for (Intent intent : RecordedJobs.work) {
            RecordedJobs.work.remove(intent);
            // For example, "com.zalneren.callsautoresponder.ACTION_ON" becomes "ACTION_ON".
            actions.add(intent.getAction().replace(PKG, ""));
            io(() -> { job.onHandleWork(intent); return null; });
        }
        return actions;
    }

    private int current() throws Exception {
        return io(() -> app.getWorkingProfileRepository().getCurrentProfileId());
    }

    private int active(int id) throws Exception {
        return io(() -> app.getProfilesRepository().getProfile(id).active);
    }

    private PendingIntent alarm(int requestCode) {
        return EngineTest.alarm(app, requestCode);
    }

    @Test
    public void bootRearmsTheRunningProfilesEndAlarm() throws Exception {
        long now = System.currentTimeMillis();
        ProfilerEntity running = timed(now - 3600_000L, now + 3600_000L);
        // The profile is marked working and made current before the boot, as if it had been
        // running. Boot should enqueue a single ACTION_REFRESH_ALL, after which the profile is
        // still current and its end alarm is armed again.
        running.working = 1;
        int id = save(running);
        io(() -> { app.getWorkingProfileRepository().setCurrentProfileId(id); return null; });

        new AlarmRestartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(List.of("ACTION_REFRESH_ALL"), runEnqueued());
        assertEquals(id, current());
        assertNotNull(alarm(2000 + id));
    }

    @Test
    public void bootEndsAPassedWindowAndArmsTheNextRepeatDay() throws Exception {
        long now = System.currentTimeMillis();
        // Both windows ended 25 hours ago; the second profile also gets a repeat flag for the
        // weekday two days from now.
        int passed = save(timed(now - 26 * 3600_000L, now - 25 * 3600_000L));
        ProfilerEntity repeating = timed(now - 26 * 3600_000L, now - 25 * 3600_000L);
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DAY_OF_MONTH, 2);
        // DAY_OF_WEEK runs from 1 to 7, so subtracting 1 picks a field from repeat0 to repeat6.
        // For example, a day value of 4 sets repeat3 by reflection.
        ProfilerEntity.class.getField("repeat" + (inTwoDays.get(Calendar.DAY_OF_WEEK) - 1)).setInt(repeating, 1);
        int repeats = save(repeating);

        new AlarmRestartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        runEnqueued();

        // After boot, the plain profile is inactive with no start alarm, while the repeating one
        // stays active with a start alarm and neither is working.
        assertEquals(0, active(passed));
        assertNull(alarm(1000 + passed));
        assertEquals(1, active(repeats));
        assertNotNull(alarm(1000 + repeats));
        assertEquals(-1, current());
    }

    @Test
    public void endAlarmOfAnAlarmProfilePostsTheAlarmWhoseCloseFinishesTheMedia() throws Exception {
        // The test WorkManager is initialized first, so any work enqueued in this flow has an
        // instance to run on.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        long now = System.currentTimeMillis();
        ProfilerEntity profile = timed(now - 3600_000L, now + 3600_000L);
        profile.hasAlarm = 1;
        int id = save(profile);
        // activateProfile enqueues ACTION_ON, which runEnqueued replays before the end alarm
        // fires.
        StatusHandlerUtils.activateProfile(app, id, false);
        assertEquals(List.of("ACTION_ON"), runEnqueued());

        // The end alarm's saved intent goes to AlarmReceiver as the system would deliver it. It
        // enqueues ACTION_FINISHED, which ends the profile and posts notification 20 with a title
        // containing the status name.
        new AlarmReceiver().onReceive(app, shadowOf(alarm(2000 + id)).getSavedIntent());
        assertEquals(List.of("ACTION_FINISHED"), runEnqueued());
        assertEquals(-1, current());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(20);
        assertTrue(shown.extras.getString(Notification.EXTRA_TITLE).contains("Meeting"));

        // The media worker state is forced to "STATE_VIBRATE" first, so moving to "STATE_FINISH"
        // after the Close action and a drained main looper shows the receiver's effect.
        app.getSharedPreferences("media_worker_prefs", Context.MODE_PRIVATE).edit().putString("media_worker_state", "STATE_VIBRATE").commit();
        Notification.Action close = shown.actions[0];
        assertEquals("Close", close.title.toString());
        new MediaStopBroadcastReceiver().onReceive(app, shadowOf(close.actionIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("STATE_FINISH", app.getSharedPreferences("media_worker_prefs", Context.MODE_PRIVATE).getString("media_worker_state", null));
    }

    /**
     * Sends an ACL connect or disconnect for a device with the given name at a fixed address.
     * onReceive launches its work in the receiver's scope, so the helper waits on each child job
     * that exists afterwards until it completes, and only then are the enqueued intents ready to
     * read.
     */
    private BluetoothBroadcastReceiver acl(String action, String deviceName) throws InterruptedException {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(deviceName);
        BluetoothBroadcastReceiver receiver = new BluetoothBroadcastReceiver();
        receiver.onReceive(app, new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        Job scope = JobKt.getJob(receiver.getScope().getCoroutineContext());
        for (Job child : SequencesKt.toList(scope.getChildren())) {
            while (!child.isCompleted()) Thread.sleep(10);
        }
        return receiver;
    }

    @Test
    public void namedDeviceStartsItsProfileAndItsDisconnectStopsIt() throws Exception {
        // A profile with empty time and date fields and device name "Car". Connecting "Car" should
        // enqueue ACTION_START_WORKING and make it current; disconnecting should enqueue
        // ACTION_STOP_WORKING and reset the id to -1.
        int id = save(new ProfilerEntity(null, 1, 1, 1, 0, "", "", "", "", 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Car"));

        acl(BluetoothDevice.ACTION_ACL_CONNECTED, "Car");
        assertEquals(List.of("ACTION_START_WORKING"), runEnqueued());
        assertEquals(id, current());

        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, "Car");
        assertEquals(List.of("ACTION_STOP_WORKING"), runEnqueued());
        assertEquals(-1, current());
    }

    @Test
    public void deviceWithoutProfileAndDisconnectWithNothingRunningChangeNothing() throws Exception {
        save(new ProfilerEntity(null, 1, 1, 1, 0, "", "", "", "", 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, "Car"));

        // An unknown device name, and a disconnect while nothing is working, should each enqueue
        // nothing.
        acl(BluetoothDevice.ACTION_ACL_CONNECTED, "Headset");
        acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, "Car");

        assertTrue(RecordedJobs.work.isEmpty());
        assertEquals(-1, current());
    }
}
