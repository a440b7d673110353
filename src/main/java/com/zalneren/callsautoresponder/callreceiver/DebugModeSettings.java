package com.zalneren.callsautoresponder.callreceiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import unnamed.Logger2;
import unnamed.SettingsHandler;

/**
 * Debug mode (setting "db_server_log"): while it is on, the app logs its debug lines.
 */
public final class DebugModeSettings {

    private DebugModeSettings() {
    }

    public static void setDebugMode(boolean on, Context context) {
        Logger2.info("DebugModeSettings", "setDebugMode " + on);
        SettingsHandler.getInstance(context).putBoolean("db_server_log", on, true);
        Logger2.dbServerLog = on;
        Logger2.DEBUG = on;
    }

    /** A profile's Bluetooth device connected: the engine starts that profile (ACTION_START_WORKING). */
    public static void startByBluetoothActivation(Context context, int profileId) {
        Logger2.info("DebugModeSettings", "startByBluetoothActivation profileId=" + profileId);
        Intent intent = new Intent("com.zalneren.callsautoresponder.ACTION_START_WORKING");
        intent.putExtra("profile_id", profileId);
        runStatusJob(context, intent);
    }

    /** A Bluetooth device disconnected: the engine stops the working profile if it runs by that device. */
    public static void stopByBluetoothDisconnection(Context context, int profileId, String deviceName) {
        Logger2.info("DebugModeSettings", "stopByBluetoothDisconnection profileId=" + profileId + " device=" + deviceName);
        Intent intent = new Intent("com.zalneren.callsautoresponder.ACTION_STOP_WORKING");
        intent.putExtra("profile_id", profileId);
        intent.putExtra("device_name", deviceName);
        runStatusJob(context, intent);
    }

    /** As StatusHandlerUtils.runJob: StatusHandlerJob under job id 1004 (named, so this file builds alone). */
    private static void runStatusJob(Context context, Intent intent) {
        ComponentName job = new ComponentName(context, "com.zalneren.callsautoresponder.callreceiver.StatusHandlerJob");
        intent.setComponent(job);
        JobIntentService.enqueueWork(context, job, 1004, intent);
    }
}
