/*
 * Runs a recurring update check by scheduling broadcasts back to this receiver through
 * AlarmScheduler. Each alarm Intent carries an "update_type" extra, and that type also picks the
 * PendingIntent request code. When a type 2 alarm fires, UpdateService.checkUpdate runs and the
 * next alarm is booked 28 days later. The exact-alarm permission change broadcast books the same
 * type 2 alarm without checking, so the cycle restarts after permission changes.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.service.UpdateService;

import unnamed.AlarmScheduler;
import unnamed.Logger2;

public class UpdateReceiver extends BroadcastReceiver {

    /**
     * Maps type 2 to 4000 and type 3 to 6000; any other type gets -1. Distinct request codes keep
     * each type's PendingIntent separate, because PendingIntent matching ignores extras.
     */
    private static int getRequestCode(int actionType) {
        int requestCode = -1;
        switch (actionType) {
            case 2:
                requestCode = 4000;
                break;
            case 3:
                requestCode = 6000;
                break;
        }
        return requestCode;
    }

    public static void setUpdateAlarm(Context context, long delay, int actionType) {
        Intent alarmIntentCheckStatus = new Intent(context, UpdateReceiver.class);
        alarmIntentCheckStatus.putExtra("update_type", actionType);
        int requestCode = getRequestCode(actionType);
        PendingIntent alarmPendingIntentCheckStatus =
                PendingIntent.getBroadcast(
                        context, requestCode, alarmIntentCheckStatus, PendingIntent.FLAG_IMMUTABLE);
        // Delay is added to wall-clock time, e.g. INTERVAL_DAY * 28 = 2,419,200,000 ms ahead of
        // now.
        long inTime = System.currentTimeMillis() + delay;
        AlarmScheduler.scheduleAlarm(context, alarmPendingIntentCheckStatus, inTime);
        Logger2.log("UpdateReceiver", "setUpdateAlarm for update type " + actionType + " in " + delay + " millisec");
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        CallsAutoresponderApplication.getInstance();

        // System broadcasts may carry no extras at all
        int actionType = intent.getIntExtra("update_type", 0);
        Logger2.log("UpdateReceiver", " Receive Update broadcast type " + actionType);

        // The action is checked before the extra, so this branch runs even when actionType fell
        // back to 0.
        if ("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED".equals(intent.getAction())) {
            Logger2.log("UpdateReceiver", "ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED");
            setUpdateAlarm(context, AlarmManager.INTERVAL_DAY * 28, 2);

        } else {
            // Only type 2 does work here; type 3, 0 and any other value are logged and ignored.
            switch (actionType) {
                case 2:
                    UpdateService.checkUpdate(context);
                    setUpdateAlarm(context, AlarmManager.INTERVAL_DAY * 28, 2);
                    break;
            }
        }


    }

}
