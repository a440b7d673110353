/*
 * Checks under Robolectric that the running application object is the same one its static
 * getInstance returns, and that AppConfig.hasKeywords reports false for it.
 */
package com.zalneren.callsautoresponder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {
    @Test
    public void applicationStartsWithItsConfig() {
        CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CallsAutoresponderApplication.getInstance());
        // The ternary yields 3 when hasKeywords is true, so the assertion holds only when it is
        // false.
        assertEquals(1, AppConfig.hasKeywords(app) ? 3 : 1);
    }
}
