/*
 * Logs a boot or upgrade broadcast, including whether the user is unlocked, and asks ProfileState
 * to refresh all profiles.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;
import unnamed.ProfileState;
import unnamed.UserStateUtils;

public class AlarmRestartReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.log("AlarmRestartReceiver", "BOOT/Upgrade Received. action=" + action + ", user unlocked: " + UserStateUtils.isUserUnlocked(context));
        // Only LOCKED_BOOT_COMPLETED counts as a direct boot; every other action, such as a normal
        // boot, passes false.
        boolean isDirect = Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action);
        ProfileState.statusActions.sendRefreshAllIntent(context, isDirect);
    }
}
