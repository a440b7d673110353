/*
 * A TaskHolder that builds its ProfileState when created. The static createProfileState wires a
 * new ProfileState to the application's repositories, its application context and the shared
 * notification handler, and returns it without depending on a job instance.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.app.Application;
import android.content.Context;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import unnamed.Logger2;
import unnamed.NotificationHandler;
import unnamed.ProfileState;
import unnamed.ContactsHandler;
import unnamed.SentCacheRepository;
import unnamed.TaskScheduler;
import unnamed.TaskHolder;

public final class StatusHandlerJob extends TaskHolder {
    public static final int INITIAL_VALUE = 0;
    public ProfileState statusHandler;

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger2.log("StatusHandlerJob", "onCreate");
        getApplicationContext();
        // statusHandler stays null until onCreate runs.
        this.statusHandler = createProfileState(getApplication());
    }

    /** The ProfileState of the job, wired to the application; also StatusProcessor's. */
    public static ProfileState createProfileState(Application application) {
        ProfileState profileState = new ProfileState();
        // Requires the application to be a CallsAutoresponderApplication; any other Application
        // throws ClassCastException.
        CallsAutoresponderApplication app = (CallsAutoresponderApplication) application;
        // taskScheduler and sentCacheRepository are read through getValue and cast, while the
        // other repositories come from getters.
        profileState.activeProfilesNextTimeRepository = (TaskScheduler) app.taskScheduler.getValue();
        profileState.currentWorkingProfileRepository = app.getWorkingProfileRepository();
        profileState.profilesRepository = app.getProfilesRepository();
        profileState.statusRepository = app.getStatusRepository();
        profileState.sentCacheDataRepository = (SentCacheRepository) app.sentCacheRepository.getValue();
        Logger2.debug("StatusHandlerUtils", "initialization");
        Context appContext = app.getApplicationContext();
        // The notification handler below is fetched with profileState.context, so this assignment
        // must come first.
        profileState.context = appContext;
        ContactsHandler.lookupCache.getContactsHandler(appContext);
        profileState.notificationHandler = NotificationHandler.sharedLock.getNotificationHandler(profileState.context);
        return profileState;
    }

    @Override
    public final void onDestroy() {
        Logger2.log("StatusHandlerJob", "onDestroy");
        super.onDestroy();
    }
}
