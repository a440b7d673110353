package com.zalneren.callsautoresponder.callreceiver;

import android.content.Context;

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
}
