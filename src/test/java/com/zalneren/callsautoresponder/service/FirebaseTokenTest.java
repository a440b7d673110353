/*
 * Finds, through the package manager, whichever service the manifest registers for the Firebase
 * messaging event, builds it under Robolectric and hands it a token. The test then expects that
 * token in SettingsHandler's preferences under refreshedToken. Because the class is resolved
 * rather than named, the test follows the manifest's declaration.
 */
package com.zalneren.callsautoresponder.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SettingsHandler;

/** The service that Firebase resolves for its messaging event stores a new token as refreshedToken. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTokenTest {
    @Test
    public void newTokenIsStoredAsRefreshedToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsHandler.instance = null; // a fresh singleton over this test's preferences
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        // asSubclass throws ClassCastException if the resolved class does not extend
        // FirebaseMessagingService, so a wrong registration fails here rather than at the call.
        Class<? extends FirebaseMessagingService> service = Class.forName(name).asSubclass(FirebaseMessagingService.class);
        Robolectric.buildService(service).create().get().onNewToken("token-1");
        assertEquals("token-1", SettingsHandler.getInstance(app).prefs.getString("refreshedToken", null));
    }
}
