package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.regex.Pattern;

import com.zalneren.callsautoresponder.db.repository.ProfilesRepository;
import com.zalneren.callsautoresponder.db.repository.StatusesRepository;

/**
 * What StatusHandlerJob works with: the repositories, the context and the notification handler
 * (wired in its onCreate), and the profile start/stop steps of its actions.
 */
public final class ProfileState {
    public static final StatusHandlerUtils statusActions = new StatusHandlerUtils();
    /** A display name with a message count after it, e.g. "Anna (2)": group 1 is the name. */
    public static final Pattern contactNamePattern = Pattern.compile("^(.+?)\\s*\\(\\d+\\)\\s*$");

    public Context context;
    public ProfilesRepository profilesRepository;
    public StatusesRepository statusRepository;
    public TaskScheduler activeProfilesNextTimeRepository;
    public WorkingProfileRepository currentWorkingProfileRepository;
    public SentCacheRepository sentCacheDataRepository;
    public NotificationHandler notificationHandler;

    /**
     * Starts the profile now or arms its alarms (refreshProfile), then moves the ringer from the
     * profile that worked before to this one.
     */
    public void startStatus(int profileId, int currentRespProfileId, long nowTime) {
        Logger2.info("StatusHandlerUtils", "startStatus profileId=" + profileId + " currentRespProfileId=" + currentRespProfileId);
        boolean started = statusActions.refreshProfile(context, activeProfilesNextTimeRepository, currentWorkingProfileRepository,
                profilesRepository, sentCacheDataRepository, profileId, nowTime);
        if (started && AppConfig.isResponder(context)) {
            StatusHandlerUtils.handleRingerChangeOnProfileSwitch(context,
                    currentRespProfileId == -1 || currentRespProfileId == profileId ? null : new ProfileSettings2(context, currentRespProfileId),
                    new ProfileSettings2(context, profileId));
        }
    }

    /** Turns the profile off, restores the ringer when it was the working one. */
    public void stopStatus(int profileId, int currentRespProfileId, long nowTime) {
        Logger2.info("StatusHandlerUtils", "stopStatus profileId=" + profileId + " currentRespProfileId=" + currentRespProfileId);
        StatusHandlerUtils.deactivateProfile(context, activeProfilesNextTimeRepository, currentWorkingProfileRepository,
                profilesRepository, sentCacheDataRepository, profileId);
        if (profileId == currentRespProfileId) {
            StatusHandlerUtils.restoreRingerAndVibration(context, new ProfileSettings2(context, profileId));
        }
        StatusHandlerUtils.refreshApplicationActiveNotification(context, profilesRepository);
    }

    /** Shows the message (with the profile's status name) as a toast through AppBroadcastReceiver. */
    public void showStatusMessage(int profileId, int messageRes) {
        ProfileWithStatus profile = profilesRepository.getStatus(profileId);
        String statusName = profile == null || profile.status == null ? "" : profile.status.name;
        Intent intent = new Intent("ACTION_SHOW_TOAST");
        intent.setPackage(context.getPackageName());
        intent.putExtra("EXTRA_TOAST_MESSAGE", context.getString(messageRes, statusName));
        context.sendBroadcast(intent);
    }
}
