/*
 * Reacts to the user dismissing the app's notifications. The working and active delete actions are
 * each forwarded to the shared NotificationHandler, and the working case also carries the status
 * name from the intent.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;
import unnamed.NotificationHandler;

public final class NotificationDeleteBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.log("NotificationDeleteBroadcastReceiver", "onReceive action " + (intent != null ? intent.getAction() : null));
        if ("com.zalneren.callsautoresponder.notification.delete.working".equals(intent != null ? intent.getAction() : null)) {
            String statusName = intent != null ? intent.getStringExtra("statusName") : null;
            // A missing statusName becomes an empty string, so the handler never receives null
            // here.
            if (statusName == null) statusName = "";
            if (context != null) {
                NotificationHandler.sharedLock.getNotificationHandler(context).onWorkingNotificationDeleted(statusName);
            }
        } else if ("com.zalneren.callsautoresponder.notification.delete.active".equals(intent != null ? intent.getAction() : null)) {
            if (context != null) {
                NotificationHandler.sharedLock.getNotificationHandler(context).onActiveNotificationDeleted();
            }

        }
    }
}
