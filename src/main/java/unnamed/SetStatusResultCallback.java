/*
 * Receives activity results for the SetStatus screen and routes each one by kind: alarm
 * permission, Bluetooth permissions, a picked profile and status, the text-to-speech check, and
 * full-screen-intent access. Each branch casts the result to the type its launcher delivers, then
 * updates the owner's fields, views or dialogs. The owner's binding and notificationManager must
 * be initialized before the matching result arrives, or the Kotlin uninitialized-property
 * exception is thrown.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.screen.SetStatus;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SetStatusResultCallback implements ActivityResultCallback {
    /**
     * Must match the launcher this callback is registered with. Kind 0 expects a Boolean, 1 a map
     * of permission results, and the rest an ActivityResult; a mismatch throws ClassCastException.
     */
    public final int kind;
    public final SetStatus owner;

    public SetStatusResultCallback(SetStatus setStatus, int kind) {
        this.kind = kind;
        this.owner = setStatus;
    }

    @Override
    public final void onActivityResult(Object result) {
        int i = 0;
        switch (this.kind) {
            case 0:
                Boolean isGranted = (Boolean) result;
                SetStatus setStatus = this.owner;
                int i2 = SetStatus.DEFAULT_ID;
                Logger2.debug("SetStatus", "Alarm permission result is " + isGranted);
                // When granted, the loaded status data, if any, is marked as having an alarm and
                // the checkbox is ticked; when denied, the owner's lazily built warning dialog is
                // shown.
                if (isGranted.booleanValue()) {
                    ProfilerEntity statusProfile = setStatus.statusData;
                    if (statusProfile != null) {
                        statusProfile.hasAlarm = 1;
                    }
                    SetStatusBinding statusBinding = setStatus.binding;
                    if (statusBinding != null) {
                        statusBinding.alarmCheckbox.setChecked(true);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    ((AlertDialog) setStatus.warningDialog.getValue()).show();
                }
                return;
            case 1:
                Map<String, Boolean> permissions = (Map) result;
                SetStatus setStatus2 = this.owner;
                int i3 = SetStatus.DEFAULT_ID;
                Logger2.debug("SetStatus", "Bluetooth permissions result: " + permissions.values());
                // Continues only when no permission was denied; an empty map also passes. Example:
                // A=true, B=false stops here.
                if (!permissions.values().contains(Boolean.FALSE)) {
                    setStatus2.launch(new SetStatusCoroutine(setStatus2, 4));
                }
                return;
            case 2:
                ActivityResult activityResult = (ActivityResult) result;
                SetStatus setStatus3 = this.owner;
                int i4 = SetStatus.DEFAULT_ID;
                // -1 is Activity.RESULT_OK; any other code, such as a cancel, leaves the ids alone
                // and skips the reload.
                if (activityResult.getResultCode() == -1) {
                    Intent resultIntent = activityResult.getData();
                    Integer profileId = null;
                    if (resultIntent != null) {
                        ProfilerEntity statusProfile2 = setStatus3.statusData;
                        Integer storedProfileId;
                        int defaultProfileId;
                        // The extras fall back to the loaded profile's values, so a missing extra
                        // keeps the current id, and with no profile loaded both default to 0.
                        // Example: loaded id 12 and an intent holding only status_id=4 give
                        // profile 12 and status 4.
                        if (statusProfile2 != null && (storedProfileId = statusProfile2.id) != null) {
                            defaultProfileId = storedProfileId;
                        } else {
                            defaultProfileId = 0;
                        }
                        profileId = resultIntent.getIntExtra("profile_id", defaultProfileId);
                    }
                    Integer statusId = null;
                    if (resultIntent != null) {
                        ProfilerEntity statusProfile3 = setStatus3.statusData;
                        statusId = resultIntent.getIntExtra("status_id", statusProfile3 != null ? statusProfile3.statusId : i);
                    }
                    // Both ids are null only when the result carried no intent; the owner's ids
                    // then stay as they were, and loadProfile still runs.
                    if (profileId != null) {
                        setStatus3.profileId = profileId.intValue();
                    }
                    if (statusId != null) {
                        setStatus3.statusId = statusId.intValue();
                    }
                    setStatus3.loadProfile();
                }
                return;
            case 3:
                ActivityResult activityResult2 = (ActivityResult) result;
                SetStatus setStatus4 = this.owner;
                int i5 = SetStatus.DEFAULT_ID;
                Logger2.debug("SetStatus", "checkTtsOnlyActivityResultLauncher resultCode=" + activityResult2.getResultCode());
                // Any result code other than 1 unticks the read-out checkbox before a dialog is
                // chosen.
                if (activityResult2.getResultCode() != 1) {
                    SetStatusBinding statusBinding2 = setStatus4.binding;
                    if (statusBinding2 != null) {
                        statusBinding2.readOutCheckbox.setChecked(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                int i6 = activityResult2.getResultCode();
                Logger2.logValue(i6, "checkTTSResult ", "SetStatus");
                // A code other than 1 offers to add text-to-speech; a code of 1 may instead warn
                // about a missing language. Both dialogs report back to the owner as their
                // listener.
                if (i6 != 1) {
                    ConfirmDialogFragment dialog = DialogFactory.create(ConfirmDialogFragment.Companion, 58, 0, R.string.missing_tts_text_dlg, R.string.btn_add, (Integer) null, (Integer) null, 1016);
                    dialog.listener = setStatus4;
                    dialog.show(setStatus4.getSupportFragmentManager(), "alertdialog");
                } else {
                    SettingsHandler r = setStatus4.ttsHelper;
                    // Needs a ttsHelper, and the warning shows only while the
                    // "show_tts_lang_missing" preference is false; an unset preference counts as
                    // false.
                    if (r != null && !r.prefs.getBoolean("show_tts_lang_missing", false)) {
                        ConfirmDialogFragment dialog2 = DialogFactory.create(ConfirmDialogFragment.Companion, 59, R.string.warning, R.string.missing_tts_lang_text_dlg, R.string.btn_add, R.string.btn_cancel, R.string.btn_dont_show_again, 960);
                        dialog2.listener = setStatus4;
                        dialog2.show(setStatus4.getSupportFragmentManager(), "alertdialog");
                    }
                }
                return;
            default:
                ActivityResult activityResult3 = (ActivityResult) result;
                SetStatus setStatus5 = this.owner;
                int i7 = SetStatus.DEFAULT_ID;
                // The result code is only logged; the outcome rests on
                // NotificationManager.canUseFullScreenIntent.
                int i8 = activityResult3.getResultCode();
                android.app.NotificationManager helper = setStatus5.notificationManager;
                if (helper != null) {
                    Logger2.debug("SetStatus", "manageAppUseFullResult " + i8 + " canUseFullScreenIntent " + helper.canUseFullScreenIntent());
                    android.app.NotificationManager helper2 = setStatus5.notificationManager;
                    if (helper2 != null) {
                        // With access granted the owner moves on to its notification permission
                        // check; otherwise the warning dialog is shown.
                        if (helper2.canUseFullScreenIntent()) {
                            setStatus5.checkNotificationPermission();
                        } else {
                            ((AlertDialog) setStatus5.warningDialog.getValue()).show();
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("notificationManager");
                throw null;
        }
    }
}
