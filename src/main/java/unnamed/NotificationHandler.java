/*
 * Builds and posts the app's notifications through NotificationManagerCompat: an ongoing responder
 * status notice, a prompt to open notification listener settings, per-message reply notices
 * bundled under a summary, an ongoing app-active notice, and an alarm notice with a ringtone and a
 * Close action. One shared instance is made lazily by InstanceHolder with double-checked locking
 * on the volatile instance field. Its constructor reads label strings and, on Android O and later,
 * creates the responder, low-level and messages channels before any notice uses them. Every
 * posting method checks POST_NOTIFICATIONS and only logs and returns when it is not granted. The
 * two delete callbacks re-post the ongoing notices through the matching show methods.
 */
package unnamed;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zalneren.callsautoresponder.callreceiver.MediaStopBroadcastReceiver;
import com.zalneren.callsautoresponder.callreceiver.NotificationDeleteBroadcastReceiver;
import com.zalneren.callsautoresponder.screen.SetProfile;
import com.zalneren.callsautoresponder.service.TestReceiver;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;

@SuppressWarnings("nullness")
public final class NotificationHandler {

    private static final String TAG = "NotificationHandler";

    /**
     * Held for as long as the shared static instance lives, so the context given to the first
     * getNotificationHandler call is the one used for every later notice.
     */
    public final Context context;
    /**
     * Used for creating channels; the show methods fetch their own NotificationManagerCompat from
     * the context when posting.
     */
    public final NotificationManagerCompat notificationHelper;
    public Object channelManager;

    /**
     * Shared by every per-message notice and its summary so the system bundles them into one
     * group.
     */
    public final String notificationGroupKey;
    public final String appLabel;
    public final String activeNotificationText;
    /**
     * Format whose "%s" is replaced by the status name in showResponderNotification.
     */
    public final String notificationTitleFormat;

    /**
     * Volatile so the unlocked first read in InstanceHolder sees a fully constructed handler once
     * another thread has published it.
     */
    @SuppressWarnings("StaticFieldLeak")
    public static volatile NotificationHandler instance;

    /**
     * Lock object and factory for the shared instance.
     */
    public static final InstanceHolder sharedLock = new InstanceHolder();

