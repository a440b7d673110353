/*
 * Shows a single upload progress notification under a fixed id. startProgress builds the builder
 * and posts it. updateProgress reposts with the new value only while that builder exists.
 * finishProgress drops the builder and cancels the notification, so updates sent after it are
 * ignored until the next startProgress.
 */
package notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zalneren.smsautoreplytextmessagepro.R;

/** The progress notification shown while the logs are sent to the report server. */
public class Notificator {
    /**
     * Each post reuses this id, so a new post replaces the shown notification instead of adding
     * another.
     */
    private static final int PROGRESS_ID = 1000;
    /** NotificationHandler.CHANNEL_LOW_LEVEL, created with the app's other channels. */
    private static final String CHANNEL = "low_level_channel";
    private static Notificator instance;

    private final Context context;
    private NotificationCompat.Builder builder;

    private Notificator(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Notificator getInstance(Context context) {
        if (instance == null) {
            instance = new Notificator(context);
        }
        return instance;
    }

    public void startProgress(int max) {
        builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(context.getString(R.string.sending_logs))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(max, 0, false);
        notifyProgress();
    }

    public void updateProgress(int progress, int max) {
        // Guards against an update that arrives before startProgress or after finishProgress, when
        // there is no builder to post.
        if (builder != null) {
            builder.setProgress(max, progress, false);
            notifyProgress();
        }
    }

    public void finishProgress() {
        builder = null;
        NotificationManagerCompat.from(context).cancel(PROGRESS_ID);
    }

    private void notifyProgress() {
        NotificationManagerCompat.from(context).notify(PROGRESS_ID, builder.build());
    }
}
