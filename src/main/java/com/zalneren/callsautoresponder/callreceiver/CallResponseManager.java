package com.zalneren.callsautoresponder.callreceiver;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalneren.smsautoreplytextmessagepro.R;

import media.ForegroundNotification;
import unnamed.NotificationHandler;

/**
 * The foreground notifications of the older services (MediaService, StatusHandler) and the end of
 * the alarm response. They go to NotificationHandler's silent low-level channel.
 */
public final class CallResponseManager {
    public static final Instances instances = new Instances();

    static final int MEDIA_NOTIFICATION_ID = 21;
    static final int STATUS_NOTIFICATION_ID = 22;
    static final int SENDING_NOTIFICATION_ID = 23;
    /** NotificationHandler's end-of-status alarm notification. */
    private static final int ALARM_NOTIFICATION_ID = 20;

    private final Context context;

    private CallResponseManager(Context context) {
        this.context = context;
    }

    /** MediaService's notification while the alarm plays; "Close" finishes it. */
    public ForegroundNotification getForegroundNotification() {
        return build(context, MEDIA_NOTIFICATION_ID, R.string.alarm_channel,
                new NotificationCompat.Action(R.drawable.notification_icon, context.getString(R.string.btn_close), MediaService.createFinishPendingIntent(context)));
    }

    /** StatusHandler's notification while it refreshes the profiles. */
    public ForegroundNotification getStatusNotification() {
        return build(context, STATUS_NOTIFICATION_ID, R.string.refreshing_notification_text, null);
    }

    /** The alarm was answered: its notification goes. */
    public void finishResponse() {
        NotificationManagerCompat.from(context).cancel(ALARM_NOTIFICATION_ID);
    }

    static ForegroundNotificationInfo build(Context context, int id, int textId, NotificationCompat.Action action) {
        // The handler creates the app's channels.
        NotificationHandler handler = NotificationHandler.sharedLock.getNotificationHandler(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHandler.CHANNEL_LOW_LEVEL)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(handler.appLabel)
                .setContentText(context.getString(textId))
                .setOngoing(true);
        if (action != null) {
            builder.addAction(action);
        }
        return new ForegroundNotificationInfo(id, builder.build());
    }

    public static final class Instances {
        private CallResponseManager instance;

        public synchronized CallResponseManager get(Context context) {
            if (instance == null) {
                instance = new CallResponseManager(context.getApplicationContext());
            }
            return instance;
        }
    }
}
