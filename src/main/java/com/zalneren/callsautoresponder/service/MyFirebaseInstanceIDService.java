package com.zalneren.callsautoresponder.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.zalneren.callsautoresponder.data.SettingsHandler;
import common.util.logging.Logger;

/**
 * Firebase starts this service whenever the instance ID token changes.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService{
    /**
     * Called when the InstanceID token is refreshed; stores the new token in the settings.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Logger.debug("MyFirebaseInstanceIDService", "Refreshed token: " + refreshedToken);

        // The token is stored as returned, even when getToken yields null because no token has
        // been generated yet.
        SettingsHandler.getInstance(this).saveString("refreshedToken", refreshedToken, true);
    }
}
