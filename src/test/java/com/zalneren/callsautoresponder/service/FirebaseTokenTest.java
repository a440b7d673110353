package com.zalneren.callsautoresponder.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SettingsHandler;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTokenTest {
    @Test
    public void newTokenIsStoredAsRefreshedToken() {
        SettingsHandler.instance = null; // a fresh singleton over this test's preferences
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("token-1");
        assertEquals("token-1", SettingsHandler.getInstance(RuntimeEnvironment.getApplication()).prefs.getString("refreshedToken", null));
    }
}
