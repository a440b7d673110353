package com.zalneren.callsautoresponder.callreceiver;

import android.app.Notification;

import media.ForegroundNotification;

/** The same id and notification, under the name that SendMmsService uses. */
public class ForegroundNotificationInfo extends ForegroundNotification {

    public ForegroundNotificationInfo(int id, Notification notification) {
        super(id, notification);
    }

    public int getNotificationId() {
        return getId();
    }
}
