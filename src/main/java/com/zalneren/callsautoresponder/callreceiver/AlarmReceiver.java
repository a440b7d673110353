/*
 * Handles the alarm broadcast that starts or ends a profile. When turn_on is set it activates the
 * profile through ProfileState; otherwise it builds a finish intent and hands it to
 * StatusHandlerJob through StatusHandlerUtils.runJob.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import unnamed.Logger2;
import unnamed.ProfileState;
import unnamed.StatusHandlerUtils;

public final class AlarmReceiver extends BroadcastReceiver {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BaseBundle bundle = intent.getExtras();
        // Any other action is ignored, and the extras are read only for this one. Missing extras
        // give profileId -1 and turnOn false, so an alarm without a bundle is handled as a finish
        // for profile -1.
        if ("ACTION_START_SEND_SMS".equals(action)) {
            final int profileId = bundle != null ? bundle.getInt("profile_id", -1) : -1;
            boolean turnOn = bundle != null && bundle.getBoolean("turn_on", false);
            Logger2.log("AlarmReceiver", "receive Alarm : profileId=" + profileId + " turn on is " + turnOn);
            if (turnOn) {
                ProfileState.statusActions.activateProfile(context, profileId, true);
            } else {
                Logger2.log("StatusHandlerUtils", "finish working Profile id=" + profileId);
                Intent finishIntent = new Intent(context, StatusHandlerJob.class);
                finishIntent.setAction("com.zalneren.callsautoresponder.ACTION_FINISHED");
                // The profile id is passed on under the same "profile_id" key that this receiver
                // reads from the alarm.
                finishIntent.putExtra("profile_id", profileId);
                finishIntent.putExtra("status_type", 1);
                StatusHandlerUtils.runJob(context, finishIntent, true);
            }
        }
    }
}
