/*
 * Posts the responder and app-active notifications, captures the intents their delete
 * PendingIntents would broadcast, and then cancels everything as a swipe would. It feeds those
 * intents to NotificationDeleteBroadcastReceiver and expects both notifications back. A second
 * test sends the toast broadcast and idles the main looper so the registered receiver shows its
 * text.
 */
package com.zalneren.callsautoresponder.callreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.NotificationHandler;

/** Swiped-away app notifications come back; the toast broadcast shows its text. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHousekeepingTest {
    private final CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();

    @Test
    public void swipedResponderAndActiveNotificationsArePostedAgain() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // Cleared so getNotificationHandler builds a handler on this test's application instead of
        // reusing one kept from an earlier test.
        NotificationHandler.instance = null;
        NotificationHandler handler = NotificationHandler.sharedLock.getNotificationHandler(app);
        handler.showResponderNotification("Meeting");
        handler.showApplicationActiveNotification();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Ids 1 and 18 are where the responder and active notifications are posted; getSavedIntent
        // gives the intent the delete PendingIntent carries.
        Intent workingDeleted = shadowOf(shadowOf(nm).getNotification(1).deleteIntent).getSavedIntent();
        Intent activeDeleted = shadowOf(shadowOf(nm).getNotification(18).deleteIntent).getSavedIntent();
        // After this the manager is empty, so any notification found later was posted again by the
        // receiver.
        nm.cancelAll();

        new NotificationDeleteBroadcastReceiver().onReceive(app, workingDeleted);
        new NotificationDeleteBroadcastReceiver().onReceive(app, activeDeleted);

        // The reposted responder notification must still carry the status text it was first shown
        // with.
        assertTrue(shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TEXT).contains("Meeting"));
        // Exactly two, so the two receiver calls post no extra notification.
        assertEquals(2, shadowOf(nm).size());
    }

    @Test
    public void toastBroadcastShowsItsMessage() {
        // setPackage keeps the broadcast within this app, and the receiver only runs once the main
        // looper is idled.
        app.sendBroadcast(new Intent("ACTION_SHOW_TOAST").setPackage(app.getPackageName()).putExtra("EXTRA_TOAST_MESSAGE", "Meeting is on"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Meeting is on", ShadowToast.getTextOfLatestToast());
    }
}
