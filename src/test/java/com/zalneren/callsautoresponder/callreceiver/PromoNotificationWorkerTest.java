/*
 * Checks promo scheduling against WorkManager's test implementation, and promo posting through the
 * notification manager's shadow. setupPromoWorks must enqueue one work per R.array.promo_time
 * entry, found by the worker's class name as tag. PromoNotifier is used in the order setup,
 * construct, prepareNotification with an index, then showNotification.
 */
package com.zalneren.callsautoresponder.callreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.smsautoreplytextmessagepro.R;

import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import r6.PromoNotifier;

/** One delayed promo work per R.array.promo_time entry; the promo notifier posts its notification. */
@RunWith(RobolectricTestRunner.class)
public class PromoNotificationWorkerTest {
    private final CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();

    @Before
    public void testWorkManager() {
        // Must run before any WorkManager.getInstance call, so the test instance replaces normal
        // initialization.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
    }

    @Test
    public void setupPromoWorksEnqueuesOneWorkPerDelay() throws Exception {
        PromoNotificationWorker.Companion.setupPromoWorks(app);
        // get() blocks on the returned future until the tagged works are listed.
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag(PromoNotificationWorker.class.getName()).get();
        // The count is tied to the resource, so adding a delay to promo_time must add one work.
        assertEquals(app.getResources().getIntArray(R.array.promo_time).length, works.size());
        // Nothing has run yet: every listed work must still be ENQUEUED.
        for (WorkInfo work : works) assertEquals(WorkInfo.State.ENQUEUED, work.getState());
    }

    @Test
    public void promoNotifierPostsTheNotification() {
        PromoNotifier.setup(app);
        PromoNotifier notifier = new PromoNotifier(app);
        // Index 1 selects the second promo_title entry, which the posted title must match.
        notifier.prepareNotification(1);
        notifier.showNotification();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getResources().getStringArray(R.array.promo_title)[1],
                posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
