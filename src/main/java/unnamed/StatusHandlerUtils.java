/*
 * Helpers that run an auto-responder: they switch profiles on and off by time windows, alarms and
 * job intents, and decide whether to answer an incoming message and with what text.
 * getMessageResponse is the main path. It reads the scheduler's next-time rows to decide whether
 * every profile must be refreshed. Then, under the instance lock, it resolves the sender's number
 * and name, checks that the working profile handles the message type, uses the sent cache to drop
 * duplicates, runs the filters in mustMessageRespond and builds a ReplyMessage. Shared state lives
 * in repositories: the working profile id (-1 for none), active flags, next-time rows and
 * sent-cache rows. A profile switch clears the old profile through removeCurrentProfile before the
 * new id is stored, and ringer and notification volumes are muted or restored from the muteRinger
 * setting of the two profiles.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Telephony;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Patterns;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.AlarmReceiver;
import com.zalneren.callsautoresponder.callreceiver.BluetoothBroadcastReceiver;
import com.zalneren.callsautoresponder.callreceiver.StatusHandlerJob;
import com.zalneren.callsautoresponder.callreceiver.TextToSpeachService;
import com.zalneren.callsautoresponder.db.repository.MessageRepository;
import com.zalneren.callsautoresponder.db.repository.ProfilesRepository;
import com.zalneren.callsautoresponder.service.NotificationReceiver;
import com.zalneren.smsautoreplytextmessagepro.R;

import androidx.core.app.NotificationManagerCompat;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

/**
 * The class declares no fields, so the instance methods keep no state of their own and share only
 * the object's monitor. Many of them are synchronized or lock this. Java monitors are reentrant,
 * so nested calls such as refreshAllProfilesExcluding to refreshProfile to activateStatusNow do
 * not block on one thread.
 */
public final class StatusHandlerUtils {

    /**
     * Does not change the profile here. It queues an ACTION_OFF intent carrying the profile id for
     * StatusHandlerJob through runJob, and the job does the work later. The false flag reaches
     * runJob, which only logs it.
     */
    public static void removeProfile(Context context, int profileId) {
        Logger2.info("StatusHandlerUtils", "remove Profile " + profileId);
        Intent intent = new Intent(context, StatusHandlerJob.class);
        intent.setAction("com.zalneren.callsautoresponder.ACTION_OFF");
        intent.putExtra("profile_id", profileId);
        StatusHandlerUtils.runJob(context, intent, false);
    }

    /**
     * Returns the first capture group of ProfileState.contactNamePattern, trimmed, when the
     * pattern finds a match anywhere in the text. With no match, or when matching throws, the
     * input comes back unchanged. getPhoneNumberAndContactName calls it on an already trimmed,
     * non-empty name before looking the contact up.
     */
    public static String extractDisplayName(String displayName) {
        try {
            Matcher matcher = ProfileState.contactNamePattern.matcher(displayName);

            if (matcher.find()) {
                String extractedName = matcher.group(1);

                Logger2.debug("StatusHandlerUtils", "removeUnreadIncommingSmsNumber extractedName=" + extractedName);

                extractedName = extractedName.trim();

                return extractedName;
            }
        } catch (Exception ex) {
            Logger2.warning("StatusHandlerUtils", "removeUnreadIncommingSmsNumber from contactNameOrPhoneNumber=" + displayName + " Exception " + ex.getMessage());
        }

        return displayName;
    }

    /**
     * Undoes muteRingerAndVibration for one profile's settings. It does nothing when the app is
     * configured only as the responder checked by AppConfig.isWhatsAppResponder, when the settings
     * are null, or when muteRinger is off. In those cases the saved volumes stay as they were.
     */
    public static void restoreRingerAndVibration(Context context, ProfileSettings2 profileSettings) {
        if (AppConfig.isWhatsAppResponder(context)) {
            Logger2.info("StatusHandlerUtils", "restoreRingerAndVibration return. This is whatsapp replay only");
            return;
        }

        Logger2.info("StatusHandlerUtils", "restoreRingerAndVibration");

        if (profileSettings == null || !profileSettings.muteRinger) {
            return;
        }

        RingerVolumeControl ringerVolumeControl = RingerVolumeControl.pool.getInstance(context);

        // The mute path locks the same object, the one the pool returns for the context, so a
        // restore and a mute through that instance cannot interleave between reading and writing
        // the saved volumes. Both the ring and the notification streams are restored.
        synchronized (ringerVolumeControl) {
            Logger2.info("RingerVolumeControl", "---- restoreRingerAndNotification ringerMode=" + ringerVolumeControl.getRingerMode());

            ringerVolumeControl.restoreVolume(AudioManager.STREAM_RING);
            ringerVolumeControl.restoreVolume(AudioManager.STREAM_NOTIFICATION);
        }
    }

    /**
     * Every job intent in this class is routed here and enqueued with the fixed job id 1004 for
     * the StatusHandlerJob component, so ON, OFF and REFRESH_ALL requests share one id. The
     * isFromBackground flag is only logged and does not change how the work is queued.
     */
    public static void runJob(Context context, Intent intent, boolean isFromBackground) {
        Logger2.info("StatusHandlerUtils", "runJob appInBackground="+isFromBackground+" sdk="+Build.VERSION.SDK_INT);

        ComponentName componentName = new ComponentName(context, StatusHandlerJob.class);

        TaskHolder.enqueueWork(context, componentName, 1004, intent);
    }

    /**
     * Arms one broadcast alarm to AlarmReceiver for a profile's start or end. The intent carries
     * the profile id, the on/off flag and the time as extras. The request code keeps alarms of
     * different profiles and of start versus end apart. deactivateProfile rebuilds the same codes
     * and action to cancel them.
     */
    public static void setAlarmManager(Context context, int profile_id, int type, boolean turn_on, long time) {
        Date d = new Date(time);

        Logger2.info("StatusHandlerUtils", "setAlarmManager profile_id=" + profile_id + " type=" + type + " turn_on=" + turn_on + " time=" + d);

        // A negative time means there is nothing to arm, so nothing is scheduled and no end time
        // is stored. A time of 0 is not caught here and is passed on to AlarmScheduler.
        if (time < 0) {
            Logger2.info("StatusHandlerUtils", "setAlarmManager for time < 0. return.");
            return;
        }

        Intent intent = new Intent(context, AlarmReceiver.class);

        intent.setAction("ACTION_START_SEND_SMS");

        intent.putExtra("profile_id", profile_id);
        intent.putExtra("turn_on", turn_on);
        intent.putExtra("time", time);

        int requestCode;

        // The code is 5000 + id for type 2 whatever turn_on is, otherwise 1000 + id for a start
        // and 2000 + id for an end. For profile 7: a type 1 start gives 1007, a type 1 end gives
        // 2007, and either kind for type 2 gives 5007. Ids of 1000 or more would overlap the next
        // band, so id 1000 as a start gives 2000, the same as an end for profile 0.
        if (type == 2) {
            requestCode = 5000;
        } else if (turn_on) {
            requestCode = 1000;
        } else {
            requestCode = 2000;
        }

        requestCode = requestCode + profile_id;

        Logger2.info("StatusHandlerUtils", "setAlarmManager rqcode " + requestCode);


        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);

        AlarmScheduler.scheduleAlarm(context, pendingIntent, time);

        // Only an end alarm of type 1 records its time under responder_end_time.
        // removeCurrentProfile later resets that key to -1.
        if (type == 1 && !turn_on) {
            SettingsHandler settingsHandler = SettingsHandler.getInstance(context);
            settingsHandler.putLong(time, "responder_end_time", true);
        }

