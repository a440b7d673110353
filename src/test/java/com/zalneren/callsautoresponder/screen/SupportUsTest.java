/*
 * Taps the rating stars on SupportUs and checks which screen follows: five stars start the store
 * intent at once, while two stars followed by the rate button start SendBadRaiting.
 */
package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A high star rating opens the store page, a low one the bad-rating report. */
@RunWith(RobolectricTestRunner.class)
public class SupportUsTest {
    @Test
    public void highRatingOpensStore() {
        SupportUs screen = Robolectric.buildActivity(SupportUs.class).setup().get();
        screen.findViewById(R.id.star_5).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The expected store address is built from the screen's own package name, so it holds
        // whatever the package is.
        assertEquals("market://details?id=" + screen.getPackageName(), next.getDataString());
    }

    @Test
    public void lowRatingOpensBadRatingReport() {
        SupportUs screen = Robolectric.buildActivity(SupportUs.class).setup().get();
        screen.findViewById(R.id.star_2).performClick();
        // After a low star, the rate button is what starts the next screen read here.
        screen.findViewById(R.id.btn_rate).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SendBadRaiting.class.getName(), next.getComponent().getClassName());
    }
}
