package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.service.EnqueuedWork;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ProfileListItem;
import unnamed.ProfilerEntity;

/** Job 4: the profile list turns profiles on through the permission chain. */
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

    /** Room refuses the main thread. */
    private static <T> T io(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private int active(int id) throws Exception {
        return io(() -> app.getDatabase().profilesDao().getProfile(id).active);
    }

    private ProfileListItem storedProfile(int senderType, String date) throws Exception {
        ProfilerEntity profile = new ProfilerEntity(null, 1, 1, 0, 0, "08:00", "09:00", date, date, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, senderType, 0, "");
        profile.id = io(() -> (int) app.getDatabase().profilesDao().insert(profile));
        return new ProfileListItem(profile, null);
    }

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
        for (int i = 0; i < 10 && EnqueuedWork.intents.isEmpty(); i++) {
            idle(); // the switch's work runs on a background dispatcher
        }
        assertEquals(1, active(item.profile.id));
        assertEquals("com.zalneren.callsautoresponder.ACTION_ON", EnqueuedWork.intents.get(0).getAction());
    }

    @Test
    public void refusedContactsPermissionStopsAtItsExplanation() throws Exception {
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
        assertFalse(fragment.activateProfile(item.profile, true, true));
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
