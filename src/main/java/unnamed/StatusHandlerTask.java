/*
 * Drains queued work items from a TaskHolder on an AsyncTask worker thread and applies each item's
 * intent action to profile state through the statusHandler of a StatusHandlerJob. Each pass takes
 * one item, either by blocking on queueSource or by removing the head of the shared workQueue
 * under its lock, routes the action to repository updates, rescheduling, ringer changes and
 * notifications, and then calls finishHost on the item. A null item ends the loop, after which
 * onPostExecute or onCancelled reports processorFinished to the holder. The holder must be a
 * StatusHandlerJob with its statusHandler and that handler's repositories set, or handling throws
 * before finishHost.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zalneren.callsautoresponder.callreceiver.StatusHandlerJob;
import com.zalneren.callsautoresponder.db.repository.ProfilesRepository;
import com.zalneren.callsautoresponder.screen.About;
import com.zalneren.callsautoresponder.screen.AlarmDialog;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class StatusHandlerTask extends AsyncTask {
    public final TaskHolder taskHolder;

    public StatusHandlerTask(TaskHolder taskHolder) {
        this.taskHolder = taskHolder;
    }

    /**
     * Handles items one after another on the worker thread until none is returned; the only result
     * is null.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        Void[] voids = (Void[]) params;
        while (true) {
            TaskHolder taskHolder = this.taskHolder;
            IntentHolder workItem;
            // When queueSource is set it is used instead of workQueue: take blocks until an item
            // arrives, and an interrupt becomes a null item, which ends the task at the bottom of
            // the loop rather than retrying.
            if (taskHolder.queueSource != null) {
                try {
                    workItem = (IntentHolder) taskHolder.queueSource.take();
                } catch (InterruptedException e) {
                    workItem = null;
                }
            } else {
                // The list is shared with the code that enqueues items, so the size check and
                // remove(0) sit in one synchronized block on it; split apart, another thread could
                // empty the list between them and remove(0) would throw. Taking index 0 hands
                // items out in insertion order, and an empty list gives null, which ends the task.
                synchronized (taskHolder.workQueue) {
                    workItem = taskHolder.workQueue.size() > 0 ? (IntentHolder) taskHolder.workQueue.remove(0) : null;
                }
            }
            if (workItem != null) {
                TaskHolder taskHolder2 = this.taskHolder;
                Intent intent = workItem.getIntent();
                // The cast ties this task to StatusHandlerJob holders; with any other TaskHolder
                // the first item fails here with ClassCastException, before any action is handled.
                StatusHandlerJob job = (StatusHandlerJob) taskHolder2;
                // An item with a null intent throws here, before logging or any state change, and
                // is not finished.
                Objects.requireNonNull(intent);
                Logger2.log("StatusHandlerJob", "onHandleWork");
                ProfileState handler = job.statusHandler;
                // With a null statusHandler nothing is handled: control goes to the else at the
                // end of this block, which throws the uninitialized-property exception under the
                // name statusHandlerUtils, so finishHost is skipped for the item.
                if (handler != null) {
                    // valueLock hands out the NotificationHandler for a context; only the
                    // START_WORKING and FINISHED branches use it.
                    NotificationHandler.InstanceHolder valueLock = NotificationHandler.sharedLock;
                    // Only refreshAllProfilesExcluding and runProfileRepeat are called on this
                    // instance; the other StatusHandlerUtils calls below are static.
                    StatusHandlerUtils statusHandlerUtils = ProfileState.statusActions;
                    String action = intent.getAction();
                    Logger2.log("StatusHandlerUtils", "StatusHandlerService onStartCommand action=" + action);
                    // One timestamp per item, so the start, stop and refresh calls below all work
                    // from the same time even if the branch takes a while.
                    long currentTimeMillis = System.currentTimeMillis();
                    WorkingProfileRepository workingProfileRepository = handler.currentWorkingProfileRepository;
                    if (workingProfileRepository == null) {
                        // Every null check of a handler property below follows this pattern: the
                        // Kotlin helper throws UninitializedPropertyAccessException naming the
                        // property, so the throw null after it is never reached. An unset property
                        // therefore aborts the item, and here it does so before any action is
                        // examined. Several branches check all four repositories before their own
                        // inputs, so they also throw when they would otherwise only have logged.
                        Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                        throw null;
                    }
                    // profileId is the currently working profile. The STOP_WORKING_NOT_RING_ACT
                    // and STOP_WORKING branches treat any value below zero as no working profile,
                    // START_WORKING treats -1 that way, and FINISHED compares it directly with the
                    // finished id.
                    int profileId = workingProfileRepository.getCurrentProfileId();
                    // The actions form one if-else chain, so at most one branch runs per item; an
                    // unknown action runs none and the item is still finished. equals is called on
                    // the constant, so a null action matches nothing instead of throwing.
                    if ("com.zalneren.callsautoresponder.ACTION_DEFAULT_ON".equals(action)) {
                        ProfilesRepository profilesRepository = handler.profilesRepository;
                        if (profilesRepository != null) {
                            // The default profile id is read once and used for all three steps: it
                            // is marked active synchronously, started against the current working
                            // profile with the shared timestamp, and only then is the activation
                            // message shown for it.
                            int defaultProfileId = profilesRepository.getDefaultProfileId();
                            ProfilesRepository profilesRepository2 = handler.profilesRepository;
                            if (profilesRepository2 != null) {
                                profilesRepository2.setActiveSync(defaultProfileId, true);
                                handler.startStatus(defaultProfileId, profileId, currentTimeMillis);
                                handler.showStatusMessage(defaultProfileId, R.string.status_activated_and_run);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                            throw null;
                        }
                    } else if ("com.zalneren.callsautoresponder.ACTION_ON".equals(action)) {
                        // A missing profile_id extra reaches startStatus as -1 unchanged. The
                        // application-active notification is refreshed afterward; an unset
                        // profilesRepository throws only after startStatus has run.
                        handler.startStatus(intent.getIntExtra("profile_id", -1), profileId, currentTimeMillis);
                        Context context = handler.context;
                        ProfilesRepository profilesRepository3 = handler.profilesRepository;
                        if (profilesRepository3 != null) {
                            StatusHandlerUtils.refreshApplicationActiveNotification(context, profilesRepository3);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                            throw null;
                        }
                    } else if ("com.zalneren.callsautoresponder.ACTION_REFRESH_ALL".equals(action)) {
                        Context context2 = handler.context;
                        TaskScheduler taskScheduler = handler.activeProfilesNextTimeRepository;
                        if (taskScheduler != null) {
                            WorkingProfileRepository workingProfileRepository2 = handler.currentWorkingProfileRepository;
                            if (workingProfileRepository2 != null) {
                                ProfilesRepository profilesRepository4 = handler.profilesRepository;
                                if (profilesRepository4 != null) {
                                    SentCacheRepository sentCacheRepository = handler.sentCacheDataRepository;
                                    if (sentCacheRepository != null) {
                                        // REFRESH_ALL passes -1L as the excluded id and true as
                                        // the last flag, where STOP_WORKING and FINISHED pass a
                                        // real profile id and false; the int it returns is not
                                        // used on this path.
                                        statusHandlerUtils.refreshAllProfilesExcluding(context2, taskScheduler, workingProfileRepository2, profilesRepository4, sentCacheRepository, currentTimeMillis, -1L, true);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("sentCacheDataRepository");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("activeProfilesNextTimeRepository");
                            throw null;
                        }
                    } else if ("com.zalneren.callsautoresponder.ACTION_STOP_WORKING_NOT_RING_ACT".equals(action)) {
                        // Without a working profile nothing changes. Otherwise the working profile
                        // is rescheduled and removed as current; unlike STOP_WORKING, its active
                        // flag is not cleared and no ringer or vibration is restored.
                        if (profileId < 0) {
                            Logger2.log("StatusHandlerUtils", "NO Working profile. Return.");
                        } else {
                            TaskScheduler taskScheduler2 = handler.activeProfilesNextTimeRepository;
                            if (taskScheduler2 != null) {
                                taskScheduler2.scheduleDelayed(profileId);
                                Context context3 = handler.context;
                                WorkingProfileRepository workingProfileRepository3 = handler.currentWorkingProfileRepository;
                                if (workingProfileRepository3 != null) {
                                    ProfilesRepository profilesRepository5 = handler.profilesRepository;
                                    if (profilesRepository5 != null) {
                                        SentCacheRepository sentCacheRepository2 = handler.sentCacheDataRepository;
                                        if (sentCacheRepository2 != null) {
                                            StatusHandlerUtils.removeCurrentProfile(context3, workingProfileRepository3, profilesRepository5, sentCacheRepository2, profileId);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("sentCacheDataRepository");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("activeProfilesNextTimeRepository");
                                throw null;
                            }
                        }
                    } else if ("com.zalneren.callsautoresponder.ACTION_DEFAULT_OFF".equals(action)) {
                        ProfilesRepository profilesRepository6 = handler.profilesRepository;
                        if (profilesRepository6 != null) {
                            // Like ACTION_DEFAULT_ON without the setActiveSync step: the default
                            // profile is stopped against the current working profile with the
                            // shared timestamp, then the deactivation message is shown.
                            int defaultProfileId2 = profilesRepository6.getDefaultProfileId();
                            handler.stopStatus(defaultProfileId2, profileId, currentTimeMillis);
                            handler.showStatusMessage(defaultProfileId2, R.string.status_deactivated);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                            throw null;
                        }
                    } else if ("com.zalneren.callsautoresponder.ACTION_OFF".equals(action)) {
                        // A missing profile_id extra reaches stopStatus as -1. No notification
                        // refresh follows here, unlike ACTION_ON.
                        handler.stopStatus(intent.getIntExtra("profile_id", -1), profileId, currentTimeMillis);
                    } else if ("com.zalneren.callsautoresponder.ACTION_START_WORKING".equals(action)) {
                        // START_WORKING makes the profile from the profile_id extra (-1 when
                        // missing) the working one. The status row is fetched first, but all four
                        // repositories are checked before its null test, so an unset repository
                        // throws even for a profile that does not exist.
                        int startProfileId = intent.getIntExtra("profile_id", -1);
                        ProfilesRepository profilesRepository7 = handler.profilesRepository;
                        if (profilesRepository7 != null) {
                            ProfileWithStatus profileWithStatus = profilesRepository7.getStatus(startProfileId);
                            Context context4 = handler.context;
                            TaskScheduler taskScheduler3 = handler.activeProfilesNextTimeRepository;
                            if (taskScheduler3 != null) {
                                WorkingProfileRepository workingProfileRepository4 = handler.currentWorkingProfileRepository;
                                if (workingProfileRepository4 != null) {
                                    ProfilesRepository profilesRepository8 = handler.profilesRepository;
                                    if (profilesRepository8 != null) {
                                        SentCacheRepository sentCacheRepository3 = handler.sentCacheDataRepository;
                                        if (sentCacheRepository3 != null) {
                                            // A missing profile row only logs; no state changes
                                            // and the item is still finished.
                                            if (profileWithStatus == null) {
                                                Logger2.log("StatusHandlerUtils", "Profile is null. Don't start.");
                                            } else {
                                                ProfilerEntity profileEntity = profileWithStatus.profile;
                                                // The profile starts only if it is not already the
                                                // working one and is active. With working profile 3
                                                // and extra 7 for an active profile, 7 proceeds;
                                                // with extra 3 the branch logs that it already runs
                                                // and changes nothing; an inactive 7 only logs.
                                                if (profileEntity.id == null || profileId != profileEntity.id.intValue()) {
                                                    if (!profileEntity.isActive()) {
                                                        Logger2.log("StatusHandlerUtils", "Profile is not active. Don't start to work. Return.");
                                                    } else {
                                                        Integer profileEntityId = profileEntity.id;
                                                        Objects.requireNonNull(profileEntityId);
                                                        int id = profileEntityId.intValue();
                                                        Logger2.logValue(id, "startWorkActiveProfile id=", "StatusHandlerUtils");
                                                        // The new profile's run id is incremented first,
                                                        // before the old profile is torn down and before the
                                                        // new one becomes current.
                                                        profilesRepository8.incrementRunId(id);
                                                        // Only when a profile is working is it torn down, in
                                                        // this order: rescheduled, removed as current, then
                                                        // its saved ringer and vibration restored. Restoring
                                                        // comes before the muting below, so the new
                                                        // profile's settings are the last applied.
                                                        if (profileId != -1) {
                                                            taskScheduler3.scheduleDelayed(profileId);
                                                            StatusHandlerUtils.removeCurrentProfile(context4, workingProfileRepository4, profilesRepository8, sentCacheRepository3, profileId);
                                                            StatusHandlerUtils.restoreRingerAndVibration(context4, new ProfileSettings2(context4, profileId));
                                                        }
                                                        // Muting for the new profile applies only when
                                                        // AppConfig.isResponder is true for this context;
                                                        // the profile still becomes current and active
                                                        // either way.
                                                        if (AppConfig.isResponder(context4)) {
                                                            StatusHandlerUtils.muteRingerAndVibration(context4, new ProfileSettings2(context4, id));
                                                        }
                                                        // The new id becomes current and active before any
                                                        // notification work, so a failure in the
                                                        // notification calls leaves the switch already
                                                        // stored.
                                                        workingProfileRepository4.setCurrentProfileId(id);
                                                        profilesRepository8.setActiveFlag(id, true);
                                                        // The application-active notification is removed,
                                                        // the responder notification is shown with the
                                                        // status name, and the application-active
                                                        // notification is then refreshed from the
                                                        // repository. The status entity must be non-null
                                                        // here; requireNonNull throws otherwise, after the
                                                        // profile was already made current and active.
                                                        valueLock.getNotificationHandler(context4).deleteApplicationActiveNotification();
                                                        NotificationHandler notificationHandler = valueLock.getNotificationHandler(context4);
                                                        StatusEntity statusEntity = profileWithStatus.status;
                                                        Objects.requireNonNull(statusEntity);
                                                        notificationHandler.showResponderNotification(statusEntity.name);
                                                        StatusHandlerUtils.refreshApplicationActiveNotification(context4, profilesRepository8);
                                                    }
                                                } else {
                                                    Logger2.log("StatusHandlerUtils", "Profile already run. Don't start.");
                                                }
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("sentCacheDataRepository");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("activeProfilesNextTimeRepository");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                            throw null;
                        }
                    } else if ("com.zalneren.callsautoresponder.ACTION_STOP_WORKING".equals(action)) {
                        // STOP_WORKING is keyed by the device_name extra, which must be present:
                        // requireNonNull throws on a missing name before any change. The name is
                        // mapped through profilesRepository to the active profile bound to that
                        // Bluetooth device.
                        String deviceName = intent.getStringExtra("device_name");
                        ProfilesRepository profilesRepository9 = handler.profilesRepository;
                        if (profilesRepository9 != null) {
                            Objects.requireNonNull(deviceName);
                            int activeProfileIdByBluetoothDeviceName = profilesRepository9.getActiveProfileIdByBluetoothDeviceName(deviceName);
                            Context context5 = handler.context;
                            TaskScheduler taskScheduler4 = handler.activeProfilesNextTimeRepository;
                            if (taskScheduler4 != null) {
                                WorkingProfileRepository workingProfileRepository5 = handler.currentWorkingProfileRepository;
                                if (workingProfileRepository5 != null) {
                                    ProfilesRepository profilesRepository10 = handler.profilesRepository;
                                    if (profilesRepository10 != null) {
                                        SentCacheRepository sentCacheRepository4 = handler.sentCacheDataRepository;
                                        if (sentCacheRepository4 != null) {
                                            Logger2.logDetailed("StatusHandlerUtils", "stopWorkActiveProfile id=" + activeProfileIdByBluetoothDeviceName + " currentRespProfileId=" + profileId);
                                            // The working profile is stopped only when it is the
                                            // profile bound to the device; a negative working id
                                            // or a different profile leaves it running. With
                                            // working profile 4 and device profile 4, profile 4
                                            // loses its active flag, is rescheduled, removed as
                                            // current and has its ringer and vibration restored;
                                            // with working profile 2 this block is skipped.
                                            if (profileId >= 0 && profileId == activeProfileIdByBluetoothDeviceName) {
                                                profilesRepository10.setActiveFlag(activeProfileIdByBluetoothDeviceName, false);
                                                taskScheduler4.scheduleDelayed(activeProfileIdByBluetoothDeviceName);
                                                StatusHandlerUtils.removeCurrentProfile(context5, workingProfileRepository5, profilesRepository10, sentCacheRepository4, profileId);
                                                StatusHandlerUtils.restoreRingerAndVibration(context5, new ProfileSettings2(context5, profileId));
                                            }
                                            Context context6 = handler.context;
                                            TaskScheduler taskScheduler5 = handler.activeProfilesNextTimeRepository;
                                            if (taskScheduler5 != null) {
                                                WorkingProfileRepository workingProfileRepository6 = handler.currentWorkingProfileRepository;
                                                if (workingProfileRepository6 != null) {
                                                    ProfilesRepository profilesRepository11 = handler.profilesRepository;
                                                    if (profilesRepository11 != null) {
                                                        SentCacheRepository sentCacheRepository5 = handler.sentCacheDataRepository;
                                                        if (sentCacheRepository5 != null) {
                                                            // Runs whether or not the block above ran: all
                                                            // profiles are refreshed excluding the device's
                                                            // profile, and the ringer change gets settings for
                                                            // the device profile and for the returned id, each
                                                            // null when its id is -1. With device profile 4 and
                                                            // a returned -1, it gets settings for 4 and null.
                                                            int refreshAllProfilesExcluding = statusHandlerUtils.refreshAllProfilesExcluding(context6, taskScheduler5, workingProfileRepository6, profilesRepository11, sentCacheRepository5, currentTimeMillis, activeProfileIdByBluetoothDeviceName, false);
                                                            StatusHandlerUtils.handleRingerChangeOnProfileSwitch(handler.context, activeProfileIdByBluetoothDeviceName == -1 ? null : new ProfileSettings2(handler.context, activeProfileIdByBluetoothDeviceName), refreshAllProfilesExcluding == -1 ? null : new ProfileSettings2(handler.context, refreshAllProfilesExcluding));
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("sentCacheDataRepository");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("activeProfilesNextTimeRepository");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("sentCacheDataRepository");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("activeProfilesNextTimeRepository");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                            throw null;
                        }
                    } else if ("com.zalneren.callsautoresponder.ACTION_ALL_OFF".equals(action)) {
                        // ALL_OFF deactivates each active profile of the status_type from the
                        // extra, -1 when missing. Entities with a null id are skipped by the
                        // continue at the end of the loop, and the repositories are checked again
                        // for each entity.
                        int statusType = intent.getIntExtra("status_type", -1);
                        Context context7 = handler.context;
                        Logger2.logValue(statusType, "actionAllOff type=", "StatusHandlerUtils");
                        ProfilesRepository profilesRepository12 = handler.profilesRepository;
                        if (profilesRepository12 != null) {
                            Iterator it = profilesRepository12.getActiveByStatusType(statusType).iterator();
                            while (it.hasNext()) {
                                ProfilerEntity profilesEntity = (ProfilerEntity) it.next();
                                Number number = profilesEntity.id;
                                if (number != null) {
                                    int intValue = number.intValue();
                                    TaskScheduler taskScheduler6 = handler.activeProfilesNextTimeRepository;
                                    if (taskScheduler6 != null) {
                                        WorkingProfileRepository workingProfileRepository7 = handler.currentWorkingProfileRepository;
                                        if (workingProfileRepository7 != null) {
                                            ProfilesRepository profilesRepository13 = handler.profilesRepository;
                                            if (profilesRepository13 != null) {
                                                SentCacheRepository sentCacheRepository6 = handler.sentCacheDataRepository;
                                                if (sentCacheRepository6 != null) {
                                                    StatusHandlerUtils.deactivateProfile(context7, taskScheduler6, workingProfileRepository7, profilesRepository13, sentCacheRepository6, intValue);
                                                    // Ringer and vibration are restored only for
                                                    // entities whose own statusType field is 1, each
                                                    // right after its deactivation.
                                                    if (profilesEntity.statusType == 1) {
                                                        StatusHandlerUtils.restoreRingerAndVibration(context7, new ProfileSettings2(context7, intValue));
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("sentCacheDataRepository");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("activeProfilesNextTimeRepository");
                                        throw null;
                                    }
                                } else {
                                    continue;
                                }
                            }
                            ProfilesRepository profilesRepository14 = handler.profilesRepository;
                            if (profilesRepository14 != null) {
                                // Refreshed once after the loop, also when no profile of that type
                                // was active.
                                StatusHandlerUtils.refreshApplicationActiveNotification(context7, profilesRepository14);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                            throw null;
                        }
                    } else if ("com.zalneren.callsautoresponder.ACTION_FINISHED".equals(action)) {
                        // FINISHED reads the finished profile id and its type from extras, each -1
                        // when missing. runProfileRepeat's result picks the first step: false
                        // deactivates the finished profile; true with that profile working
                        // reschedules it and removes it as current; true for a profile that is not
                        // working clears its active flag only when its type is 2.
                        int finishedProfileId = intent.getIntExtra("profile_id", -1);
                        int profileType = intent.getIntExtra("status_type", -1);
                        Logger2.log("StatusHandlerUtils", "ACTION_FINISHED profileId=" + finishedProfileId + " profileType=" + profileType);
                        Context context8 = handler.context;
                        TaskScheduler taskScheduler7 = handler.activeProfilesNextTimeRepository;
                        if (taskScheduler7 != null) {
                            WorkingProfileRepository workingProfileRepository8 = handler.currentWorkingProfileRepository;
                            if (workingProfileRepository8 != null) {
                                ProfilesRepository profilesRepository15 = handler.profilesRepository;
                                if (profilesRepository15 != null) {
                                    SentCacheRepository sentCacheRepository7 = handler.sentCacheDataRepository;
                                    if (sentCacheRepository7 != null) {
                                        if (!statusHandlerUtils.runProfileRepeat(context8, taskScheduler7, workingProfileRepository8, profilesRepository15, sentCacheRepository7, finishedProfileId)) {
                                            Context context9 = handler.context;
                                            TaskScheduler taskScheduler8 = handler.activeProfilesNextTimeRepository;
                                            if (taskScheduler8 != null) {
                                                WorkingProfileRepository workingProfileRepository9 = handler.currentWorkingProfileRepository;
                                                if (workingProfileRepository9 != null) {
                                                    ProfilesRepository profilesRepository16 = handler.profilesRepository;
                                                    if (profilesRepository16 != null) {
                                                        SentCacheRepository sentCacheRepository8 = handler.sentCacheDataRepository;
                                                        if (sentCacheRepository8 != null) {
                                                            StatusHandlerUtils.deactivateProfile(context9, taskScheduler8, workingProfileRepository9, profilesRepository16, sentCacheRepository8, finishedProfileId);
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("sentCacheDataRepository");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("activeProfilesNextTimeRepository");
                                                throw null;
                                            }
                                        } else if (profileId == finishedProfileId) {
                                            TaskScheduler taskScheduler9 = handler.activeProfilesNextTimeRepository;
                                            if (taskScheduler9 != null) {
                                                taskScheduler9.scheduleDelayed(profileId);
                                                Context context10 = handler.context;
                                                WorkingProfileRepository workingProfileRepository10 = handler.currentWorkingProfileRepository;
                                                if (workingProfileRepository10 != null) {
                                                    ProfilesRepository profilesRepository17 = handler.profilesRepository;
                                                    if (profilesRepository17 != null) {
                                                        SentCacheRepository sentCacheRepository9 = handler.sentCacheDataRepository;
                                                        if (sentCacheRepository9 != null) {
                                                            StatusHandlerUtils.removeCurrentProfile(context10, workingProfileRepository10, profilesRepository17, sentCacheRepository9, profileId);
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("sentCacheDataRepository");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("activeProfilesNextTimeRepository");
                                                throw null;
                                            }
                                        } else if (profileType == 2) {
                                            ProfilesRepository profilesRepository18 = handler.profilesRepository;
                                            if (profilesRepository18 != null) {
                                                profilesRepository18.setActiveFlag(finishedProfileId, false);
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                                throw null;
                                            }
                                        }
                                        // The alarm and type 1 steps below run after any of the
                                        // three outcomes above. A missing status row skips the
                                        // alarm but not the type 1 step.
                                        ProfilesRepository profilesRepository19 = handler.profilesRepository;
                                        if (profilesRepository19 != null) {
                                            ProfileWithStatus profileById = profilesRepository19.getStatus(finishedProfileId);
                                            if (profileById != null) {
                                                ProfilerEntity finishedProfile = profileById.profile;
                                                // Only hasAlarm == 1 shows an alarm; any other value
                                                // skips it.
                                                if (finishedProfile.hasAlarm == 1) {
                                                    Logger2.log("StatusHandlerUtils", "need show Alarm");
                                                    StatusEntity statusEntity2 = profileById.status;
                                                    String statusText;
                                                    // A null status yields an empty name. String.replace
                                                    // swaps every literal %s in the alarm_title text, so
                                                    // for example a text "X %s" with status name Work
                                                    // gives "X Work".
                                                    if (statusEntity2 == null) {
                                                        statusText = "";
                                                    } else {
                                                        statusText = statusEntity2.name;
                                                    }
                                                    String string = handler.context.getResources().getString(R.string.alarm_title);
                                                    Objects.requireNonNull(string);
                                                    String alarmTitle = string.replace("%s", statusText);
                                                    // Below API 29 the alarm is the AlarmDialog activity
                                                    // carrying the title, started from this non-activity
                                                    // context with 268435456, FLAG_ACTIVITY_NEW_TASK,
                                                    // which such a start requires. From API 29 the
                                                    // NotificationHandler shows an alarm notification
                                                    // with the same title instead.
                                                    if (Build.VERSION.SDK_INT < 29) {
                                                        Intent alarmIntent = new Intent(handler.context, AlarmDialog.class);
                                                        alarmIntent.putExtra("alarm_title", alarmTitle);
                                                        alarmIntent.addFlags(268435456);
                                                        handler.context.startActivity(alarmIntent);
                                                    } else {
                                                        valueLock.getNotificationHandler(handler.context).showAlarmNotification(alarmTitle);
                                                    }
                                                }
                                            }
                                            // Type 1 finishes refresh all profiles excluding the
                                            // finished one and then apply the ringer change
                                            // between the finished profile and the returned id.
                                            // The finished id must not be -1 on this path: it
                                            // would leave previousSettings null and requireNonNull
                                            // would throw before the ringer change.
                                            if (profileType == 1) {
                                                Context context11 = handler.context;
                                                TaskScheduler taskScheduler10 = handler.activeProfilesNextTimeRepository;
                                                if (taskScheduler10 != null) {
                                                    WorkingProfileRepository workingProfileRepository11 = handler.currentWorkingProfileRepository;
                                                    if (workingProfileRepository11 != null) {
                                                        ProfilesRepository profilesRepository20 = handler.profilesRepository;
                                                        if (profilesRepository20 != null) {
                                                            SentCacheRepository sentCacheRepository10 = handler.sentCacheDataRepository;
                                                            if (sentCacheRepository10 != null) {
                                                                int refreshAllProfilesExcluding2 = statusHandlerUtils.refreshAllProfilesExcluding(context11, taskScheduler10, workingProfileRepository11, profilesRepository20, sentCacheRepository10, currentTimeMillis, finishedProfileId, false);
                                                                Context context12 = handler.context;
                                                                ProfileSettings2 previousSettings = finishedProfileId == -1 ? null : new ProfileSettings2(context12, finishedProfileId);
                                                                Context context13 = handler.context;
                                                                Objects.requireNonNull(previousSettings);
                                                                // The second settings argument is null when the
                                                                // refresh returns -1.
                                                                StatusHandlerUtils.handleRingerChangeOnProfileSwitch(context13, previousSettings, refreshAllProfilesExcluding2 == -1 ? null : new ProfileSettings2(handler.context, refreshAllProfilesExcluding2));
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("sentCacheDataRepository");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("activeProfilesNextTimeRepository");
                                                    throw null;
                                                }
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("sentCacheDataRepository");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("profilesRepository");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("currentWorkingProfileRepository");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("activeProfilesNextTimeRepository");
                            throw null;
                        }
                    }
                    // turn_off_debug is tested after the if-else chain, outside it, so this string
                    // is matched only here; logContext at the end of the block runs even when
                    // notificationHandler is null or the SDK is below 26.
                    if ("turn_off_debug".equals(action)) {
                        NotificationHandler notifications = handler.notificationHandler;
                        if (notifications != null) {
                            NotificationManagerCompat notificationHelper = notifications.notificationHelper;
                            int sdkInt = Build.VERSION.SDK_INT;
                            if (sdkInt >= 26) {
                                Logger2.log("NotificationHandler", "stopDebugNotification");
                                Context context14 = notifications.context;
                                // channelManager works as a once-only marker: while it is null the
                                // debug channel is created and notification id 5 posted, then it
                                // is set to a plain Object so later turn_off_debug items skip this
                                // block. The inner SDK checks repeat the outer one.
                                if (sdkInt >= 26 && notifications.channelManager == null) {
                                    if (sdkInt >= 26) {
                                        Logger2.log("NotificationHandler", "createDebugNotificationChannel");
                                        // The channel is created before the builder refers to
                                        // debug_channel, since from API 26 a notification is shown
                                        // only on a channel that exists.
                                        notifications.createNotificationChannel(R.string.debug_notification_channel, 2, "debug_channel");
                                    }
                                    // Tapping the notification opens About; the request code 5
                                    // matches the notification id, and 67108864 is
                                    // PendingIntent.FLAG_IMMUTABLE.
                                    PendingIntent activity = PendingIntent.getActivity(context14, 5, new Intent(context14, About.class), 67108864);
                                    String bodyText = context14.getString(R.string.debug_turned_off);
                                    String title = notifications.appLabel;
                                    Logger2.log("NotificationHandler", "showNotificationForOandMoreByBuilder channelId=" + "debug_channel" + " id=" + 5 + " body=" + bodyText + " isAutoCancel=" + true);
                                    Notification.Builder builder = new Notification.Builder(context14, "debug_channel");
                                    if (activity != null) {
                                        builder.setContentIntent(activity);
                                    }
                                    // Visibility 1 is VISIBILITY_PUBLIC and defaults -1 is
                                    // DEFAULT_ALL. The notification is ongoing and also
                                    // auto-cancel; after build, flags |= 16 sets FLAG_AUTO_CANCEL
                                    // on the Notification object as well.
                                    builder.setContentTitle(title).setContentText(bodyText).setSmallIcon(R.drawable.notification_icon).setVisibility(1).setDefaults(-1).setOngoing(true);
                                    builder.setAutoCancel(true);
                                    Notification notification = builder.build();
                                    Objects.requireNonNull(notification);
                                    notification.flags = 16 | notification.flags;
                                    Logger2.log("NotificationHandler", "create currentNotificationBuilder");
                                    // Posting needs the POST_NOTIFICATIONS permission granted (0
                                    // is PERMISSION_GRANTED); without it only a log line is
                                    // written, yet channelManager is still set below, so no later
                                    // item posts it.
                                    if (ContextCompat.checkSelfPermission(context14, "android.permission.POST_NOTIFICATIONS") == 0) {
                                        notificationHelper.notify(5, notification);
                                    } else {
                                        Logger2.log("NotificationHandler", "No Post Notification permissions.");
                                    }
                                    notifications.channelManager = new Object();
                                }
                                // Notification id 5 is cancelled after the block on every API 26+
                                // pass, whether or not the block ran, including just after it
                                // posted.
                                notificationHelper.cancel(5);
                            }
                        }
                        Logger2.logContext(handler.context);
                    }
                    // Reached for every item whose branch completed without throwing, whatever its
                    // action; a throw anywhere above skips it.
                    workItem.finishHost();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("statusHandlerUtils");
                    throw null;
                }
            } else {
                // A null item ends doInBackground with a null result, which AsyncTask hands to
                // onPostExecute, or to onCancelled when the task was cancelled.
                return null;
            }
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute when the task was cancelled, so the holder
     * hears processorFinished on both endings; the null result is ignored.
     */
    @Override
    public final void onCancelled(Object obj) {
        Void result = (Void) obj;
        this.taskHolder.processorFinished();
    }

    /**
     * Normal ending after the queue ran dry; tells the holder the same way as onCancelled.
     */
    @Override
    public final void onPostExecute(Object obj) {
        Void result = (Void) obj;
        this.taskHolder.processorFinished();
    }
}
