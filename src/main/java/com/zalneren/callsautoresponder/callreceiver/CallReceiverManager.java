/*
 * Keeps one process-wide manager built from the application context, whose only job is to build
 * the ongoing notification shown while replies are sent, through CallResponseManager.build under
 * id 23 and with no action button.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.content.Context;

import com.zalneren.smsautoreplytextmessagepro.R;

/** The foreground notification of the services that send the replies (SendMmsService). */
public final class CallReceiverManager {
    private static CallReceiverManager instance;

    private final Context context;

    private CallReceiverManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized, so that threads calling at the same time before the first build still share a
     * single instance.
     */
    public static synchronized CallReceiverManager getInstance(Context context) {
        if (instance == null) {
            instance = new CallReceiverManager(context.getApplicationContext());
        }
        return instance;
    }

    public ForegroundNotificationInfo getForegroundNotificationInfo() {
        return CallResponseManager.build(context, CallResponseManager.SENDING_NOTIFICATION_ID, R.string.sender_notification, null);
    }
}
