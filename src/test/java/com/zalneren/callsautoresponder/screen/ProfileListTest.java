/*
 * Tests how the profile list switches profiles on and the schedule editor that feeds it. setUp
 * grants contacts and notification permissions, allows exact alarms, registers the app's
 * notification listener in secure settings, builds SetProfile and takes its ProfileFragment from
 * the container, then empties EnqueuedWork.intents, the list the registered EnqueuedWork shadow
 * fills with the app's enqueued work. Profiles are inserted with storedProfile and read back with
 * active, both through io. The switch's work runs on other threads, so idle and the polling loops
 * alternate main-looper idling with short sleeps. The last test carries a saved schedule through
 * SetStatus, the switch and the status job's onHandleWork, then looks for an alarm at the
 * schedule's next start.
 */
package com.zalneren.callsautoresponder.screen;

import static com.zalneren.callsautoresponder.viewmodel.BackupTest.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.StatusHandlerJob;
import com.zalneren.callsautoresponder.service.EnqueuedWork;

import java.lang.reflect.Method;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MessageEntity;
import unnamed.ProfileListItem;
import unnamed.ProfilerEntity;
import unnamed.StatusEntity;

/** The profile list turns profiles on through the permission chain. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class ProfileListTest {
    private CallsAutoresponderApplication app;
    private ProfileFragment fragment;

    @Before
    public void setUp() {
        app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setCanScheduleExactAlarms(true);
        android.provider.Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.zalneren.callsautoresponder.service.NotificationReceiver");
        ActivityController<SetProfile> controller = Robolectric.buildActivity(SetProfile.class).setup();
        Fragment f = controller.get().getSupportFragmentManager().findFragmentById(
                com.zalneren.smsautoreplytextmessagepro.R.id.profile_fragment_container);
        fragment = (ProfileFragment) f;
        EnqueuedWork.intents.clear();
    }

    /**
     * Reads the stored active value, so assertions see what the switch committed to the database
     * rather than the item's in-memory copy.
     */
    private int active(int id) throws Exception {
        return io(() -> app.getDatabase().profilesDao().getProfile(id).active);
    }

    /**
     * The date goes into two constructor slots and senderType into another, with the times fixed
     * at 08:00 and 09:00; the insert's row id is cast to int and written back into profile.id so
     * the item and active() refer to the stored row.
     */
    private ProfileListItem storedProfile(int senderType, String date) throws Exception {
        ProfilerEntity profile = new ProfilerEntity(null, 1, 1, 0, 0, "08:00", "09:00", date, date, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, senderType, 0, "");
        profile.id = io(() -> (int) app.getDatabase().profilesDao().insert(profile));
        return new ProfileListItem(profile, null);
    }

    /**
     * Twenty rounds of idling the main looper and sleeping 20 ms, about 400 ms, giving background
     * threads time to post results that the next idle then runs.
     */
    private void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
    }

    @Test
    public void switchingOnSendsActionOnWithItsId() throws Exception {
        ProfileListItem item = storedProfile(0, "");
        fragment.setSelectedProfile(item);
        fragment.turnProfile(true);
        // At most ten idle() rounds, stopping as soon as an enqueued intent appears.
        for (int i = 0; i < 10 && EnqueuedWork.intents.isEmpty(); i++) {
            idle(); // the switch's work runs on a background dispatcher
        }
        assertEquals(1, active(item.profile.id));
        assertEquals("com.zalneren.callsautoresponder.ACTION_ON", EnqueuedWork.intents.get(0).getAction());
    }

    @Test
    public void refusedContactsPermissionStopsAtItsExplanation() throws Exception {
        // Denied after setUp's grant, so the chain stops at its explanation and the profile stays
        // at active 0.
        shadowOf((Application) app).denyPermissions(Manifest.permission.READ_CONTACTS);
        ProfileListItem item = storedProfile(0, "");
        fragment.setSelectedProfile(item);
        fragment.turnProfile(true);
        idle();
        assertEquals(0, active(item.profile.id));
    }

    @Test
    public void startInThePastShowsTheDialog() throws Exception {
        ProfileListItem item = storedProfile(1, "01.01.2020");
        fragment.setSelectedProfile(item);
        // With senderType 1 and a start date of 01.01.2020, activateProfile returns false instead
        // of activating, and the dialog shows after idling.
        assertFalse(fragment.activateProfile(item.profile, true, true));
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Waits up to 100 idle() rounds for selectedMessage to be loaded, since the screen fills its
     * data asynchronously.
     */
    private SetStatus openSetStatus(Intent intent) {
        SetStatus screen = Robolectric.buildActivity(SetStatus.class, intent).setup().get();
        for (int i = 0; i < 100 && screen.selectedMessage == null; i++) idle();
        return screen;
    }

    /**
     * The click opens a TimePickerDialog, taken as the latest dialog; updateTime(hour, 0) then the
     * positive button stores it, so 9 becomes 09:00.
     */
    private static void pickTime(TextView field, int hour) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Saves the schedule; the screen then opens SetProfile with the saved profile's id. */
    private int save(SetStatus screen) {
        screen.binding.btnSave.performClick();
        // peekNextStartedActivity only looks, so the loop can poll; getNextStartedActivity then
        // takes the intent, and -1 comes back if profile_id is missing.
        for (int i = 0; i < 100 && shadowOf(screen).peekNextStartedActivity() == null; i++) idle();
        return shadowOf(screen).getNextStartedActivity().getIntExtra("profile_id", -1);
    }

    /** Jobs 3 and 4: a repeat-day schedule keeps its times when edited, and switching it on arms its next start. */
    @Test
    public void repeatDayScheduleKeepsItsTimesAndSwitchesOn() throws Exception {
        // The status points at the new message, so SetStatus has a message to load and
        // selectedMessage becomes non-null.
        int messageId = io(() -> (int) app.getDatabase().messageDao().insertMessage(new MessageEntity(null, 1, "At work", -1)));
        StatusEntity status = new StatusEntity(null, 1, "Work");
        status.messageId = messageId;
        int statusId = io(() -> (int) app.getDatabase().statusDao().insert(status));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2); // the only repeat day: the day after tomorrow
        SetStatus screen = openSetStatus(new Intent(app, SetStatus.class).putExtra("status_id", statusId));
        screen.binding.weekDaysRadio.performClick();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes repeatDays from 0; a
        // Wednesday (4) presses repeatDays[3].
        screen.binding.repeatDays[day.get(Calendar.DAY_OF_WEEK) - 1].performClick();
        pickTime(screen.binding.startTime, 9);
        pickTime(screen.binding.endTime, 17);
        int id = save(screen);
        // Reopening by profile_id and saving unchanged must give back the same id, so editing
        // updates the profile rather than inserting a new one.
        assertEquals(id, save(openSetStatus(new Intent(app, SetStatus.class).putExtra("profile_id", id))));
        ProfilerEntity stored = io(() -> app.getDatabase().profilesDao().getProfile(id));
        assertEquals("09:00-17:00", stored.startTime + "-" + stored.endTime);

        // The stored entity, with the times saved above, is what gets switched on.
        fragment.setSelectedProfile(new ProfileListItem(stored, null));
        fragment.turnProfile(true);
        for (int i = 0; i < 10 && EnqueuedWork.intents.isEmpty(); i++) idle();
        Intent on = EnqueuedWork.intents.get(0);
        assertEquals("com.zalneren.callsautoresponder.ACTION_ON", on.getAction());
        StatusHandlerJob job = Robolectric.buildService(StatusHandlerJob.class).create().get();
        // The work step is found on TaskHolder and run inside io, off the main thread, on a
        // service built and created by Robolectric.
        Method handleWork = unnamed.TaskHolder.class.getDeclaredMethod("onHandleWork", Intent.class);
        handleWork.setAccessible(true); // the status job's work step, as JobIntentService runs it
        io(() -> handleWork.invoke(job, on));
        // The repeat day at 09:00:00.000 local time, the start picked above, is the trigger the
        // armed alarm must match exactly.
        day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 9, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        boolean armed = false;
        // Any scheduled alarm with that exact trigger time counts.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            armed |= alarm.getTriggerAtMs() == day.getTimeInMillis();
        }
        assertTrue(armed);
    }
}
