/*
 * Feeds StatusHandler an ACTION_ON intent for a stored profile and checks what the status job does
 * with it. A profile whose window has begun becomes the current working profile, registers a start
 * alarm under request code 2000 + id and posts notification 1. A window that starts later leaves
 * the current profile at -1 and registers its alarm under 1000 + id. Database work runs through
 * BackupTest.io, and the shared database is closed after each test so the next one opens its own.
 */
package com.zalneren.callsautoresponder.callreceiver;

import static com.zalneren.callsautoresponder.viewmodel.BackupTest.io;
import static com.zalneren.callsautoresponder.viewmodel.BackupTest.closeOtherTestsDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import unnamed.BundleFactory;
import unnamed.NotificationHandler;
import unnamed.ProfilerEntity;
import unnamed.StatusEntity;

/** Older path: StatusHandler hands its intent to the status job's engine. */
@RunWith(RobolectricTestRunner.class)
public class StatusHandlerTest {
    private final CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        closeOtherTestsDatabase();
    }

    @Test
    public void actionOnStartsTheProfileAsTheStatusJobDoes() throws Exception {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        NotificationHandler.instance = null; // a fresh handler over this test's application
        // Status 1 exists before the profile is turned on.
        io(() -> app.getDatabase().statusDao().insert(new StatusEntity(null, 1, "Meeting")));
        Calendar start = Calendar.getInstance();
        // The window runs from one hour ago to one hour ahead, so now lies inside it; near
        // midnight the two ends fall on different days, which their separate dates record.
        start.add(Calendar.HOUR_OF_DAY, -1);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.HOUR_OF_DAY, 1);
        int id = turnOn(start, end);

        // The profile just stored must now be the current one.
        assertEquals(id, (int) io(() -> app.getWorkingProfileRepository().getCurrentProfileId()));
        // FLAG_NO_CREATE returns null unless a matching PendingIntent already exists, so this
        // shows the alarm was registered; for profile 5 the request code would be 2005, with the
        // same receiver and action.
        assertNotNull(PendingIntent.getBroadcast(app, 2000 + id, new Intent(app, AlarmReceiver.class).setAction("ACTION_START_SEND_SMS"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The responder notification, id 1, is posted once the profile runs.
        assertNotNull(shadowOf(nm).getNotification(1));
    }

    @Test
    public void actionOnForAWindowLaterTodayWaitsForItsStart() throws Exception {
        io(() -> app.getDatabase().statusDao().insert(new StatusEntity(null, 1, "Meeting")));
        Calendar start = Calendar.getInstance();
        // A start two minutes ahead keeps now outside the window.
        start.add(Calendar.MINUTE, 2);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.HOUR_OF_DAY, 1);
        int id = turnOn(start, end);

        // -1 means no profile is current yet.
        assertEquals(-1, (int) io(() -> app.getWorkingProfileRepository().getCurrentProfileId()));
        // A window not yet begun uses 1000 + id, so for profile 5 the code is 1005 instead of
        // 2005.
        assertNotNull(PendingIntent.getBroadcast(app, 1000 + id, new Intent(app, AlarmReceiver.class).setAction("ACTION_START_SEND_SMS"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
    }

    /** Stores a profile for the window from start to end and hands ACTION_ON for it to the status job. */
    private int turnOn(Calendar start, Calendar end) throws Exception {
        // The profiles DAO returns the new row id, cast here to the int used as the profile_id
        // extra.
        int id = io(() -> (int) app.getDatabase().profilesDao().insert(new ProfilerEntity(null, 1, 1, 1, 0,
                BundleFactory.formatTime(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE)),
                BundleFactory.formatTime(end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE)),
                BundleFactory.formatDate(start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.MONTH), start.get(Calendar.YEAR)),
                BundleFactory.formatDate(end.get(Calendar.DAY_OF_MONTH), end.get(Calendar.MONTH), end.get(Calendar.YEAR)),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, null)));

        // create() must already have put the service in the foreground.
        StatusHandler service = Robolectric.buildService(StatusHandler.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        Intent on = new Intent(app, StatusHandler.class).setAction("com.zalneren.callsautoresponder.ACTION_ON").putExtra("profile_id", id);
        // onHandleIntent is called directly inside io instead of through a start command, so the
        // job has finished before turnOn returns its id.
        io(() -> { service.onHandleIntent(on); return null; });
        return id;
    }
}