    public NotificationHandler(Context context) {
        this.context = context;
        this.notificationHelper = NotificationManagerCompat.from(context);

        notificationGroupKey = "com.zalneren.notification.responder";

        context.getString(R.string.sender_notification);
        appLabel = context.getString(R.string.app_label);
        activeNotificationText = context.getString(R.string.app_active_notification_text);
        notificationTitleFormat = context.getString(R.string.notification);
        context.getString(R.string.keyword_notification);
        context.getString(R.string.refreshing_notification_text);

        AppConfig.isResponder(context);
        AppConfig.hasKeywords(context);

        // Channels need API 26, and on those versions a notice posted to a channel that does not
        // exist is not shown; the alarm channel is created separately in showAlarmNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Logger2.info(TAG, "createNotificationChannels");
            createNotificationChannel(R.string.responder_notification_channel, NotificationManager.IMPORTANCE_HIGH, NotificationHandler.CHANNEL_RESPONDER);
            createNotificationChannel(R.string.low_level_notification_channel, NotificationManager.IMPORTANCE_LOW, NotificationHandler.CHANNEL_LOW_LEVEL);
            createNotificationChannel(R.string.default_notification_channel_id, NotificationManager.IMPORTANCE_HIGH, NotificationHandler.CHANNEL_MESSAGES);
        }
    }

    /**
     * Builds a channel with blue light, public lock-screen visibility and no sound, then registers
     * it; called from the constructor only inside its Android O check, as NotificationChannel
     * itself needs API 26.
     */
    public void createNotificationChannel(@StringRes int channelNameId, int importance, @NonNull String channelId){
        CharSequence name = context.getString(channelNameId);

        NotificationChannel ch = new NotificationChannel(channelId, name, importance);
        ch.setLightColor(Color.BLUE);
        ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        ch.setImportance(importance);
        // A null sound makes every notice on these three channels silent, including the
        // high-importance responder notices.
        ch.setSound(null, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper.createNotificationChannel(ch);
        }
    }

    /**
     * The system stores user channel settings under these ids, so changing a string creates a
     * separate channel rather than renaming one.
     */
    public static final String CHANNEL_LOW_LEVEL = "low_level_channel";
    private static final String CHANNEL_MESSAGES = "firebase_messages_channel";
    public static final String CHANNEL_RESPONDER = "responder_channel";
    public static final String CHANNEL_ALARM = "alarm_channel";


    /**
     * Returns the last five digits of the current time, or the key's hash code if that fails.
     */
    public static int getUniqueId(String key) {
        // The id is the last five digits of the millisecond clock, so it ranges from 0 to 99999;
        // for example a time ending in ...98765 yields 98765, and the same id comes back every
        // 100,000 ms.
        try {
            String time = String.valueOf(System.currentTimeMillis());
            return Integer.parseInt(time.substring(time.length() - 5, time.length()));
        } catch (Exception e) {
            // Fallback id: 0 for a null key, otherwise the key's hash code, so one contact always
            // maps to the same id on this path.
            Logger2.error(TAG, "getUniqueId Exception=" + e.getMessage());
            int hashCode;
            if (key != null) {
                try {
                    hashCode = key.hashCode();
                } catch (Exception e1) {
                    Logger2.error(TAG, "getUniqueId hashCode Exception=" + e1.getMessage());
                    return 1;
                }
            } else {
                hashCode = 0;
            }
            return hashCode;
        }
    }


    //region show notifications

    private static final int SHOW_NOTIFICATION_ID = 1;
    /**
     * Fixed ids let a later notify with the same id replace a notice and cancel remove it;
     * per-message notices instead take ids from getUniqueId.
     */
    private static final int MISSING_PERMISSIONS_NOTIFICATION_ID = 17;
    private static final int ALL_RESPONDERS_NOTIFICATION_ID = 15;
    private static final int APPLICATION_ACTIVE_NOTIFICATION_ID = 18;
    private static final int ALARM_NOTIFICATION_ID = 20;

    /**
     * Prepare and show a new notification that informs the user that the responder is working.
     */
    public void showResponderNotification(@NonNull String statusName) {
        Logger2.info(TAG, "showResponderNotification statusName=" + statusName);

        // Plain text replacement of every "%s"; for example a format "Status: %s" with "Busy"
        // gives "Status: Busy".
        String message = notificationTitleFormat.replace("%s", statusName);

        Intent resultIntent = new Intent(context, SetProfile.class);

        // Back stack: parent activities of SetProfile first, then SetProfile itself
        ArrayList<Intent> intents = new ArrayList<>();
        ComponentName component = resultIntent.getComponent();
        if (component == null) {
            component = resultIntent.resolveActivity(context.getPackageManager());
        }
        // Walks the parent chain declared for SetProfile, inserting each parent at the same index
        // so the list ends up root first; a chain SetProfile to B to A yields [A, B], and
        // SetProfile is appended after them.
        if (component != null) {
            int insertAt = intents.size();
            try {
                for (Intent parentIntent = NavUtils.getParentActivityIntent(context, component); parentIntent != null;
                     parentIntent = NavUtils.getParentActivityIntent(context, parentIntent.getComponent())) {
                    intents.add(insertAt, parentIntent);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A declared parent that cannot be resolved reaches the caller as an
                // IllegalArgumentException and no notice is posted.
                throw new IllegalArgumentException(e);
            }
        }
        intents.add(resultIntent);

        if (!intents.isEmpty()) {
            Intent[] intentArray = intents.toArray(new Intent[0]);
            // Only the root intent gets task flags, so a tap clears the existing task and rebuilds
            // the back stack from these intents in order.
            intentArray[0] = new Intent(intentArray[0]).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // With request code SHOW_NOTIFICATION_ID and FLAG_UPDATE_CURRENT, repeated calls reuse
            // one PendingIntent and update it rather than creating another.
            PendingIntent resultPendingIntent = PendingIntent.getActivities(context, SHOW_NOTIFICATION_ID,
                    intentArray, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE, null);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NotificationHandler.CHANNEL_RESPONDER);
            mBuilder.setSmallIcon(R.drawable.notification_icon);
            mBuilder.setContentTitle(appLabel);
            mBuilder.setContentText(message);
            mBuilder.setPriority(Notification.PRIORITY_HIGH);
            mBuilder.setCategory(Notification.CATEGORY_SERVICE);
            mBuilder.setContentIntent(resultPendingIntent);
            // Ongoing and not auto-cancelled, so a tap leaves it in place; from Android 14 users
            // can still swipe it away, which the delete intent below reports.
            mBuilder.setAutoCancel(false);
            mBuilder.setOngoing(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                // The delete broadcast carries statusName as an extra and uses request code 25,
                // which keeps it distinct from the active notice's delete intent with request code
                // 26.
                Intent swipeIntent = new Intent(context, NotificationDeleteBroadcastReceiver.class);
                swipeIntent.setAction("com.zalneren.callsautoresponder.notification.delete.working");
                swipeIntent.putExtra("statusName", statusName);
                PendingIntent deleteIntent = PendingIntent.getBroadcast(context, 25, swipeIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mBuilder.setDeleteIntent(deleteIntent);
            }

            // Posting under the fixed SHOW_NOTIFICATION_ID means each call updates the one status
            // notice instead of adding another.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                NotificationManagerCompat.from(context).notify(SHOW_NOTIFICATION_ID, mBuilder.build());
                return;
            }
            Logger2.info(TAG, "No Post Notification permissions.");
            return;
        }
        throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
    }

    /**
     * Prepare and show a new notification that informs the user to turn on Notification Access Permissions
     */
    public void showMissingNotificationPermissionsNotification(){
        Logger2.info(TAG, "showMissingNotificationPermissionsNotification");

        // This method checks the permission before building anything, so nothing is created when
        // it is not granted.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Logger2.info(TAG, "No Post Notification permissions.");
            return;
        }

        String title = context.getString(R.string.change_mode_to_notification_title);
        String message = context.getString(R.string.missing_notification_permissions_text);

        // Tapping opens the system notification listener access screen; request code 21 keeps this
        // PendingIntent apart from the others.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 21, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NotificationHandler.CHANNEL_RESPONDER);
        mBuilder.setColor(context.getResources().getColor(R.color.apptheme_color_dark));
        mBuilder.setSmallIcon(R.drawable.notification_icon);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setContentIntent(pendingIntent);
        // Auto-cancel removes the prompt once the user taps it.
        mBuilder.setAutoCancel(true);

        Notification notification = mBuilder.build();
        NotificationManagerCompat.from(context).notify(MISSING_PERMISSIONS_NOTIFICATION_ID, notification);
    }

    /**
     * Prepare and show a notification for a handled message, grouped under a summary notification
     */
    public synchronized void showAllRespondersNotification(@Nullable String contactName, @NonNull String lastMessage, @Nullable String replay,
                                              @Nullable PendingIntent resultPendingIntent, int messageType) {
        Logger2.info(TAG, "showAllRespondersNotification contactName=" + contactName + " message=" + lastMessage + " replay=" + replay +
                " messageType=" + messageType);
        // A null reply counts as empty, so the line then ends with " > ".
        if (replay == null)
            replay = "";

        // Each side is cut to its first 30 characters plus "...", so a 40-character message shows
        // 30 characters and "...", and the parts are joined as "message > reply".
        String text1 = lastMessage.length()>30? lastMessage.substring(0, 30) + "..." : lastMessage;
        String text2 = replay.length()>30? replay.substring(0, 30) + "..." : replay;
        String message = text1 + " > " + text2;

        String title = context.getResources().getString(R.string.notification_summery_title);
        String text = context.getResources().getString(R.string.notification_summery_text);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NotificationHandler.CHANNEL_RESPONDER);
        mBuilder.setSmallIcon(R.drawable.notification_icon);
        // A null contactName leaves the notice without a title.
        mBuilder.setContentTitle(contactName);
        mBuilder.setContentText(message);
        mBuilder.setPriority(Notification.PRIORITY_LOW);
        mBuilder.setGroup(notificationGroupKey);
        // A null resultPendingIntent gives a notice with no tap action, though auto-cancel still
        // applies.
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setAutoCancel(true);

        int iconResourceId = 0;
        // Picks the large icon by message type; type 2 or any value not listed leaves
        // iconResourceId at 0, and then no large icon is set.
        switch (messageType){
            case 1: iconResourceId = R.drawable.sms_resp_selected; break;
            case 3: iconResourceId = R.drawable.whatsapp_resp_selected; break;
            case 4: iconResourceId =  R.drawable.whatsapp_business_resp_selected; break;
            case 5: iconResourceId = R.drawable.facebook_resp_selected; break;
            case 6: iconResourceId = R.drawable.googlevoice_resp_selected; break;
            case 7: iconResourceId = R.drawable.google_chat_selected; break;
            case 8: iconResourceId =  R.drawable.instagram_resp_selected; break;
            case 9: iconResourceId = R.drawable.telegram_resp_selected; break;
            case 10: iconResourceId = R.drawable.linkedin_resp_selected; break;
            case 11: iconResourceId = R.drawable.viber_resp_selected; break;
            case 12: iconResourceId = R.drawable.skype_resp_selected; break;
            case 13: iconResourceId = R.drawable.line_resp_selected; break;
            case 14: iconResourceId = R.drawable.kakao_talk_resp_selected; break;
            case 15: iconResourceId = R.drawable.signal_resp_selected; break;
            case 16: iconResourceId = R.drawable.discord_resp_selected; break;
            case 17: iconResourceId = R.drawable.ms_teams_resp_selected; break;
            default: break;
        }

        mBuilder.setLargeIcon(iconResourceId > 0 ? BitmapFactory.decodeResource(context.getResources(), iconResourceId) : null);

        Notification resultNotification = mBuilder.build();

        // The group summary is built on every call and posted under the fixed
        // ALL_RESPONDERS_NOTIFICATION_ID, so it is replaced each time while each message notice
        // keeps its own id.
        NotificationCompat.Builder mSummaryBuilder = new NotificationCompat.Builder(context, NotificationHandler.CHANNEL_RESPONDER);
        mSummaryBuilder.setContentTitle(title);
        mSummaryBuilder.setContentText(text);
        mSummaryBuilder.setSmallIcon(R.drawable.notification_icon);

        NotificationCompat.InboxStyle summaryStyle = new NotificationCompat.InboxStyle();
        summaryStyle.setSummaryText(text);

        mSummaryBuilder.setStyle(summaryStyle);
        mSummaryBuilder.setGroup(notificationGroupKey);
        mSummaryBuilder.setGroupSummary(true);
        mSummaryBuilder.setAutoCancel(true);
        Notification summaryNotification = mSummaryBuilder.build();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Logger2.info(TAG, "No Post Notification permissions.");
            return;
        }

        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
        // Two messages in the same millisecond, or whose times share their last five digits, get
        // one id, and the later notice replaces the earlier.
        int mNotifyId = getUniqueId(contactName);
        Logger2.debug(TAG, "UniqueId=" + mNotifyId);
        notificationHelper.notify(mNotifyId, resultNotification);
        notificationHelper.notify(ALL_RESPONDERS_NOTIFICATION_ID, summaryNotification);
    }

    public void showApplicationActiveNotification(){
        Logger2.info(TAG, "showApplicationActiveNotification ");

        Intent resultIntent = new Intent(context, SetProfile.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing SetProfile to the top instead of stacking
        // another copy.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, APPLICATION_ACTIVE_NOTIFICATION_ID, resultIntent,
                PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NotificationHandler.CHANNEL_RESPONDER);
        mBuilder.setSmallIcon(R.drawable.app_active_icon);
        mBuilder.setContentTitle(appLabel);
        mBuilder.setContentText(activeNotificationText);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setCategory(Notification.CATEGORY_ALARM);
        // Ongoing with auto-cancel off, so the notice stays until
        // deleteApplicationActiveNotification cancels its id or, on Android 14 and later, the user
        // swipes it.
        mBuilder.setOngoing(true);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setAutoCancel(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            Intent swipeIntent = new Intent(context, NotificationDeleteBroadcastReceiver.class);
            // Its action and request code 26 differ from those of the responder notice's delete
            // intent, so the two swipe broadcasts stay separate.
            swipeIntent.setAction("com.zalneren.callsautoresponder.notification.delete.active");
            PendingIntent deleteIntent =
                    PendingIntent.getBroadcast(context, 26, swipeIntent, PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setDeleteIntent(deleteIntent);
        }

        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Logger2.info(TAG, "No Post Notification permissions.");
            return;
        }

        // mId allows you to update the notification later on.
        notificationHelper.notify(APPLICATION_ACTIVE_NOTIFICATION_ID, mBuilder.build());
    }

    public void deleteApplicationActiveNotification(){
        Logger2.info(TAG, "deleteApplicationActiveNotification");

        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
        // Removes only the notice posted under APPLICATION_ACTIVE_NOTIFICATION_ID; the other
        // notices are left in place.
        notificationHelper.cancel(APPLICATION_ACTIVE_NOTIFICATION_ID);
    }

    /** The user swiped the working notification away (Android 14+): it is posted again. */
    public void onWorkingNotificationDeleted(@NonNull String statusName) {
        // Re-posting uses SHOW_NOTIFICATION_ID again, so the status notice returns with the given
        // text.
        showResponderNotification(statusName);
    }

    /** The user swiped the active notification away (Android 14+): it is posted again. */
    public void onActiveNotificationDeleted() {
        // Rebuilds the active notice under APPLICATION_ACTIVE_NOTIFICATION_ID.
        showApplicationActiveNotification();
    }

    public void showAlarmNotification(@NonNull String text){

        Logger2.debug(TAG, "showAlarmNotification");

        Context context = this.context;
        // The alarm channel is created on each call rather than in the constructor; once a channel
        // exists the system keeps its original sound and importance, so later calls change only
        // its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            CharSequence name = context.getString(R.string.alarm_channel);
            String description = context.getString(R.string.alarm_channel_description); //Set notification description in notification settings
            int importance = NotificationManager.IMPORTANCE_HIGH;

            Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);

            NotificationChannel notificationChannel = new NotificationChannel(NotificationHandler.CHANNEL_ALARM, name, importance);

            // Alarm usage makes the channel sound play as an alarm rather than as a regular
            // notification.
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            notificationChannel.setDescription(description);
            notificationChannel.setShowBadge(true);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setSound(ringtone, audioAttributes);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationHelper.createNotificationChannel(notificationChannel);
            }
        }

        Intent resultIntent = new Intent(context, TestReceiver.class);
        // The full-screen intent is a broadcast to TestReceiver with request code 12000.
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, 12000, resultIntent, PendingIntent.FLAG_IMMUTABLE);

        Intent intent = new Intent(context, MediaStopBroadcastReceiver.class);
        intent.setAction("com.zalneren.callsautoresponder.media.stop");
        // The Close action sends the media-stop broadcast; request code 0.
        PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);

        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, NotificationHandler.CHANNEL_ALARM);
        mBuilder.setSmallIcon(R.drawable.alarm_white_active);
        mBuilder.setLargeIcon(largeIcon);
        mBuilder.setContentTitle(text);
        mBuilder.setPriority(Notification.PRIORITY_HIGH);
        mBuilder.setCategory(Notification.CATEGORY_CALL);
        mBuilder.setSound(ringtone);
        // High priority together with a full-screen intent lets the system launch that intent
        // directly instead of showing only a heads-up notice.
        mBuilder.setFullScreenIntent(resultPendingIntent, true);
        mBuilder.addAction(R.drawable.notification_icon, "Close", actionPendingIntent);

        Notification notification = mBuilder.build();
        // Auto-cancel is set on the built notification's flags, so a tap removes the alarm notice.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Logger2.info(TAG, "No Post Notification permissions.");
            return;
        }

        // mId allows you to update the notification later on.
        NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(context);
        // The fixed ALARM_NOTIFICATION_ID means a new alarm replaces the one already showing.
        notificationHelper.notify(ALARM_NOTIFICATION_ID, notification);
    }

    //endregion show notifications

    /** Makes and keeps the one NotificationHandler. */
    public static final class InstanceHolder {
        public NotificationHandler getNotificationHandler(Context context) {
           // Throws NullPointerException on a null context before any handler is built.
           context.getClass();
           NotificationHandler handler = NotificationHandler.instance;
           // The first read skips the lock once the instance exists; inside the lock the field is
           // read again, so two racing first callers build only one handler.
           if(handler == null) {
              NotificationHandler created;
              synchronized(this) {
                 Logger2.debug("NotificationHandler", "getInstance");
                 created = NotificationHandler.instance;
                 if(created == null) {
                    // The first caller's context is kept for good, and contexts passed on later
                    // calls are ignored.
                    created = new NotificationHandler(context);
                    NotificationHandler.instance = created;
                 }
              }
              return created;
           } else {
              return handler;
           }
        }
    }
}