        Logger2.info("StatusHandlerUtils", "setAlarmManager profileId=" + profile_id + " turn on is " + turn_on + " time is " + new Date(time));
    }

    /**
     * Saves the current ring and notification volumes and sets both streams to silence, but only
     * if the profile's settings ask for muteRinger. The same early returns as
     * restoreRingerAndVibration apply, so a null settings object leaves the device untouched.
     */
    public static void muteRingerAndVibration(Context applicationContext, ProfileSettings2 profileSettings) {
        if (AppConfig.isWhatsAppResponder(applicationContext)) {
            Logger2.info("StatusHandlerUtils", "setRingerAndVibrationByProfile return. This is whatsapp replay only");
            return;
        }

        if (profileSettings == null || !profileSettings.muteRinger) {
            return;
        }

        RingerVolumeControl ringerVolumeControl = RingerVolumeControl.pool.getInstance(applicationContext);

        synchronized (ringerVolumeControl) {
            int ringerMode = ringerVolumeControl.getRingerMode();

            Logger2.info("RingerVolumeControl", "---- saveAndMuteRingerAndNotification ringerMode=" + ringerMode);

            // Volumes are changed and saved only in normal ringer mode. In silent or vibrate mode
            // nothing is saved, so a later restore works from whatever was saved before.
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                // Both volumes are read before setSilenceVolume runs. This makes the saved values
                // the pre-mute levels, not zero. Reading them after silencing would make a later
                // restore leave the streams silent.
                int ringerVolume = ringerVolumeControl.getStreamVolume(AudioManager.STREAM_RING);
                int notificationVolume = ringerVolumeControl.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

                ringerVolumeControl.setSilenceVolume(AudioManager.STREAM_RING);
                ringerVolumeControl.setSilenceVolume(AudioManager.STREAM_NOTIFICATION);

                ringerVolumeControl.saveVolume(AudioManager.STREAM_RING, ringerVolume);
                ringerVolumeControl.saveVolume(AudioManager.STREAM_NOTIFICATION, notificationVolume);
            }
        }
    }

    /**
     * Builds a spoken sentence announcing who sent the message and what it says, then starts
     * TextToSpeachService with the text and the speech rate. The message type only picks the
     * announcing prefix resource. An empty name falls back to the raw phone number.
     */
    public static void startTextToSpeech(Application context, int messageType, String phoneNumber, String nameOrNumber, String messText, float rate) {
        Logger2.debug("StatusHandlerUtils", "startTextToSpeech phoneNumber=" + phoneNumber + " contactName=" + nameOrNumber + " message=" + messText);

        // Types with no case below, such as 1 and 18, keep this default prefix. Types 3 and 4
        // share one prefix string.
        int stringRes = R.string.messageType;

        switch (messageType) {
            case 3: {
                stringRes = R.string.received_whatsapp_from;
                break;
            }
            case 4: {
                stringRes = R.string.received_whatsapp_from;
                break;
            }
            case 5: {
                stringRes = R.string.received_facebook_from;
                break;
            }
            case 6: {
                stringRes = R.string.received_googlevoice_from;
                break;
            }
            case 7: {
                stringRes = R.string.received_hangouts_from;
                break;
            }
            case 8: {
                stringRes = R.string.received_instagram_from;
                break;
            }
            case 9: {
                stringRes = R.string.received_telegram_from;
                break;
            }
            case 10: {
                stringRes = R.string.received_linkedin_from;
                break;
            }
            case 11: {
                stringRes = R.string.received_viber_from;
                break;
            }
            case 12: {
                stringRes = R.string.received_skype_from;
                break;
            }
            case 13: {
                stringRes = R.string.received_line_from;
                break;
            }
            case 14: {
                stringRes = R.string.received_kakao_talk_from;
                break;
            }
            case 15: {
                stringRes = R.string.received_signal_from;
                break;
            }
            case 16: {
                stringRes = R.string.received_discord_from;
                break;
            }
            case 17: {
                stringRes = R.string.received_ms_teams_from;
                break;
            }
        }

        String contactNameOrNumber = nameOrNumber;
        if (TextUtils.isEmpty(nameOrNumber)) {
            contactNameOrNumber = phoneNumber;
        }

        String messageFrom = context.getResources().getString(stringRes);

        // The sentence is prefix, then name or number, then a space, the text_is string, a space
        // and the message, with no separator after the prefix. For an empty name and number
        // "+15550100" the middle part is the number itself. A null messText is appended as the
        // word null.
        String message = messageFrom + contactNameOrNumber + " " + context.getString(R.string.text_is) + " " + messText;

        Logger2.info("StatusHandlerUtils", "startTextToSpeachService message=" + message);

        Logger2.info("TextToSpeachService", "speak run service text=" + message);

        Intent intent = new Intent(context, TextToSpeachService.class);
        intent.putExtra("speech_rate", rate);
        intent.putExtra("text", message);

        Logger2.debug("TextToSpeachService", "TextToSpeachService.startIt");

        context.startService(intent);
    }

    /**
     * Like removeProfile, this only queues work: an ACTION_ON intent with the profile id goes to
     * StatusHandlerJob through runJob, and the activation itself happens in the job.
     */
    public static void activateProfile(Context context, int looked_up_profile, boolean isFromBackground) {
        Logger2.info("StatusHandlerUtils", "activateProfile profileId=" + looked_up_profile + " appInBackground=" + isFromBackground);

        Intent intent = new Intent(context, StatusHandlerJob.class);

        intent.setAction("com.zalneren.callsautoresponder.ACTION_ON");

        intent.putExtra("profile_id", looked_up_profile);

        StatusHandlerUtils.runJob(context, intent, isFromBackground);
    }

    /**
     * Encodes the icon as WebP at quality 100 for storage with the reply. It returns null for a
     * null bitmap or when compression throws, and the exception is only logged. The bytes end up
     * in ReplyMessage and later in the sent report record.
     */
    public static byte[] bitmapToBytes(Bitmap iconBtm) {
        byte[] encArry = null;
        try {
            if (iconBtm != null) {
                ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

                // From API level R the lossless WebP format is used. Older levels only have the
                // plain WEBP constant, which this code uses at quality 100.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    iconBtm.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, arrayOutputStream);
                } else {
                    iconBtm.compress(Bitmap.CompressFormat.WEBP, 100, arrayOutputStream);
                }

                encArry = arrayOutputStream.toByteArray();
            }
        } catch (Exception e) {
            Logger2.error("StatusHandlerUtils", "bitmap2Bytes exception=" + e.getMessage());
        }
        return encArry;
    }

    /**
     * Compares the muteRinger setting of the old and new profile, treating a null settings object
     * as not muting. Code 1 means no change and does nothing. Code 2 means only the old one muted,
     * so its saved volumes are restored. Code 3 means only the new one mutes, so the device is
     * muted now.
     */
    public static void handleRingerChangeOnProfileSwitch(Context context, ProfileSettings2 oldSet, ProfileSettings2 newSet) {
        int needRestoreOnWorkingProfileChange = 1;

        boolean oldContainsRingerChange = (oldSet != null && oldSet.muteRinger);
        boolean currentContainsRingerChange = (newSet != null && newSet.muteRinger);

        // For example, old muting and new not gives 2 and calls restore. Old null and new muting
        // gives 3 and calls mute. When both mute, the code stays 1: the device stays silent and
        // the volumes saved for the old profile stay in place for a later restore.
        if (oldContainsRingerChange != currentContainsRingerChange) {
            needRestoreOnWorkingProfileChange = 2;
            if (currentContainsRingerChange) {
                needRestoreOnWorkingProfileChange = 3;
            }
        }

        Logger2.info("StatusHandlerUtils", "needRestoreOnWorkingProfileChange type=" + needRestoreOnWorkingProfileChange);

        switch (needRestoreOnWorkingProfileChange) {
            case 2: {
                StatusHandlerUtils.restoreRingerAndVibration(context, oldSet);
                break;
            }
            case 3: {
                StatusHandlerUtils.muteRingerAndVibration(context, newSet);
                break;
            }
        }
    }

    /**
     * Turns one profile off: clears its active state, cancels its three possible alarms, and
     * clears the working profile if this profile was the one working. refreshProfile calls it when
     * a profile has no usable window or no repeat after its window has passed.
     */
    public static void deactivateProfile(Context context,
                                         TaskScheduler scheduler,
                                         WorkingProfileRepository workingProfileRepository,
                                         ProfilesRepository profilesRepository,
                                         SentCacheRepository sentCacheRepository,
                                         int profileId) {
        Logger2.info("StatusHandlerUtils", "deactivateProfile profileId=" + profileId + " interraptAlarm=true");

        // The working id is read before setActiveSync changes anything, so the comparison below
        // sees the state from before this profile was turned off.
        int currentRespProfileId = workingProfileRepository.getCurrentProfileId();

        profilesRepository.setActiveSync(profileId, false);

        scheduler.scheduleDelayed(profileId);

        // When the profile being turned off is the working one, removeCurrentProfile clears its
        // active flag and also the working id, the end time, the counter, the sent cache and the
        // responder notification. Otherwise only the flag is cleared.
        if (currentRespProfileId == profileId) {
            StatusHandlerUtils.removeCurrentProfile(context,
                    workingProfileRepository,
                    profilesRepository,
                    sentCacheRepository,
                    currentRespProfileId);

            Logger2.info("StatusHandlerUtils", "currentRespProfileId == profileId");
        } else {
            profilesRepository.setActiveFlag(profileId, false);
        }

        Logger2.info("StatusHandlerUtils", "interruptAlarmManager");
        // 1000 + id, 2000 + id and 5000 + id are the start, end and type 2 codes from
        // setAlarmManager; the intents carry its action so that they match the armed alarms.
        PendingIntent startPendingIntent = PendingIntent.getBroadcast(context, profileId + 1000, new Intent(context, AlarmReceiver.class).setAction("ACTION_START_SEND_SMS"), PendingIntent.FLAG_IMMUTABLE);

        PendingIntent endPendingIntent = PendingIntent.getBroadcast(context, profileId + 2000, new Intent(context, AlarmReceiver.class).setAction("ACTION_START_SEND_SMS"), PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(startPendingIntent);
        alarmManager.cancel(endPendingIntent);
        alarmManager.cancel(PendingIntent.getBroadcast(context, profileId + 5000, new Intent(context, AlarmReceiver.class).setAction("ACTION_START_SEND_SMS"), PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Reads the working profile id from the application's repository. Elsewhere in this class -1
     * stands for no working profile.
     */
    public static int getCurrentRespProfileId() {
        int currentRespProfileId = CallsAutoresponderApplication.instance
                .getWorkingProfileRepository()
                .getCurrentProfileId();

        Logger2.info("StatusHandlerUtils", "currentRespProfileId " + currentRespProfileId);
        return currentRespProfileId;
    }

    /**
     * Gives a label for logs. Type numbers without a case, for example 0 or 2, give UNKNOWN.
     */
    public static String getMessageTypeName(int messageType) {
        switch (messageType) {
            case 3:
                return "WHATSAPP";
            case 4:
                return "WHATSAPP BUSINESS";
            case 5:
                return "FACEBOOK";
            case 1:
                return "SMS";
            case 6:
                return "GOOGLE VOICE";
            case 11:
                return "VIBER";
            case 7:
                return "HANGOUTS";
            case 8:
                return "INSTAGRAM";
            case 9:
                return "TELEGRAM";
            case 10:
                return "LINKEDIN";
            case 18:
                return "MISSED CALL";
            case 12:
                return "SKYPE";
            case 13:
                return "LINE";
            case 14:
                return "KAKAO_TALK";
            case 15:
                return "SIGNAL";
            case 16:
                return "DISCORD";
            case 17:
                return "MS TEAMS";
        }

        return "UNKNOWN";
    }

    /**
     * Returns the message tied to the first contact entry whose contact owns the phone number.
     * Entries are checked in the order getCompletedItems gives them, so when one number belongs to
     * several listed contacts, the earlier entry wins. An empty number returns null before any
     * lookup.
     */
    public static MessageEntity findPersonalizedMessage(MessageRepository messageRepository,
                                                        ContactsHandler contactsHandler,
                                                        ItemGroup item,
                                                        String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            Logger2.info("StatusHandlerUtils", "PersonilizedText not found for empty phone number");
            return null;
        }

        // For each entry the message text is fetched by its messageId only after the number
        // matches. The entry's list type and statusId are carried into the returned MessageEntity.
        for (ContactItem next : (java.util.List<ContactItem>) item.getCompletedItems()) {
            int type = next.listType;

            int message_id = next.messageId;

            Integer cl_contact_lists_id = next.id;
            int statusId = next.statusId;
            String lookup = next.lookup;
            int contact_id = next.contactId;
            String display_name = next.displayName;

            String infoString = "ContactListsData: id:" + cl_contact_lists_id
                    + " statusId:" + statusId
                    + " type:" + type
                    + " lookup:" + lookup
                    + " contact_id:" + contact_id
                    + " display name:" + display_name
                    + " message id:" + message_id;
            Logger2.info("StatusHandlerUtils", "next contact in list: " + infoString);

            if (contactsHandler.isPhoneNumberOfContact(phoneNumber, next.contactId)) {

                String text = messageRepository.getMessage(message_id).message;

                Logger2.info("StatusHandlerUtils", "getPersonilizedText : " + text);

                return new MessageEntity(message_id, type, text, next.statusId);
            }
        }

        Logger2.info("StatusHandlerUtils", "PersonilizedText not found.");
        return null;
    }

    /**
     * Writes one sent-report row for a reply that was built. The profile id and run id come from
     * the reply's profile, and the status type and name come from the group header. The number,
     * type, incoming message id, contact name, icon bytes and subscription id come from the
     * ReplyMessage.
     */
    public static void insertResponseDataToSentReport(ReplyMessage replyMessage) {
        Logger2.debug("StatusHandlerUtils", "insertResponseDataToSentReport");

        CallsAutoresponderApplication application = CallsAutoresponderApplication.instance;

        SendingMessagesDao sentMessagesRepository = application.getDatabase().sendingMessagesDao();

        ProfileListItem profileListItem = replyMessage.respondProfile;

        ItemGroup itemGroup = profileListItem.group;

        ProfilerEntity profile = profileListItem.profile;

        int profileId = profile.id;
        int lastRunId = profile.lastRunId;

        StatusEntity status = itemGroup.header;
        int statusType = status.type;
        String statusName = status.name;
        int messageType = replyMessage.messageType;
        String receivedPhoneNumber = replyMessage.phoneNumber;
        int receivingMessageId = replyMessage.messageId;
        String contactName = replyMessage.contactName;
        byte[] responderIcon = replyMessage.bitmapArr;
        int subscriptionId = replyMessage.subscriptionId;

        String msg = "addSendReport profileId:" + profileId
                + " lastRunId:" + lastRunId
                + " statusType:" + statusType
                + " statusName:" + statusName
                + " displayName:" + contactName
                + " subscriptionId:" + subscriptionId;
        Logger2.debug("SendingMessagesRepository", msg);

        // One clock reading feeds both date fields, so the two timestamps in the record are always
        // equal.
        long currentTime = System.currentTimeMillis();

        DetailsLogRecord detailsLogRecord = new DetailsLogRecord(
                null,
                profileId,
                "",
                receivedPhoneNumber,
                messageType,
                receivingMessageId,
                new Date(currentTime),
                0,
                2,
                lastRunId,
                new Date(currentTime),
                statusName,
                statusType,
                contactName,
                responderIcon,
                subscriptionId);

        sentMessagesRepository.insert(detailsLogRecord);
    }

    /**
     * True when the number matches any archived block entry, comparing digits only on both sides.
     * Type 1 entries must match exactly. Type 2 entries match when the number lies inside the
     * inclusive numeric range, so a range of 100 to 199 blocks +150 but not 1500. The first match
     * returns at once. A null or empty number, or a null group, is never blocked.
     */
    public static boolean isNumberBlocked(String phoneNumber, ItemGroup itemGroup) {
        boolean isBlocked = false;

        if (itemGroup != null && phoneNumber != null) {
            String formattedPhoneNumber = phoneNumber.length() > 0 ? phoneNumber : null;
            if (formattedPhoneNumber != null) {

                // Every non-digit is removed, so "+1 (555) 0100" becomes "15550100". A number with
                // no digits becomes "", and parsing it for a range check throws
                // NumberFormatException.
                String numberWithoutPlus = formattedPhoneNumber.replaceAll("\\D", "");

                Logger2.info("StatusHandlerUtils", "Checking if number is blocked: " + formattedPhoneNumber);

                List<BlockListData> blockListDataList = itemGroup.archived;

                if (blockListDataList != null && !blockListDataList.isEmpty()){
                    Iterator<BlockListData> iterator = blockListDataList.iterator();

                    while (iterator.hasNext()) {
                        BlockListData next = iterator.next();
                        int blocklistType = next.getRangeType();

                        Logger2.info("StatusHandlerUtils", "Evaluating block data: " + next + ", type: " + blocklistType);

                        int packedSwitchType = next.getRangeType();

                        // Entries whose range type is neither 1 nor 2 are only logged and leave
                        // isBlocked unchanged.
                        if (packedSwitchType != 1) {
                            if (packedSwitchType != 2) {
                                Logger2.trace("StatusHandlerUtils", "Corrupted or unknown block data type: " + next);
                            } else {
                                String startRange = next.startRange;
                                String endRange = next.endRange;

                                Boolean inRange = null;

                                if (startRange != null && endRange != null) {
                                    StatusHandlerUtils statusHandlerUtils = ProfileState.statusActions;

                                    try {
                                        // The long parse also fails for more than 19 digits or for
                                        // a range bound without digits. The catch turns any such
                                        // failure into not in range for this entry only, and the
                                        // loop goes on with the next one.
                                        long phoneNum = Long.parseLong(numberWithoutPlus);

                                        long startNum = Long.parseLong(startRange.replaceAll("\\D", ""));

                                        long endNum = Long.parseLong(endRange.replaceAll("\\D", ""));

                                        inRange = (startNum <= phoneNum) && (phoneNum <= endNum);

                                        if (inRange) {
                                            String logMessage = "Phone number " + numberWithoutPlus + " is within blocked range: " + startRange + " - " + endRange;
                                            Logger2.info("StatusHandlerUtils", logMessage);
                                        }
                                    } catch (NumberFormatException error) {
                                        String errorMessage = "Error parsing block range numbers: " + startRange + ", " + endRange;
                                        Logger2.warning("StatusHandlerUtils", errorMessage);
                                        inRange = false;
                                    }

                                }

                                // inRange stays null when either range bound is null, and then
                                // this entry does not change the result.
                                if (inRange != null) {
                                    isBlocked = inRange.booleanValue();
                                }
                            }
                        } else {
                            String blockedNumber = next.phone;

                            if ((blockedNumber != null)){
                                String formattedBlockedNumber = blockedNumber.length() > 0 ? blockedNumber : null;

                                boolean isSingleBlocked = (formattedBlockedNumber != null) && (numberWithoutPlus.equals(formattedBlockedNumber.replaceAll("\\D", "")));
                                if (isSingleBlocked) {
                                    String infoMessage = "Phone number " + formattedPhoneNumber + " is blocked (single).";
                                    Logger2.info("StatusHandlerUtils", infoMessage);

                                    isBlocked = isSingleBlocked;
                                }
                            }
                        }

                        // A match returns at once, so later entries are never parsed. That is also
                        // why a non-matching range entry can set isBlocked back to false without
                        // losing an earlier match.
                        if (isBlocked) {
                            return isBlocked;
                        }
                    }
                }
            }
        }

        return isBlocked;
    }

    /**
     * Maps each message type to the status's respond flag and answers only when that flag equals
     * 1. Any type without a case returns false after a log line. getMessageResponse calls it
     * before anything is cached or spoken, so a false here ends processing with no side effects.
     */
    public static boolean profileRespondsToMessageType(Application application, StatusEntity statusEntity, int messageType) {
        // When the device's default SMS app is a package listed in
        // NotificationReceiver.facebookPackages or signalPackages, types 5 and 15 are governed by
        // respondToSms below instead of their own flag.
        String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(application );
        boolean isFacebookSms = NotificationReceiver.facebookPackages.contains(defaultSmsPackage);
        boolean isSignalSms = NotificationReceiver.signalPackages.contains(defaultSmsPackage);

        Logger2.debug("StatusHandlerUtils", "isProfileHasMessageType " + messageType + " status=" + statusEntity.name);

        switch (messageType) {
            case 1: {
                if (statusEntity.respondToSms == 1) {
                    return true;
                }
                return false;
            }
            case 3: {
                if (statusEntity.respondToWhatsapp == 1) {
                    return true;
                }
                return false;
            }
            case 4: {
                if (statusEntity.respondToWhatsappBusiness == 1) {
                    return true;
                }
                return false;
            }
            case 5: {
                if (isFacebookSms ? statusEntity.respondToSms == 1 : statusEntity.respondToFacebook == 1) {
                    return true;
                }
                return false;
            }
            case 6: {
                if (statusEntity.respondToGoogleVoice == 1) {
                    return true;
                }
                return false;
            }
            case 11: {
                if (statusEntity.respondToViber == 1) {
                    return true;
                }
                return false;
            }
            case 7: {
                if (statusEntity.respondToHangouts == 1) {
                    return true;
                }
                return false;
            }
            case 8: {
                if (statusEntity.respondToInstagram == 1) {
                    return true;
                }
                return false;
            }
            case 9: {
                if (statusEntity.respondToTelegram == 1) {
                    return true;
                }
                return false;
            }
            case 10: {
                if (statusEntity.respondToLinkedin == 1) {
                    return true;
                }
                return false;
            }
            case 18: {
                if (statusEntity.respondToCalls == 1) {
                    return true;
                }
                return false;
            }
            case 12: {
                if (statusEntity.respondToSkype == 1) {
                    return true;
                }
                return false;
            }
            case 13: {
                if (statusEntity.respondToLine == 1) {
                    return true;
                }
                return false;
            }
            case 14: {
                if (statusEntity.respondToKakaoTalk == 1) {
                    return true;
                }
                return false;
            }
            case 15: {
                if (isSignalSms ? statusEntity.respondToSms == 1 : statusEntity.respondToSignal == 1) {
                    return true;
                }
                return false;
            }
            case 16: {
                if (statusEntity.respondToDiscord == 1) {
                    return true;
                }
                return false;
            }
            case 17: {
                if (statusEntity.respondToMsTeams == 1) {
                    return true;
                }
                return false;
            }
            default: {
                Logger2.debug("StatusHandlerUtils", "Unknown message type " + messageType + " don't respond.");
                return false;
            }
        }
    }

    /**
     * True when any contact in the group's completed items owns either the raw number or the
     * formatted number without its leading plus. mustMessageRespond uses it for the
     * respond-to-personalized-only setting. An empty item list returns false.
     */
    public static boolean isNumberInPersonalizedList(ContactsHandler contactsHandler, String phoneNumber, String formattedNumber, ItemGroup itemGroup) {
        boolean z = false;
        Logger2.info("StatusHandlerUtils", "Checking if number is in a personalized list. phoneNumber=" + phoneNumber + ", formattedNumber=" + formattedNumber);

        if ((phoneNumber == null || StringsKt.isBlank(phoneNumber)) && (formattedNumber == null || StringsKt.isBlank(formattedNumber))) {
            Logger2.info("StatusHandlerUtils", "numberInPersonalizedList -> FALSE (both numbers are null or blank)");
            return false;
        }

        // Only one leading "+" is removed, so "+15550100" is checked as "15550100". A formatted
        // number without a plus is used as it is.
        String strippedFormattedNumber = formattedNumber != null ? StringsKt.removePrefix(formattedNumber, "+") : null;
        List<ContactItem> completedItems = itemGroup.getCompletedItems();

        if (!completedItems.isEmpty()) {
            Iterator<ContactItem> it = completedItems.iterator();

            while (it.hasNext()) {
                int contactId = it.next().contactId;

                // The raw number is tried first for each contact. The stripped formatted number is
                // tried only when it is not null, and the first contact that matches ends the
                // loop.
                if (contactsHandler.isPhoneNumberOfContact(phoneNumber, contactId) || (strippedFormattedNumber != null && contactsHandler.isPhoneNumberOfContact(strippedFormattedNumber, contactId))) {
                    z = true;
                    break;
                }
            }
        }

        Logger2.info("StatusHandlerUtils", "numberInPersonalizedList -> " + z);
        return z;
    }

    /**
     * Queues an ACTION_REFRESH_ALL intent with no profile id. StatusHandlerJob handles it later.
     */
    public static void sendRefreshAllIntent(Context context, boolean isFromBackground) {
        Logger2.info("StatusHandlerUtils", "refreshAllProfiles appInBackground=" + isFromBackground);

        Intent intent = new Intent(context, StatusHandlerJob.class);
        intent.setAction("com.zalneren.callsautoresponder.ACTION_REFRESH_ALL");

        StatusHandlerUtils.runJob(context, intent, isFromBackground);
    }

    /**
     * Decides which of two states the app-active notification should show. It is shown when at
     * least one profile exists but none of status type 1 is working now, and deleted otherwise.
     * That includes having no profiles at all, and having a status type 1 profile working, where
     * the responder notification is shown instead.
     */
    public static void refreshApplicationActiveNotification(Context context, ProfilesRepository profilesRepository) {
        boolean hasWorkingNowProfile = profilesRepository.countWorkingByStatusType(1) > 0;
        boolean hasActiveNotWorkingProfile = profilesRepository.hasProfiles();

        Logger2.info("StatusHandlerUtils", "refreshApplicationActiveNotification"
                + " hasWorkingNowProfile=" + hasWorkingNowProfile
                + " hasActiveNotWorkingProfile=" + hasActiveNotWorkingProfile);

        if (!hasWorkingNowProfile && hasActiveNotWorkingProfile) {
            NotificationHandler notificationHandler = NotificationHandler.sharedLock.getNotificationHandler(context);
            notificationHandler.showApplicationActiveNotification();
        } else {
            NotificationHandler notificationHandler = NotificationHandler.sharedLock.getNotificationHandler(context);
            notificationHandler.deleteApplicationActiveNotification();
        }
    }

    /**
     * Clears all per-run state of the working profile. Call it before another profile's id is
     * stored as working, because it resets the working id to -1 itself.
     */
    public static void removeCurrentProfile(Context context,
                                            WorkingProfileRepository workingProfileRepository,
                                            ProfilesRepository profilesRepository,
                                            SentCacheRepository sentCacheRepository,
                                            int currentRespProfileId) {
        Logger2.info("StatusHandlerUtils", "removeCurrentProfile currentRespProfileId=" + currentRespProfileId);

        // The active flag is cleared only for a real id. The resets below run even for -1.
        if (currentRespProfileId > -1) {
            Logger2.info("StatusHandlerUtils", "removeCurrentProfile " + currentRespProfileId);

            profilesRepository.setActiveFlag(currentRespProfileId, false);
        }

        SettingsHandler settingsHandler = SettingsHandler.getInstance(context);

        Logger2.info("StatusHandlerUtils", "cleanCurrentStatus");

        workingProfileRepository.setCurrentProfileId(-1);

        // The stored end time goes back to -1 and the reply counter to 0.
        // refreshAllProfilesExcluding saves the counter first and writes it back when the working
        // profile did not change.
        settingsHandler.putLong(-1L, "responder_end_time", false);
        settingsHandler.putInt(0, "respond_counter");

        Logger2.debug("SentCacheDataRepository", "-- deleteAll");
        SentCacheDataSource sentCacheDataSource = sentCacheRepository.dataSource;

        // Every sent-cache row is deleted, not only this profile's. After a switch, duplicate and
        // no-repeat checks therefore start from an empty cache.
        sentCacheDataSource.deleteAll();

        NotificationHandler notificationHandler = NotificationHandler.sharedLock.getNotificationHandler(context);
        Logger2.info("NotificationHandler", "removeResponderNotification");
        // Cancels the notification with id 1. refreshAllProfilesExcluding cancels the same id
        // before it shows the responder notification for a newly working profile.
        NotificationManagerCompat.from(notificationHandler.context).cancel(1);

        Logger2.info("StatusHandlerUtils", "removeCurrentStatus end.");
    }

    // Replaces Unicode directional isolate marks with spaces and trims the result.
    public static String stripBidiAndTrim(String number) {
        String formattedNumber = number.replace('\u2068', ' ');
        String formattedNumber2 = formattedNumber.replace('\u2069', ' ');
        return formattedNumber2.trim();
    }

    /**
     * For a profile that repeats by days or dates, finds its next window, writes the new start
     * date (and, for non-type-2 status types, the end day) into the entity, then runs
     * activateStatusProcess with stored times. Returns false when there is no repeat, no next
     * window, or the process reports -1. Any other result, including 2, returns true.
     */
    public boolean runProfileRepeat(Context context, TaskScheduler scheduler, WorkingProfileRepository wProfileRepo, ProfilesRepository profilesRepository, SentCacheRepository sentCacheRepository, int profileId) {
        Logger2.info("StatusHandlerUtils", "runProfileRepeat profileId=" + profileId);

        ProfileWithStatus profile = profilesRepository.getStatus(profileId);

        int currentProfileId = wProfileRepo.getCurrentProfileId();

        if (profile != null) {
            ProfilerEntity profileEntity = profile.profile;
            if (profileEntity.hasRepeatDays() || profileEntity.hasRepeatDates()) {
                long currentTime = System.currentTimeMillis();
                Logger2.info("StatusHandlerUtils", "runProfileRepeat " + profile.profile.getDescription());

                Logger2.info("StatusHandlerUtils", "NOW=" + new Date(currentTime));

                // The next window is looked up from one minute after now. With now at 10:00:00,
                // the reference passed is 10:01:00.
                long[] startEndTimes = BundleFactory.getStartEndTimes(profileEntity, currentTime + 60000);

                // The call gives up only when both start and end are 0 or less. A window with just
                // one usable bound goes on.
                if (startEndTimes[0] <= 0 && startEndTimes[1] <= 0) {
                    Logger2.info("StatusHandlerUtils", "runProfileRepeat not found. startEndTimes <= 0");
                    return false;
                }

                Date start = new Date(startEndTimes[0]);
                Date end = new Date(startEndTimes[1]);

                Logger2.info("Utils", "setStartEndDaysToProfile start=" + start + " end=" + end);

                // Both branches write the start date in the form BundleFactory.formatDate gives
                // from the Time fields. When the start is 0 or less they clear endDate instead,
                // and only non-type-2 status types also set the end day from the end time.
                if (profileEntity.statusType == 2) {
                    long startTimeInMillis = startEndTimes[0];

                    if (startTimeInMillis > 0) {
                        Time time = new Time();
                        time.set(startTimeInMillis);
                        String formatDate = BundleFactory.formatDate(time.monthDay, time.month, time.year);
                        profileEntity.startDate = formatDate;
                    } else {
                        profileEntity.endDate = "";
                    }
                } else {
                    long startTimeInMillis2 = startEndTimes[0];

                    if (startTimeInMillis2 > 0) {
                        Time time2 = new Time();
                        time2.set(startTimeInMillis2);
                        String formatDate2 = BundleFactory.formatDate(time2.monthDay, time2.month, time2.year);
                        profileEntity.startDate = formatDate2;
                    } else {
                        profileEntity.endDate = "";
                    }

                    BundleFactory.setEndDay(profileEntity, startEndTimes[1]);
                }

                // isActive is false, so activateStatusProcess uses the profile's stored start and
                // end millis rather than recomputing them. The ringer is allowed to change if the
                // profile is activated now.
                int result = activateStatusProcess(context, scheduler, wProfileRepo, profilesRepository, sentCacheRepository, profile, currentProfileId, false, true);

                if (result == -1)
                    return false;
                else
                    return true;
            }
        }

        Logger2.info("StatusHandlerUtils", "No repeat profile profileId=" + profileId);
        return false;
    }

    /**
     * Makes the given profile the working one right away. It clears the previous working profile,
     * sets the active flags, adjusts the ringer when mute_silent is set, and swaps the app-active
     * notification for the responder notification. It returns early when the profile is already
     * working, and for a profile with Bluetooth devices none of which is connected.
     */
    public synchronized void activateStatusNow(Context context,
                                               TaskScheduler taskScheduler,
                                               WorkingProfileRepository workingProfileRepository,
                                               ProfilesRepository profilesRepository,
                                               SentCacheRepository sentCacheRepository,
                                               ProfileWithStatus profileWithStatus,
                                               int currentRespProfileId,
                                               boolean mute_silent) {
        Logger2.info("StatusHandlerUtils"
                , "activateStatusNow profile " + profileWithStatus.profile.getDescription()
                        + " currentRespProfileId=" + currentRespProfileId
                        + " setRingerAndVibration=" + mute_silent);

        NotificationHandler notificationHandler = NotificationHandler.sharedLock.getNotificationHandler(context);

        int profileId = profileWithStatus.profile.id;

        boolean hasNotificationPermission = ParentActivityResolver.isNotificationPermissionGranted(context, context.getPackageName());
        Logger2.info("StatusHandlerUtils", "hasNotificationPermission=" + hasNotificationPermission);

        // A missing notification permission only adds a warning notification. The activation still
        // goes on.
        if (!hasNotificationPermission) {
            NotificationHandler.sharedLock.getNotificationHandler(context).showMissingNotificationPermissionsNotification();
        }

        if (currentRespProfileId == profileId) {
            Logger2.info("StatusHandlerUtils", "activateStatusNow of current profile. Return.");
            return;
        }

        Logger2.info("StatusHandlerUtils", "PROFILE TURN ON id=" + profileId);

        if (profileWithStatus.profile.isActive()) {
            CharSequence bluetoothDevices = profileWithStatus.profile.bluetoothDevices;
            if (bluetoothDevices != null) {
                Pattern p = Pattern.compile(",");
                // With limit -1, "A,B,," splits into four entries and the loop below cuts it to
                // two. An empty device string gives one empty entry and ends up as an empty array.
                String[] split = p.split(bluetoothDevices, -1);

                // trailing empty entries are dropped
                int size = split.length;
                while (size > 0 && split[size - 1].length() == 0) {
                    size--;
                }
                String[] sp = Arrays.copyOf(split, size);

                // When no listed device is connected, the profile is not activated. With no
                // profile working, the app-active notification is shown so the user can see the
                // app is waiting.
                if (!BluetoothBroadcastReceiver.Companion.isConnectedToAnyDevice(context, sp)) {
                    if (currentRespProfileId == -1) {
                        Logger2.debug("StatusHandlerUtils", "Turn On bluetooth profile for now working bluetooth.");
                        notificationHandler.showApplicationActiveNotification();
                    }

                    return;
                }
            }
        }

        // The previous profile is cleared before the new id is stored, because
        // removeCurrentProfile sets the working id to -1 and would otherwise wipe the new one.
        if (currentRespProfileId != -1) {
            taskScheduler.scheduleDelayed(currentRespProfileId);
            removeCurrentProfile(context, workingProfileRepository, profilesRepository, sentCacheRepository, currentRespProfileId);
        }

        profilesRepository.setActiveSync(profileId, true);

        ProfileSettings2 profileSettings1 = null;

        // With no previous profile the old settings stay null. handleRingerChangeOnProfileSwitch
        // treats null as not muting, so a muting new profile mutes.
        if (currentRespProfileId != -1) {
            profileSettings1 = new ProfileSettings2(context, currentRespProfileId);
        }

        ProfileSettings2 profileSettings2 = new ProfileSettings2(context, profileId);

        // Ringer changes happen only when the caller asks for them and AppConfig.isResponder is
        // true. refreshProfile passes false here and leaves the ringer to
        // refreshAllProfilesExcluding.
        if (mute_silent && AppConfig.isResponder(context)) {
            handleRingerChangeOnProfileSwitch(context, profileSettings1, profileSettings2);
        }

        // The working id, run id and active flag are written in this order after the ringer step.
        // The run id increment gives the new run its own lastRunId for sent reports.
        workingProfileRepository.setCurrentProfileId(profileId);
        profilesRepository.incrementRunId(profileId);
        profilesRepository.setActiveFlag(profileId, true);

        notificationHandler.deleteApplicationActiveNotification();
        notificationHandler.showResponderNotification(profileWithStatus.status.name);
    }

    /**
     * Decides what to do with one profile's window and returns a code. -1 means the status is null
     * or there is no usable window. 2 means the whole window is already past, and nothing is
     * scheduled. 1 means it starts later, so the start alarm and the next-time row are
     * set. 0 means it was activated now. For 1 and 0 an end alarm is also set at the window end.
     */
    public int activateStatusProcess(Context context,
                                     TaskScheduler taskScheduler,
                                     WorkingProfileRepository workingProfileRepository,
                                     ProfilesRepository profilesRepository,
                                     SentCacheRepository sentCacheRepository,
                                     ProfileWithStatus profileWithStatus,
                                     int currentRespProfileId,
                                     boolean isActive,
                                     boolean setRingerAndVibration) {
        StatusEntity status = profileWithStatus.status;
        ProfilerEntity profile = profileWithStatus.profile;

        String msg = "activateStatusProcess " + profileWithStatus.profile.getDescription()
                + " refreshTime=" + isActive
                + " currentRespProfileId=" + currentRespProfileId;
        Logger2.info("StatusHandlerUtils", msg);

        long currentTime = System.currentTimeMillis();

        // Settings for the current id are loaded up front, even when it is -1. They are used only
        // to restore the ringer when a repeating profile that is working is taken down below.
        ProfileSettings2 currentRespProfileSettings = new ProfileSettings2(context, currentRespProfileId);

        long[] startEndTimes = new long[]{profile.getStartMillis(), profile.getEndMillis()};

        int result = 0;

        // With isActive set and sender type 2, the window is recomputed from now through
        // BundleFactory. Every other case keeps the profile's stored start and end millis.
        if (isActive) {
            int profileType = profile.senderType;

            if (profileType == 2) {
                startEndTimes = BundleFactory.getStartEndTimes(profile, currentTime);
            } else if (profileType == 1) {
                startEndTimes = new long[]{profile.getStartMillis(), profile.getEndMillis()};
            }
        }

        Logger2.info("StatusHandlerUtils", "activateStatusProcess after fixed time " + profile.getDescription());

        Logger2.info("StatusHandlerUtils", "activateStatusProcess startEndTimes: start=" + startEndTimes[0] + " end=" + startEndTimes[1]);

        // The null status check comes after the times have been computed and logged, so a null
        // status still produces those log lines before returning -1.
        if (status == null) {
            Logger2.error("StatusHandlerUtils", "Cannot activateprofile with NULL status");
            return -1;
        }

        int statusType = status.type;
        int profileId = profile.id;

        long startTime = startEndTimes[0];

        // With now at 12:00, a window of 10:00 to 11:00 gives 2, 13:00 to 14:00 gives 1, and 11:00
        // to 13:00 activates now and gives 0. Equal start and end, or both 0 or less, give -1.
        if (startTime > 0 || startEndTimes[1] > 0) {
            long endTime = startEndTimes[1];

            if (startTime != endTime) {
                if (startTime < currentTime && endTime < currentTime) {
                    result = 2;
                } else {
                    // A start still ahead waits for an alarm. A window already begun falls to the
                    // else branch, so the profile is activated at once and the end alarm is still
                    // set at the window end.
                    if (startTime >= currentTime) {
                        // A repeating profile that is working and whose next start is still ahead
                        // is taken down first: the delay is scheduled, its state is cleared and
                        // its ringer restored. The start alarm then brings it back.
                        if (profile.isRepeat == 1 && currentRespProfileId == profileId) {
                            taskScheduler.scheduleDelayed(currentRespProfileId);

                            removeCurrentProfile(context, workingProfileRepository, profilesRepository, sentCacheRepository, currentRespProfileId);

                            restoreRingerAndVibration(context, currentRespProfileSettings);
                        }

                        setAlarmManager(context, profileId, statusType, true, startEndTimes[0]);

                        // The next-time row records 1 when the profile repeats by days or dates,
                        // else 0. getMessageResponse counts past rows with 1 separately.
                        int hasRepeated = (profile.hasRepeatDays()) || (profile.hasRepeatDates()) ? 1 : 0;

                        taskScheduler.schedule(new ActiveProfilesNextTimeData(profileId, hasRepeated, startEndTimes[0], startEndTimes[1]));

                        result = 1;
                    } else {
                        activateStatusNow(context, taskScheduler, workingProfileRepository, profilesRepository, sentCacheRepository, profileWithStatus, currentRespProfileId, setRingerAndVibration);

                        int hasRepeated = (profile.hasRepeatDays()) || (profile.hasRepeatDates()) ? 1 : 0;

                        taskScheduler.schedule(new ActiveProfilesNextTimeData(profileId, hasRepeated, startEndTimes[0], startEndTimes[1]));
                    }

                    // Reached for both 1 and 0, so the end alarm is armed at the window end
                    // whether the profile starts now or later.
                    setAlarmManager(context, profileId, statusType, false, startEndTimes[1]);
                }
            } else {
                Logger2.info("StatusHandlerUtils", "No found next run time.");
                result = -1;
            }
        } else {
            Logger2.info("StatusHandlerUtils", "No found next run time.");
            result = -1;
        }

        Logger2.info("StatusHandlerUtils", "activateStatusProcess result=" + result);
        return result;
    }

    /**
     * Maps a message type to its action string. activateStatusNow does not use it;
     * getMessageResponse passes it to the sent cache as the action filter. Types with no case,
     * including 2, give "", so they all share that filter value.
     */
    public synchronized String getActionForMessageType(int messageType) {
        String actionStr = "";

        switch (messageType) {
            case 3: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_WHATSAPP";
                break;
            }
            case 4: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_WHATSAPP_BUSINESS";
                break;
            }
            case 5: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_FACEBOOK";
                break;
            }
            case 18: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_MISSED_CALL";
                break;
            }
            case 7: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_HANGOUTS";
                break;
            }
            case 6: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_GOOGLE_VOICE";
                break;
            }
            case 11: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_VIBER";
                break;
            }
            case 1: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_SMS";
                break;
            }
            case 8: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_INSTAGRAM";
                break;
            }
            case 9: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_TELEGRAM";
                break;
            }
            case 10: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_LINKEDIN";
                break;
            }
            case 12: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_SKYPE";
                break;
            }
            case 13: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_LINE";
                break;
            }
            case 14: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_KAKAO_TALK";
                break;
            }
            case 15: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_SIGNAL";
                break;
            }
            case 16: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_DISCORD";
                break;
            }
            case 17: {
                actionStr = "com.zalneren.callsautoresponder.ACTION_ON_MS_TEAMS";
                break;
            }
        }

        return  actionStr;
    }

    /**
     * Returns the reply to send for one incoming message, or null for no reply. First it decides,
     * without the lock, whether stored next-time rows are stale. Under the lock it refreshes
     * profiles if needed, resolves number and name, checks the working profile's type flag and
     * TTS-only mode, consults the sent cache for duplicates, may speak the message, and finally
     * applies mustMessageRespond before building the ReplyMessage.
     */
    public ReplyMessage getMessageResponse(Application context,
                                           int messageType,
                                           int phoneNumberTypeId,
                                           String phoneNumber,
                                           String contactNameOrPhoneNumber,
                                           String messText,
                                           boolean isGroup,
                                           String groupName,
                                           Bitmap iconBmp,
                                           long nowTime,
                                           int subscriptionId) {
        Logger2.debug("StatusHandlerUtils", "getMessageStringRespond messageType=" + messageType + " settType=" + phoneNumberTypeId + " phoneNumber=" + phoneNumber + " contactNameOrPhoneNumber=" + contactNameOrPhoneNumber + " title=" + null + " message=" + messText + " isGroup=" + isGroup + " groupName=" + groupName + " iconBtm=" + iconBmp + " nowTime=" + nowTime + " subscriptionId=" + subscriptionId);

        CallsAutoresponderApplication appInstance = CallsAutoresponderApplication.instance;

        TaskScheduler scheduler = appInstance.taskScheduler.getValue();

        WorkingProfileRepository workingProfileRepository = appInstance.getWorkingProfileRepository();

        ProfilesRepository profilesRepository = appInstance.getProfilesRepository();

        int currentProfileId = workingProfileRepository.getCurrentProfileId();

        Logger2.debug("StatusHandlerUtils", "currentProfileId: " + currentProfileId);

        long currentTime = System.currentTimeMillis();

        Logger2.info("StatusHandlerUtils", "isRefreshNeeded currentProfileId=" + currentProfileId + " currentTime=" + new Date(currentTime));

        List<ActiveProfilesNextTimeData> activeProfilesTimes = scheduler.taskHost.getAll();

        boolean isRefreshNeeded;

        // With no next-time rows, a refresh is needed only when a profile is still marked as
        // working.
        if (activeProfilesTimes.isEmpty()) {
            isRefreshNeeded = currentProfileId != -1;

            Logger2.info("StatusHandlerUtils", "workingProfileTimesDataArrayList is Empty. isRefreshNeeded return " + isRefreshNeeded);
        } else {
            WorkingProfilesData workingProfilesData = new WorkingProfilesData();
            workingProfilesData.presentProfileIds = new ArrayList<>();

            for (ActiveProfilesNextTimeData timesData : activeProfilesTimes) {
                Date start = timesData.timeOn;
                Date end = timesData.timeOff;

                // Each row is sorted by its window against now: past when both ends are before
                // now, present when start is at or before now and end after, future when both are
                // later. A row whose end equals now, or whose start is later but end not, falls in
                // none of the counts.
                if (currentTime > start.getTime() && end.getTime() < currentTime) {
                    if (timesData.repeated == 1) {
                        workingProfilesData.pastRepeatedCount++;
                    }
                    workingProfilesData.pastCount++;
                    continue;
                }

                if (start.getTime() <= currentTime && end.getTime() > currentTime) {
                    workingProfilesData.presentCount++;
                    workingProfilesData.presentProfileIds.add(Integer.valueOf(timesData.currentProfileId));
                    continue;
                }

                if (start.getTime() > currentTime && end.getTime() > currentTime) {
                    workingProfilesData.futureCount++;
                }
            }

            Logger2.info("StatusHandlerUtils", "isRefreshNeeded workingProfilesData " + workingProfilesData);

            // Any past row forces a refresh, since its end alarm may have been missed. With no
            // past rows and no present rows no refresh is done.
            if (workingProfilesData.pastCount <= 0) {
                ArrayList<ProfilerEntity> currentProfiles = new ArrayList<>();

                if (currentProfileId > -1) {
                    ProfilerEntity currentProfile = profilesRepository.getProfile(currentProfileId);

                    if (currentProfile != null) {
                        currentProfiles.add(currentProfile);
                    }
                }

                // With present rows the result depends only on whether the copied id list is empty
                // once the loop below has run over the working profile, at most one entry.
                if (workingProfilesData.presentCount > 0) {
                    ArrayList<Integer> presentProfileIds = new ArrayList<>(workingProfilesData.presentProfileIds);

                    for (ProfilerEntity currentProfile : currentProfiles) {
                        if (!presentProfileIds.contains(currentProfile.id)) {
                            break;
                        }
                        presentProfileIds.remove(currentProfile.id);
                    }

                    boolean isIdEquals = presentProfileIds.isEmpty();

                    Logger2.info("StatusHandlerUtils", "isIdEquals " + isIdEquals);

                    if (!isIdEquals) {
                        Logger2.info("StatusHandlerUtils", "in present not equals. isRefreshNeeded return true");
                        isRefreshNeeded = true;
                    } else {
                        Logger2.info("StatusHandlerUtils", "isRefreshNeeded return false");
                        isRefreshNeeded = false;
                    }
                } else {
                    Logger2.info("StatusHandlerUtils", "isRefreshNeeded return false");
                    isRefreshNeeded = false;
                }
            } else {
                Logger2.info("StatusHandlerUtils", "in_the_past not empty. isRefreshNeeded return true");
                isRefreshNeeded = true;
            }
        }

        // Without a working profile and with nothing to refresh there is nothing that could
        // answer, so this returns before taking the lock or touching contacts.
        if (currentProfileId <= -1 && !isRefreshNeeded) {
            return null;
        }

        synchronized (this) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

            String time = simpleDateFormat.format(Long.valueOf(nowTime));

            Logger2.info("StatusHandlerUtils", "getMessageResponse"
                    + " refreshNeeded=" + isRefreshNeeded
                    + " currentProfileId=" + currentProfileId
                    + " messageType=" + messageType
                    + " phoneNumber=" + phoneNumber
                    + " contactNameOrPhoneNumber=" + contactNameOrPhoneNumber
                    + " incomingMessage=" + messText
                    + " isGroup=" + isGroup
                    + " iconBtm=" + iconBmp
                    + " nowTime=" + nowTime
                    + " now=" + time);

            CallsAutoresponderApplication appInstance1 = CallsAutoresponderApplication.instance;

            TaskScheduler scheduler1 = appInstance1.taskScheduler.getValue();

            ProfilesRepository profileRepository = appInstance1.getProfilesRepository();

            WorkingProfileRepository wProfileRepository = appInstance1.getWorkingProfileRepository();

            SentCacheRepository sentCacheRepository = appInstance1.sentCacheRepository.getValue();

            MessageRepository messageRepository = appInstance1.getMessageRepository();

            ContactsHandler contactsHandler = ContactsHandler.lookupCache.getContactsHandler(context);

            // The number and name come back non-null with bidi marks stripped. For a non-group
            // chat the number is then converted to E.164 if the formatter accepts it; otherwise,
            // and for groups, it is kept as it is.
            String[] phoneNumberAndContactName = getPhoneNumberAndContactName(context, phoneNumber, contactNameOrPhoneNumber);
            String formattedNumber = phoneNumberAndContactName[0];
            String contactName = phoneNumberAndContactName[1];

            String respondTo = formattedNumber;
            if (!isGroup) {
                String e164 = PhoneNumberFormatter.formatPhoneNumber(formattedNumber, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164);
                respondTo = e164 != null ? e164 : formattedNumber;
            }

            String log = "respond formattedNumber " + respondTo + " contactName " + contactName;
            Logger2.info("StatusHandlerUtils", log);

            ProfileSettings2 settings = new ProfileSettings2(context, currentProfileId);

            Logger2.info("StatusHandlerUtils", "getMessageResponse settData=" + settings);

            // The refresh uses -1 as the excluded id and allows ringer changes, so the working
            // profile may change here. It is read again below.
            if (isRefreshNeeded) {
                refreshAllProfilesExcluding(context, scheduler1, wProfileRepository, profileRepository, sentCacheRepository, nowTime, -1, true);
            }

            int newCurrentRespProfileId = wProfileRepository.getCurrentProfileId();

            // Finding no working profile after the refresh leads to the final return null.
            if (newCurrentRespProfileId == -1) {
                Logger2.info("StatusHandlerUtils", "No working profile after refresh.");
            } else {
                if (TextUtils.isEmpty(contactName)) {
                    contactName = "";
                }

                ProfileListItem profileListItem = profileRepository.getSummary(newCurrentRespProfileId);

                if (profileListItem == null) {
                    Logger2.info("StatusHandlerUtils", "Not found profile details for id=" + newCurrentRespProfileId + " Return NULL.");

                    return null;
                }

                ItemGroup itemGroup = profileListItem.group;

                StatusEntity statusEntity = itemGroup.header;

                // Type support is checked before the sent cache is touched, so an unsupported type
                // leaves no cache row and is never spoken.
                if (!profileRespondsToMessageType(context, statusEntity, messageType)) {
                    Logger2.info("StatusHandlerUtils", "current profile don't respond to messageType " + getMessageTypeName(messageType));

                    return null;
                }

                // In TTS-only mode a cache row is still fetched or created with no reply text. The
                // message is spoken when the row is new or not yet spoken, the spoken text is
                // recorded, and null is returned so no reply is sent.
                if (settings.ttsOnlyNoRespond) {
                    Logger2.info("StatusHandlerUtils", "ttsOnlyNoRespond is TRUE. Return NULL. incomingMessage:" + messText);

                    SentCacheData sentCacheData = checkTimeDifference(settings, sentCacheRepository, newCurrentRespProfileId, nowTime, getActionForMessageType(messageType), respondTo, contactName, isGroup, groupName, messText, null);

                    boolean createdNotification = sentCacheData.isCreated;

                    if (messText != null && (createdNotification || !sentCacheData.isTtsDone)) {

                        startTextToSpeech(context, messageType, formattedNumber, contactName, messText, settings.speechRate);

                        int sentCacheId = sentCacheData.rowId;

                        sentCacheRepository.updateTts(sentCacheId, messText);
                    }

                    return null;
                }

                // The reply text is fetched before the cache lookup so it can be stored with the
                // row. It may be null when the profile has no default message.
                MessageEntity messageData = getPersonalizedResponse(context, messageRepository, profileListItem, contactsHandler, respondTo, isGroup);

                Logger2.info("StatusHandlerUtils", "respondMessage=" + messageData);

                String activityFilterName = getActionForMessageType(messageType);

                SentCacheData sentCacheData = checkTimeDifference(settings, sentCacheRepository, newCurrentRespProfileId, nowTime, activityFilterName, respondTo, contactName, isGroup, groupName, messText, messageData != null ? messageData.message : null);

                // readTextIfNeeded speaks only for the always or contacts-only settings, and
                // records the text when it does.
                if (!sentCacheData.isTtsDone) {
                    int sentId = sentCacheData.rowId;
                    readTextIfNeeded(context, sentCacheRepository, sentId, newCurrentRespProfileId, messageType, formattedNumber, contactName, messText);
                }

                if (messText != null && messText.length() != 0) {
                    boolean isTtsDone = sentCacheData.isTtsDone;
                    boolean isAnswered = sentCacheData.isAnswered;

                    // For a row already answered and not yet spoken, readTtsOnRespond speaks the
                    // message and records it.
                    if (!isTtsDone && isAnswered) {
                        if (settings.readTtsOnRespond) {
                            int sentId = sentCacheData.rowId;

                            float rate = settings.speechRate;

                            Logger2.info("StatusHandlerUtils", "readTtsAndSaveInDb");
                            startTextToSpeech(context, messageType, formattedNumber, contactName, messText, rate);

                            sentCacheRepository.updateTts(sentId, messText);
                        }
                    }
                }

                // A row that already existed means this message was seen within the minimum
                // interval, so no reply is built. Any speaking above has already happened.
                if (!sentCacheData.isCreated) {
                    Logger2.info("StatusHandlerUtils", "Duplicate Notification action. Return NULL.");

                    return null;
                }

                // mustMessageRespond runs before the null check on messageData, so any text it
                // speaks for a repeated contact is spoken even when there is no reply text.
                if (mustMessageRespond(context, sentCacheRepository, sentCacheData, settings, messageType, formattedNumber, respondTo, contactName, messText, profileListItem, isGroup) && messageData != null) {
                    byte[] iconBtmArr = bitmapToBytes(iconBmp);

                    ProfilerEntity profile = profileListItem.profile;
                    int profileId = profile.id;
                    int lastRunId = profile.lastRunId;
                    int messageId = messageData.id;

                    Logger2.info("StatusHandlerUtils", "addForSending"
                                    + " profileId=" + profileId +
                                    " lastRunId=" + lastRunId
                                    + " messageType=" + messageType
                    );

                    int respondedSentCacheId = sentCacheData.rowId;

                    Logger2.debug("SentCacheDataRepository", "-- updateIsAnswered sentCacheDataId:" + respondedSentCacheId + " isAnswered:true");

                    // The row is marked answered before the reply is returned. A later message for
                    // the same row then takes the answered path above.
                    sentCacheRepository.dataSource.updateIsAnswered(respondedSentCacheId, true);

                    if (messText != null && messText.length() != 0) {
                        if (settings.readTtsOnRespond) {
                            int sentId = sentCacheData.rowId;
                            float rate = settings.speechRate;

                            Logger2.info("StatusHandlerUtils", "readTtsAndSaveInDb");
                            startTextToSpeech(context, messageType, formattedNumber, contactName, messText, rate);

                            sentCacheRepository.updateTts(sentId, messText);
                        }
                    }

                    String messageText = messageData.message;
                    int rowId = sentCacheData.rowId;
                    // The reply carries formattedNumber, not the E.164 respondTo, along with the
                    // cache row id and the subscription id used for sending.
                    ReplyMessage result = new ReplyMessage(messageId, messageType, messageText, profileListItem, formattedNumber, contactName, newCurrentRespProfileId, rowId, iconBtmArr, subscriptionId);

                    Logger2.debug("StatusHandlerUtils", "returnReplyMessage replyMessage=" + result);

                    return result;
                }

                return null;
            }
        }

        return null;
    }

    /**
     * Returns {number, name} and never null: nulls become "". Both have bidi isolate marks turned
     * into spaces and are trimmed. A name of a contact gives that contact's number; otherwise the
     * given number stays, and with none given a name that is itself a phone number is the number.
     */
    public synchronized String[] getPhoneNumberAndContactName(Application context, String phoneNumber, String contactNameOrPhoneNumber) {
        boolean isPhoneNumberNullOrEmpty = TextUtils.isEmpty(phoneNumber);
        boolean isContactNameOrPhoneNumberNullOrEmpty = TextUtils.isEmpty(contactNameOrPhoneNumber);

        String contactName = contactNameOrPhoneNumber;

        // The display name is narrowed by extractDisplayName only when text was given. For empty
        // input contactName stays as passed, null or "", until the lookup further down.
        if (contactNameOrPhoneNumber != null && !isContactNameOrPhoneNumberNullOrEmpty) {
            contactName = extractDisplayName(contactNameOrPhoneNumber.trim());
        }

        String formattedPhoneNumber = phoneNumber;

        // A contact's stored phone wins over the passed number. Example: empty phone and name
        // "+15550100" with no such contact. If the formatter accepts the name, the number becomes
        // "+15550100" and the name stays "+15550100".
        if (!isContactNameOrPhoneNumberNullOrEmpty) {
            String contactPhone = ContactsHandler.lookupCache.getContactPhoneByDisplayName(context, contactName);
            if (!TextUtils.isEmpty(contactPhone)) {
                formattedPhoneNumber = contactPhone;
            } else if (isPhoneNumberNullOrEmpty && PhoneNumberFormatter.formatPhoneNumber(contactName, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164) != null) {
                formattedPhoneNumber = contactName;
            }
        }

        // Only when no name was given is one looked up from the number. That number may still be
        // null or empty here, in which case the lookup gets it unchanged.
        if (isContactNameOrPhoneNumberNullOrEmpty) {
            contactName = ContactsHandler.lookupCache.getContactDisplayName(context, formattedPhoneNumber);
        }

        String phoneNumberNN = formattedPhoneNumber != null ? formattedPhoneNumber : "";

        String contactNameNN = contactName != null ? contactName : "";

        Logger2.debug("StatusHandlerUtils", "getPhoneNumberAndContactName return phone=" + phoneNumberNN + " contactName=" + contactNameNN);

        return new String[]{stripBidiAndTrim(phoneNumberNN), stripBidiAndTrim(contactNameNN)};
    }

    /**
     * Picks the reply text for the profile: the group's default message, swapped for a contact's
     * personalized message when the chat is not a group. Placeholders are then filled in for
     * respondTo. A null default returns null even when a personalized message exists, because the
     * personalized lookup is skipped.
     */
    public MessageEntity getPersonalizedResponse(Application context, MessageRepository messageRepository, ProfileListItem profileListItem, ContactsHandler contactsHandler, String respondTo, boolean isGroupChat) {
        synchronized (this) {
            ItemGroup itemGroup = profileListItem.group;

            MessageEntity messageData = itemGroup.footer;
            if (!(isGroupChat || messageData == null)) {
                ItemGroup itemGroup1 = profileListItem.group;

                MessageEntity personalizedMessageData = findPersonalizedMessage(messageRepository, contactsHandler, itemGroup1, respondTo);

                if (personalizedMessageData != null) {
                    messageData = personalizedMessageData;
                }
            }

            if (messageData != null) {
                String messageText = ContactNameResolver.replaceContactPlaceholders(context, messageData.message, respondTo);

                // requireNonNull throws a NullPointerException if placeholder replacement returns
                // null. The entity keeps the chosen message's id, type and statusId, with only the
                // text replaced.
                return new MessageEntity(messageData.id, messageData.type, Objects.requireNonNull(messageText), messageData.statusId);
            }
        }

        return null;
    }

    /**
     * Converts the profile's minimum interval to milliseconds and asks the repository to get the
     * matching cache row or insert a new one. The returned isCreated, isTtsDone, isAnswered and
     * rowId drive the duplicate, speech and answered logic in getMessageResponse.
     */
    public synchronized SentCacheData checkTimeDifference(ProfileSettings2 settings, SentCacheRepository sentCacheDataRepository,
                                                          int currentProfileId,
                                                          long nowTime,
                                                          String actionFilter,
                                                          String phoneNumber,
                                                          String contactName,
                                                          boolean isGroup,
                                                          String groupName, String incomingMessage, String respondedMessageText) {
        Logger2.info("StatusHandlerUtils", "isTimeDiffrenceValid messageType=" + actionFilter + " formattedPhone=" + phoneNumber + " contactName=" + contactName + " groupName=" + groupName + " incomingMessage=" + incomingMessage + " respondMessage=" + respondedMessageText);

        // Minutes become milliseconds, so 3 gives 180000. A setting of 0 falls back to 5000 ms
        // instead of no interval.
        long minTimeDiff = settings.minTimeDiffMinutes * 60000L;
        if (minTimeDiff == 0) {
            minTimeDiff = 5000;
        }

        SentCacheData sentCacheData = sentCacheDataRepository.getOrInsertSentCacheData(currentProfileId, phoneNumber, contactName, isGroup, groupName, actionFilter, incomingMessage, respondedMessageText, nowTime, minTimeDiff);

        Logger2.info("StatusHandlerUtils", "isTimeDifferenceValid respondedInMinTimeDiff:" + sentCacheData + " sentCacheData:" + sentCacheData);

        return sentCacheData;
    }

    /**
     * Runs the reply filters in a fixed order and returns true only if none of them rejects. In
     * getMessageResponse the second number argument is the E.164 respondTo for non-group chats, so
     * the block, contacts and digit-count checks see that form. The no-repeat check can speak the
     * message before it rejects.
     */
    public synchronized boolean mustMessageRespond(Application context,
                                                   SentCacheRepository sentCacheRepository,
                                                   SentCacheData sentCacheData,
                                                   ProfileSettings2 settings,
                                                   int messageType,
                                                   String originPhoneNumber,
                                                   String formattedNumber,
                                                   String contactName,
                                                   String incomingMessage,
                                                   ProfileListItem listItem,
                                                   boolean isGroup) {
        String contactNameNN = contactName;
        if (TextUtils.isEmpty(contactName)) {
            contactNameNN = "";
        }

        ContactsHandler contactsHandler = ContactsHandler.lookupCache.getContactsHandler(context);

        int profileId = listItem.profile.id;

        String log3 = "mustMessageRespond originPhoneNumber=" + originPhoneNumber
                + " formattedNumber=" + formattedNumber
                + " contactName=" + contactName
                + " sentCacheData:" + sentCacheData;
        Logger2.debug("StatusHandlerUtils", log3);

        // The count is the string length minus one leading "+", so it counts every character, not
        // just digits. "+15550100" counts 8 and "555 0100" also counts 8 because the space is
        // included.
        int originalPhoneNumDigitsHint = 0;

        if (!TextUtils.isEmpty(formattedNumber)) {
            if (formattedNumber.startsWith("+")) {
                originalPhoneNumDigitsHint = formattedNumber.length() - 1;
            } else {
                originalPhoneNumDigitsHint = formattedNumber.length();
            }
        }

        Logger2.info("StatusHandlerUtils", "mustMessageRespond messageType=" + messageType + " " + settings);

        boolean willSendMessage = false;

        // The first failing check leaves the labelled block with willSendMessage still false, so
        // later checks and their side effects are skipped.
        checks:
        {
            // The five group checks apply only to types 3, 4, 5, 11 and 15. Group messages of
            // other types pass this stage.
            if (isGroup && !settings.respondWhatsAppGroup && messageType == 3) {
                Logger2.info("StatusHandlerUtils", "This profile don't respond to whatsapp group. Do nothing.");
                break checks;
            }

            if (isGroup && !settings.respondWhatsAppBusinessGroup && messageType == 4) {
                Logger2.info("StatusHandlerUtils", "This profile don't respond to whatsapp business business group. Do nothing.");

                Logger2.info("StatusHandlerUtils", "This profile don't respond to group message of this type.");
                break checks;
            }

            if (isGroup && !settings.respondFacebookGroup && messageType == 5) {
                Logger2.info("StatusHandlerUtils", "This profile don't respond to facebook group. Do nothing.");

                Logger2.info("StatusHandlerUtils", "This profile don't respond to group message of this type.");
                break checks;
            }

            if (isGroup && !settings.respondViberGroup && messageType == 11) {
                Logger2.info("StatusHandlerUtils", "This profile don't respond to viber group. Do nothing.");

                Logger2.info("StatusHandlerUtils", "This profile don't respond to group message of this type.");
                break checks;
            }

            if (isGroup && !settings.respondSignalGroup && messageType == 15) {
                Logger2.info("StatusHandlerUtils", "This profile don't respond to signal group. Do nothing.");

                Logger2.info("StatusHandlerUtils", "This profile don't respond to group message of this type.");
                break checks;
            }

            // The block list is read from the group's archived entries with the number form
            // described above.
            if (isNumberBlocked(formattedNumber, listItem.group)) {
                Logger2.info("StatusHandlerUtils", "This number is blocked. Do nothing.");
                break checks;
            }

            if (settings.respondPersonalizedOnly) {
                ItemGroup respondPersonalizedOnlyItem = listItem.group;

                if (!isNumberInPersonalizedList(contactsHandler, originPhoneNumber, formattedNumber, respondPersonalizedOnlyItem)) {
                    Logger2.info("StatusHandlerUtils", "This number not in personalized list. Respond Only on personalized. Do nothing.");
                    break checks;
                }
            }

            // No active network gives null capabilities and rejects. Any active network without
            // the WiFi transport rejects as well.
            if (settings.respondWifiOnly) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

                if (capabilities == null) {
                    Logger2.debug("WiFiUtils", "Device Offline");
                    Logger2.info("StatusHandlerUtils", "This profile respond only WiFi connected. Do nothing.");
                    break checks;
                }

                Logger2.debug("WiFiUtils", "Device Online");
                if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    Logger2.debug("WiFiUtils", "Not connected to WiFi");
                    Logger2.info("StatusHandlerUtils", "This profile respond only WiFi connected. Do nothing.");
                    break checks;
                }
                Logger2.debug("WiFiUtils", "Connected to WiFi");
            }

            // When this contact was already answered, the message may still be spoken through
            // readTextIfNeeded before the reply is refused.
            if (settings.noRepeatResponse) {
                boolean isCreated = sentCacheData.isCreated;

                int rowId = sentCacheData.rowId;

                boolean respondedToContact = sentCacheRepository.doesContactExist(rowId, formattedNumber, contactNameNN, isCreated);

                if (respondedToContact) {
                    Logger2.info("StatusHandlerUtils", "This number was responded before. Do nothing.");

                    int sentCacheRowId = sentCacheData.rowId;

                    readTextIfNeeded(context, sentCacheRepository, sentCacheRowId, profileId, messageType, formattedNumber, contactName, incomingMessage);
                    break checks;
                }
            }

            // These two rules cancel out when both are on: contacts-only and ignore-contacts each
            // apply only while the other is off. Group chats skip both.
            if (!isGroup
                    && settings.respondContactsOnly
                    && !settings.ignoreContacts
                    && !contactsHandler.hasContact(context, formattedNumber)) {
                Logger2.info("StatusHandlerUtils", "This number isn't in the contacts. Replay on Contacts only. Do nothing.");
                break checks;
            }

            if (!isGroup
                    && settings.ignoreContacts
                    && !settings.respondContactsOnly
                    && contactsHandler.hasContact(context, formattedNumber)) {
                Logger2.info("StatusHandlerUtils", "This number in the contacts. Ignore all contacts. Do nothing.");
                break checks;
            }

            // A shorterDigits or longerDigits value of 0 or less turns that length filter off.
            // Groups and empty numbers skip both.
            if (!isGroup
                    && !TextUtils.isEmpty(formattedNumber)
                    && settings.filterShortNumbers
                    && settings.shorterDigits > 0
                    && originalPhoneNumDigitsHint < settings.shorterDigits) {

                Logger2.info("StatusHandlerUtils", "This number too short. Do nothink. shorterDigits : "
                        + settings.shorterDigits
                        + " number digits : "
                        + originalPhoneNumDigitsHint);
                break checks;
            }

            if (!isGroup
                    && !TextUtils.isEmpty(formattedNumber)
                    && settings.filterLongNumbers
                    && settings.longerDigits > 0
                    && originalPhoneNumDigitsHint > settings.longerDigits) {

                Logger2.info("StatusHandlerUtils", "This number too long. Do nothing. longerDigits : "
                        + settings.longerDigits
                        + " number digits : "
                        + originalPhoneNumDigitsHint);
                break checks;
            }

            // The email test looks at the contact name, not the number.
            if (!TextUtils.isEmpty(contactName)
                    && settings.ignoreEmails
                    && Patterns.EMAIL_ADDRESS.matcher(contactName).matches()) {
                Logger2.info("StatusHandlerUtils", "This contactName is email. Don't reply to emails.");
                break checks;
            }

            willSendMessage = true;
        }

        Logger2.info("StatusHandlerUtils", "mustMessageRespond to " + formattedNumber + " " + contactName + " : " + willSendMessage);

        return willSendMessage;
    }


    /**
     * Speaks the incoming text when the profile reads every message, or reads only for contacts
     * and the number is a contact, then records the spoken text against the cache row. A null text
     * is never spoken. Settings come from the id passed in, not from the working profile.
     */
    public synchronized void readTextIfNeeded(Application context, SentCacheRepository sentCacheDataRepository, int sendCacheDataId, int
            currenRespProfileId, int messageType, String formattedNumber, String contactName, String messText) {
        ProfileSettings2 profileSettings2 = new ProfileSettings2(context, currenRespProfileId);

        boolean flag = messText != null && (profileSettings2.readTtsAlways || (profileSettings2.readTtsForContacts && ContactsHandler.lookupCache.getContactsHandler(context).hasContact(context, formattedNumber)));

        if (flag) {
            float rate = profileSettings2.speechRate;

            Logger2.info("StatusHandlerUtils", "readTtsAndSaveInDb");
            startTextToSpeech(context, messageType, formattedNumber, contactName, messText, rate);

            sentCacheDataRepository.updateTts(sendCacheDataId, messText);
        } else {
            Logger2.info("StatusHandlerUtils", "readTextIfNeed needTTS: " + flag);
        }
    }

    public synchronized int refreshAllProfilesExcluding(Context context,
                                                        TaskScheduler scheduler,
                                                        WorkingProfileRepository workingProfileRepository,
                                                        ProfilesRepository profilesRepository,
                                                        SentCacheRepository sentCacheRepository,
                                                        long nowTime,
                                                        long excludeProfileId,
                                                        boolean isRingerEnabled) {
        Logger2.info("StatusHandlerUtils", "refreshAllProfiles excludeProfileId=" + excludeProfileId);

        SettingsHandler settingsHandler = SettingsHandler.getInstance(context);

        // The counter is saved before any profile is refreshed because removeCurrentProfile zeroes
        // it during a switch. It is written back below only when the working profile is the same
        // afterwards.
        int respondCounter = settingsHandler.getInt(0, "respond_counter");

        int currentRespProfileIdBeforeRefresh = workingProfileRepository.getCurrentProfileId();

        // All next-time rows are deleted first and rebuilt by the refresh of each profile, so the
        // scheduler only keeps rows for profiles handled in this pass.
        scheduler.taskHost.deleteAll();

        List<ProfilerEntity> activeProfiles = profilesRepository.getProfilesExcept(excludeProfileId);

        boolean started = false;

        int startedProfileId = -1;

        for (ProfilerEntity next : activeProfiles) {
            String msg2 = "next active profile=" + next.getDescription();
            Logger2.info("StatusHandlerUtils", msg2);

            // The working profile is refreshed too: its next-time row was deleted above and its
            // alarms are gone after a reboot.
            Integer refreshedProfileId = next.id;
            // Only a profile of status type 1 that ends up activated now counts as started. With
            // several of them, the id of the last one in list order is returned.
            if (refreshProfile(context, scheduler, workingProfileRepository, profilesRepository, sentCacheRepository, refreshedProfileId, nowTime) && next.statusType == 1) {
                startedProfileId = next.id;
                started = true;
            }
        }

        int currentRespProfileIdAfterRefresh = workingProfileRepository.getCurrentProfileId();

        String msg3 = "refreshAllProfiles currentProfileIdBeforeRefresh=" + currentRespProfileIdBeforeRefresh
                + " currentProfileIdAfterRefresh=" + currentRespProfileIdAfterRefresh;
        Logger2.info("StatusHandlerUtils", msg3);

        if (currentRespProfileIdBeforeRefresh == currentRespProfileIdAfterRefresh) {
            settingsHandler.putInt(respondCounter, "respond_counter");
        } else if (currentRespProfileIdAfterRefresh == -1 && isRingerEnabled) {
            restoreRingerAndVibration(context, new ProfileSettings2(context, currentRespProfileIdBeforeRefresh));
        }

        // A new start cancels notification 1 and shows the responder notification for whichever
        // profile is working now. The ringer step compares the previous working profile's settings
        // with the new one's.
        if (started) {
            ProfileWithStatus lastActiveProfile = profilesRepository.getStatus(currentRespProfileIdAfterRefresh);

            NotificationHandler notificationHandler = NotificationHandler.sharedLock.getNotificationHandler(context);
            Logger2.info("NotificationHandler", "removeResponderNotification");
            NotificationManagerCompat.from(notificationHandler.context).cancel(1);

            if (lastActiveProfile != null) {
                notificationHandler = NotificationHandler.sharedLock.getNotificationHandler(context);

                StatusEntity statusEntity = lastActiveProfile.status;

                notificationHandler.showResponderNotification(statusEntity.name);
            }

            if (isRingerEnabled) {
                ProfileSettings2 previousProfileSettings2 = null;
                if (currentRespProfileIdBeforeRefresh != -1) {
                    previousProfileSettings2 = new ProfileSettings2(context, currentRespProfileIdBeforeRefresh);
                }
                ProfileSettings2 currentProfileSettings2 = new ProfileSettings2(context, currentRespProfileIdAfterRefresh);
                handleRingerChangeOnProfileSwitch(context, previousProfileSettings2, currentProfileSettings2);
            }
        }

        Logger2.info("StatusHandlerUtils", "refreshAllProfiles end started=" + started);

        // Runs on every path, so the app-active notification reflects the state after this pass.
        // The return value is the started id, or -1 when no status type 1 profile was activated
        // now.
        refreshApplicationActiveNotification(context, profilesRepository);
        return startedProfileId;
    }

    /**
     * Returns true only when the profile ends up activated now. That means either result 0 from
     * activateStatusProcess or, on the absolute/relative path, the profile being the working one
     * afterwards. A missing, disabled or status-less profile returns false and nothing changes.
     */
    public synchronized boolean refreshProfile(Context context, TaskScheduler scheduler, WorkingProfileRepository workingProfileRepository, ProfilesRepository profilesRepository, SentCacheRepository sentCacheRepository, int profileId, long nowTime) {
        Logger2.info("StatusHandlerUtils", "refreshProfile profileId=" + profileId);

        ProfileWithStatus profileDetailsDataForId = profilesRepository.getStatus(profileId);

        if (profileDetailsDataForId != null && profileDetailsDataForId.profile.isActive() && profileDetailsDataForId.status != null) {
            int currentRespProfileId = workingProfileRepository.getCurrentProfileId();

            ProfilerEntity profileEntity = profileDetailsDataForId.profile;

            // The outer check already requires isActive, so this branch is taken for profiles that
            // are neither manual nor Bluetooth, and they follow their time window.
            if (!profileEntity.isManual() && !profileEntity.isBluetooth() || !profileEntity.isActive()) {
                int result = activateStatusProcess(context, scheduler, workingProfileRepository, profilesRepository, sentCacheRepository, profileDetailsDataForId, currentRespProfileId, true, false);

                if (result != -1) {
                    // A passed window triggers a search for the next repeat. Only when that finds
                    // none, or when there was no window at all, is the profile deactivated.
                    if (result == 2 && !runProfileRepeat(context, scheduler, workingProfileRepository, profilesRepository, sentCacheRepository, profileId)) {
                        deactivateProfile(context, scheduler, workingProfileRepository, profilesRepository, sentCacheRepository, profileId);
                    }
                } else {
                    deactivateProfile(context, scheduler, workingProfileRepository, profilesRepository, sentCacheRepository, profileId);
                }

                return result == 0;
            }

            int refreshProfileId = profileEntity.id;

            // Manual and Bluetooth profiles get a next-time row from now until Long.MAX_VALUE.
            // getMessageResponse then counts it as present on every later check.
            scheduler.schedule(new ActiveProfilesNextTimeData(refreshProfileId, 0, nowTime, Long.MAX_VALUE));

            activateStatusNow(context, scheduler, workingProfileRepository, profilesRepository, sentCacheRepository, profileDetailsDataForId, currentRespProfileId, false);

            // activateStatusNow may return without activating, for example when no listed
            // Bluetooth device is connected. The result therefore comes from the working id
            // afterwards, not from the call.
            return workingProfileRepository.getCurrentProfileId() == refreshProfileId;
        }

        Logger2.info("StatusHandlerUtils", "Profile " + profileId + " not active or null. Don't refresh.");

        return false;
    }
}
