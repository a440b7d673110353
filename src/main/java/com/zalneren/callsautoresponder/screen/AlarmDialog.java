/*
 * Shows an alarm over the lock screen with the alarm title from the intent's "alarm_title" extra
 * and the current time. onCreate takes a partial wake lock for at most one minute, which onPause
 * releases if it is still held. It also fetches the shared RingerVolumeControl and marks it active
 * while the dialog is up.
 */
package com.zalneren.callsautoresponder.screen;

import android.os.Bundle;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.BundleFactory;
import unnamed.ClickDispatcher;
import unnamed.Logger2;
import unnamed.RingerVolumeControl;

public class AlarmDialog extends BaseActivity {

    public PowerManager.WakeLock wakeLock;
    public RingerVolumeControl alarmHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String alarmTitle = getIntent().getStringExtra("alarm_title");

        Logger2.logDebug("AlarmDialog", "AlarmDialog initialization : " + alarmTitle);

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CallAutoResponder:Flashlight");
        // The 60000 ms timeout releases the lock after one minute even if onPause never runs.
        wakeLock.acquire(60000L);

        // Mask and flags are identical, so exactly these five window flags are turned on: dismiss
        // keyguard, show when locked, turn screen on, fullscreen and keep screen on.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        setContentView(R.layout.alarm_dialog);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Places the dialog window at the top of the screen.
        params.gravity = Gravity.TOP;
        getWindow().setAttributes(params);

        TextView titleText = findViewById(R.id.alarm_title);
        titleText.setText(alarmTitle);

        boolean is24Hour = DateFormat.is24HourFormat(this);

        TextView timeText = findViewById(R.id.alarm_time);
        // Time gives hour and minute in the device's current timezone, formatted in 24-hour or
        // 12-hour style to match the system setting.
        Time now = new Time(Time.getCurrentTimezone());
        now.setToNow();
        timeText.setText(BundleFactory.formatTime(now.hour, now.minute, is24Hour));

        Button closeBtn = findViewById(R.id.btn_close);
        // Close uses ClickDispatcher with selector 2.
        closeBtn.setOnClickListener(new ClickDispatcher(this, 2));

        RingerVolumeControl volumeControl;
        // The class lock guards fetching the shared instance, and the instance lock guards
        // setActive.
        synchronized (RingerVolumeControl.class) {
            volumeControl = RingerVolumeControl.holder.getInstance(this);
        }
        alarmHelper = volumeControl;
        synchronized (volumeControl) {
            volumeControl.setActive(true);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The isHeld check matters because the one-minute timeout may already have released the
        // lock, and releasing a lock that is no longer held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
