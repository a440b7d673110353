package com.zalneren.callsautoresponder.service;

import com.google.firebase.messaging.FirebaseMessagingService;
import unnamed.Logger2;
import unnamed.SettingsHandler;

/**
 * Firebase starts this service whenever the instance ID token changes.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    /**
     * Called when the InstanceID token is refreshed; stores the new token in the settings.
     */
    @Override
    public void onNewToken(String refreshedToken) {
        Logger2.debug("MyFirebaseInstanceIDService", "Refreshed token: " + refreshedToken);

        SettingsHandler.getInstance(this).putString("refreshedToken", refreshedToken, true);
    }
}
