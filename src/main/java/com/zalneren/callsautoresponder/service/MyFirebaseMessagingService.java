package com.zalneren.callsautoresponder.service;

import com.google.firebase.messaging.RemoteMessage;

import unnamed.Logger2;

/**
 * Only logs incoming FCM messages, including sender, data payload and notification body. No
 * message triggers any other action. New tokens are stored by MyFirebaseInstanceIDService.
 */
public final class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {

    /**
     * Companion has a private constructor and no members, so this is its only instance.
     */
    public static final Companion Companion = new Companion();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Handle FCM messages here.
        Logger2.print("MyFirebaseMessagingService", "Firebase Message From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (!remoteMessage.getData().isEmpty()) {
            // The data payload is logged only when it has at least one entry.
            Logger2.print("MyFirebaseMessagingService", "Message data payload: " +remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            Logger2.print("MyFirebaseMessagingService", "Message Notification Body: " + notification.getBody());
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
