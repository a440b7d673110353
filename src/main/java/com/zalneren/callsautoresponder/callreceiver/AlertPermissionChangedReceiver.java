/*
 * Logs the action of any broadcast it receives and does nothing else; a null intent is logged as a
 * null action.
 */
package com.zalneren.callsautoresponder.callreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;

public final class AlertPermissionChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.log("AlertPermissionChangedReceiver", "onReceive action " + (intent != null ? intent.getAction() : null));
    }
}
