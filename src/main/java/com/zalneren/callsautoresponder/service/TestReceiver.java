package com.zalneren.callsautoresponder.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger2;

/**
 * Target of the end-of-status alarm notification's full-screen intent; it only logs.
 */
public class TestReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug("TestReceiver", "onReceive action=" + intent.getAction());
    }
}
