/*
 * Checkbox listener for the SetStatus screen: kind 0 copies the checked state into the status
 * data's active field as 1 or 0, and any other kind handles the alarm checkbox. Checking the alarm
 * on API level 33 or later runs permission checks instead of storing the value here. Unchecking
 * it, or checking it on older versions, stores hasAlarm directly as 1 or 0.
 */
package unnamed;

import android.os.Build;
import android.widget.CompoundButton;

import com.zalneren.callsautoresponder.screen.SetStatus;

public final class SetStatusCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SetStatus screen;

    public SetStatusCheckListener(SetStatus setStatus, int i) {
        kind = i;
        screen = setStatus;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean k) {
        final SetStatus setStatus;

        switch (kind) {
            case 0:
                int defaultId = SetStatus.DEFAULT_ID;
                button.getClass();

                // statusData must already be set; a null value fails with NullPointerException
                // before the field is written.
                ProfilerEntity statusData = this.screen.statusData;
                statusData.getClass();
                statusData.active = k ? 1 : 0;
                break;
            default:
                setStatus = this.screen;
                int alarmDefaultId = SetStatus.DEFAULT_ID;
                button.getClass();
                Logger2.debug("SetStatus", "onAlarmCheckedChange checked:" + k);
                if (k && Build.VERSION.SDK_INT >= 33) {
                    // On API 33 itself only the notification permission is checked; from API 34
                    // on, the full-screen intent permission is checked first.
                    if (Build.VERSION.SDK_INT != 33) {
                        Logger2.debug("SetStatus", "onAlarmCheckedOnAPI34andUp");
                        android.app.NotificationManager notificationManager = setStatus.getSystemService(android.app.NotificationManager.class);
                        if (notificationManager != null) {
                            // Without full-screen intent permission the checkbox is unchecked
                            // again and the full-screen intent dialog is shown, so the alarm is
                            // not turned on.
                            if (!notificationManager.canUseFullScreenIntent()) {
                                Logger2.debug("SetStatus", "canUseFullScreenIntent false");
                                SetStatusBinding binding = setStatus.binding;
                                if (binding != null) {
                                    binding.alarmCheckbox.setChecked(false);
                                    setStatus.showFullScreenIntentDialog();
                                    return;
                                }

                                // A binding that was never assigned raises Kotlin's uninitialized
                                // property exception, so the throw after it is never reached.
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            } else {
                                // With full-screen permission granted, the flow goes on to the
                                // notification permission check; hasAlarm is not written on this
                                // path.
                                setStatus.checkNotificationPermission();
                            }
                        } else {
                            // A null NotificationManager is reported through the same Kotlin
                            // uninitialized property exception.
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                            throw null;
                        }
                    } else {
                        setStatus.checkNotificationPermission();
                    }
                } else {
                    ProfilerEntity alarmStatusData = this.screen.statusData;
                    alarmStatusData.getClass();
                    alarmStatusData.hasAlarm = k ? 1 : 0;
                }
        }
    }
}
