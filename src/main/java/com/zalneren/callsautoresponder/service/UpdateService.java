/*
 * Checks for a newer release in the background: checkUpdate enqueues an empty intent, onCreate
 * loads the check URL from resources, and onHandleWork fetches the market version string through
 * ServerClient and compares it with the installed version name. When the market version is newer,
 * it stores a need_update flag through SettingsHandler; this class never clears that flag.
 */
package com.zalneren.callsautoresponder.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.smsautoreplytextmessagepro.R;

import network.ServerClient;
import unnamed.Logger2;
import unnamed.SettingsHandler;

public class UpdateService extends JobIntentService {

    private static final int JOB_ID = 1002;

    private String updateUrl;

    protected Context appContext;

    public static void checkUpdate(Context context) {
        if (Logger2.enabled) {
            Logger2.debug("UpdateService", "checkUpdate");
        }
        // The intent carries no action or extras, because onHandleWork reads nothing from it.
        Intent intent = new Intent();

        enqueue(context, intent);
    }

    /**
     * Compares dot-separated numeric parts from left to right, and the first differing part
     * decides: 1.2 against 1.10 gives true because 2 < 10, 1.2.1 against 1.2 gives false, and 1.2
     * against 1.2.1 gives true through the length check below. A non-numeric part such as 1.2b
     * makes parseInt throw, which is caught, and the result is false, because hasNew is set true
     * only just before a break.
     */
    private boolean isNewerVersion(String currentVersions, String marketVersions) {
        if (currentVersions == null || marketVersions == null) {
            return false;
        }
        boolean hasNew = false;
        try {
            String[] currentVersionArr = currentVersions.split("\\.");
            String[] marketVersionArr = marketVersions.split("\\.");
            boolean marketIsOlder = false;

            for (int i = 0; i < currentVersionArr.length; i++) {
                if (i < marketVersionArr.length) {
                    int current = Integer.parseInt(currentVersionArr[i]);
                    int market = Integer.parseInt(marketVersionArr[i]);
                    if (current != market) {
                        if (current > market) {
                            hasNew = false;
                            marketIsOlder = true;
                            break;
                        } else if (current < market) {
                            hasNew = true;
                            break;
                        }
                    }
                } else {
                    // Current has more parts than market and all shared parts are equal, so market
                    // does not count as newer.
                    hasNew = false;
                    break;
                }
            }
            // equal common parts: a longer market version is newer
            if (!hasNew && !marketIsOlder) {
                if (currentVersionArr.length < marketVersionArr.length) {
                    hasNew = true;
                }
            }
        } catch (Exception e) {
            if (Logger2.enabled) {
                Logger2.error("UpdateService", "Error check new version " + ": for current version : "
                        + currentVersions + " market version " + marketVersions);
            }
        }
        if (Logger2.enabled) {
            Logger2.debug("UpdateService", "hasNew currentVersion " + currentVersions + " marketVersion " + marketVersions + " return " + hasNew);
        }
        return hasNew;
    }

    private void loadUpdateUrl() {
        appContext = getApplicationContext();
        // Read again each time the service is created, from the update_url string resource.
        updateUrl = appContext.getResources().getString(R.string.update_url);

        if (Logger2.enabled) {
            Logger2.debug("UpdateService", "Application check version url : " + updateUrl);
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (Logger2.enabled) {
            Logger2.debug("UpdateService", "onHandleIntent check update");
        }
        // appContext and updateUrl are set in onCreate, which runs before this. A null response
        // makes isNewerVersion return false, so no flag is written.
        String marketVersion = ServerClient.getInstance(appContext).getResponse(updateUrl, "check_update");
        if (isNewerVersion(CallsAutoresponderApplication.getVersionName(appContext), marketVersion)) {
            // Only ever writes true; an equal or older market version leaves any earlier value in
            // place.
            SettingsHandler.getInstance(appContext).putBoolean("need_update", true, true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loadUpdateUrl();

    }

    private static void enqueue(Context context, Intent work) {
        // Uses JOB_ID 1002, distinct from ServerRequestService's 1000, so each service keeps its
        // own job id.
        enqueueWork(context, UpdateService.class, JOB_ID, work);
    }
}
