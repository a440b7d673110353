/*
 * Runs one of several SetStatus screen actions, chosen by caseIndex, each reading and changing
 * fields of the host screen. Indexes 0, 2, 3 and 4 open the Bluetooth device chooser. Index 1
 * restores the run type and the read-out and alarm checkboxes from the saved profile. Any other
 * index validates the chosen status and its message. When a check fails, it shows a one-button
 * ConfirmDialogFragment with the host as listener; otherwise it saves the profile through the view
 * model.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.zalneren.callsautoresponder.screen.SetStatus;
import com.zalneren.callsautoresponder.viewmodel.ProfileViewModel;
import com.zalneren.smsautoreplytextmessagepro.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalneren.callsautoresponder.screen.SetStatus;
import com.zalneren.smsautoreplytextmessagepro.R;

public final class SetStatusCoroutine implements Function2<Object, Object, Object> {
    /**
     * Picks the branch of invokeSuspend; every value outside 0 to 4 takes the save branch.
     */
    public final int caseIndex;
    public final SetStatus host;

    public SetStatusCoroutine(SetStatus setStatus, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = setStatus;
    }

    /** Launched on the screen's main-thread scope; no body suspends, so each returns its result at once. */
    @Override
    public final Object invoke(Object scope, Object completion) {
        // Both arguments are ignored and the body always gets Unit, so the throwOnFailure calls
        // below have no failure to rethrow on this path.
        return invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        int index = caseIndex;
        boolean isChecked = false;
        Unit unit = Unit.INSTANCE;
        SetStatus host = this.host;
        switch (index) {
            case 0:
                ResultKt.throwOnFailure(result);
                SetStatus.openChooseBluetoothDeviceDialog(host);
                return unit;
            case 1: {
                ResultKt.throwOnFailure(result);
                int defaultId = SetStatus.DEFAULT_ID;
                ProfilerEntity settingsState = host.statusData;
                // The run type is derived from the profile before any checkbox is touched, so
                // selectRunType below gets the profile's value.
                host.selectedRunType = SetStatus.runTypeOf(settingsState);

                boolean presetReadTtsFlag = false;
                SharedPreferences preferences = host.preferences;
                if (preferences != null) {
                    // The key is the profile name with "read_out_key" appended: "Work" gives
                    // "Workread_out_key". With no preferences or no stored key, the flag stays
                    // false.
                    String sb = host.profileName + "read_out_key";
                    presetReadTtsFlag = preferences.getBoolean(sb, false);
                }
                SetStatusBinding binding = host.binding;
                if (binding != null) {
                    binding.readOutCheckbox.setChecked(presetReadTtsFlag);
                    Logger2.debug("SetStatus", "initReadTtsSettings key=" + host.profileName + "read_out_key readTts=" + presetReadTtsFlag + " sharedPreferences=" + host.preferences);

                    int runTypeCode = host.selectedRunType;
                    host.selectRunType(runTypeCode);

                    settingsState = host.statusData;
                    if (settingsState != null) {
                        SetStatusBinding currentBinding = host.binding;
                        if (currentBinding != null) {
                            // Only hasAlarm == 1 counts as on. Any other value leaves the
                            // box unchecked.
                            currentBinding.alarmCheckbox.setChecked(settingsState.hasAlarm == 1 ? true : isChecked);
                            return unit;
                        }
                        // throwUninitializedPropertyAccessException is called with the field name before throw null, so a missing
                        // binding never falls through.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // With no profile, the alarm box is left unchanged and the result is null
                    // rather than Unit.
                    return null;
                }
                // A missing binding ends this branch with Kotlin's uninitialized-property
                // exception for binding, before any checkbox changes.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Indexes 2, 3 and 4 repeat index 0's action.
            case 2:
                ResultKt.throwOnFailure(result);
                SetStatus.openChooseBluetoothDeviceDialog(host);
                return unit;
            case 3:
                ResultKt.throwOnFailure(result);
                SetStatus.openChooseBluetoothDeviceDialog(host);
                return unit;
            case 4:
                ResultKt.throwOnFailure(result);
                SetStatus.openChooseBluetoothDeviceDialog(host);
                return unit;
            default: {
                ResultKt.throwOnFailure(result);

                SetStatusBinding binding = host.binding;
                if (binding != null) {
                    // A negative position means the spinner has nothing selected, so there is no
                    // status to save.
                    int selectedPosition = binding.statusSpinner.getSelectedItemPosition();
                    Logger2.logValue(selectedPosition, "set selectedPosition ", "SetStatus");

                    DialogFactory factory = ConfirmDialogFragment.FACTORY;

                    Integer zero = 0;

                    if (selectedPosition < 0) {
                        // No status
                        if (!host.isFinishing()) {
                            ConfirmDialogFragment newDialog = factory.withOneButton(63, R.string.warning, R.string.no_status_error_msg, R.string.btn_go_add_status);
                            // Every dialog here gets the host as listener and is shown under the
                            // tag "alertdialog" on the support fragment manager.
                            newDialog.listener = host;
                            FragmentManager manager = host.getSupportFragmentManager();
                            manager.getClass();
                            newDialog.show(manager, "alertdialog");
                        }
                        // isChecked is never set to true, so each return of it hands back Boolean
                        // false, meaning nothing was saved.
                        return isChecked;
                    } else {
                        // The spinner can have a position while selectedStatusItem is null; that
                        // case falls through to the empty-message warning below.
                        StatusEntity statusItem = host.selectedStatusItem;

                        StringBuilder sb = new StringBuilder("set shown_status_id ");
                        // Logs the id, or "null" when no status is chosen.
                        sb.append(statusItem != null ? statusItem.id : null);
                        String message = sb.toString();
                        Logger2.info("SetStatus", message);

                        MessageEntity messageEntity;
                        if (statusItem != null) {
                            // The status's message, looked up by its messageId when the status
                            // was chosen.
                            messageEntity = host.selectedMessage;
                        } else {
                            messageEntity = null;
                        }

                        // A chosen status and a non-empty message text are both required to go on;
                        // otherwise the warning below is shown.
                        if (messageEntity != null && !TextUtils.isEmpty(messageEntity.message)) {
                            Integer closeButton = R.string.btn_close;
                            ProfilerEntity statsState = host.statusData;
                            // Only run types 1 and 4 have extra checks; any other type goes
                            // straight to saving.
                            switch (host.selectedRunType) {
                                case 1:
                                    long startTime = host.startDate.getTime();
                                    long endTime = host.endDate.getTime();

                                    // The start must be strictly earlier than the end, so equal
                                    // times also fail: a start of 1000 and an end of 1000 show the
                                    // error.
                                    if (startTime >= endTime) {
                                        ConfirmDialogFragment create = factory.withOneButton(51, R.string.error, R.string.dialog_end_time_after_start, closeButton);
                                        create.listener = host;
                                        FragmentManager manager = host.getSupportFragmentManager();
                                        manager.getClass();
                                        create.show(manager, "alertdialog");
                                        return isChecked;
                                    }
                                    break;
                                case 4:

                                    String address = null;
                                    ProfilerEntity settings = host.statusData;
                                    address = settings != null ? settings.bluetoothDevices : null;

                                    // A null or empty device string blocks saving with its own
                                    // error dialog.
                                    if (address == null || address.length() == 0) {
                                        ConfirmDialogFragment create = factory.withOneButton(104, R.string.error, R.string.dialog_empty_bluetooth_devices, closeButton);
                                        create.listener = host;
                                        FragmentManager manager = host.getSupportFragmentManager();
                                        manager.getClass();
                                        create.show(manager, "alertdialog");
                                        return isChecked;
                                    }
                                    break;
                            }

                            // Sent only once every check has passed.
                            host.logSelectContent("button_press", "set_status");

                            statusItem = host.selectedStatusItem;
                            ProfilerEntity profile = host.statusData;
                            if (profile != null) {
                                Integer id;

                                int itemId;
                                // A missing status or a null id stores -1 as the profile's
                                // statusId.
                                if (statusItem != null && (id = statusItem.id) != null) {
                                    itemId = id;
                                } else {
                                    itemId = -1;
                                }
                                profile.statusId = itemId;
                            }
                            ProfilerEntity settings = host.statusData;

                            String name = statusItem != null ? statusItem.name : null;
                            Integer type = statusItem != null ? statusItem.type : null;
                            String saveMessage = "saveProfile currentProfile:" + settings + " " + name + " type " + type;
                            Logger2.info("SetStatus", saveMessage);
                            ProfilerEntity statusData = host.statusData;
                            if (statusData != null) {
                                ProfileViewModel viewState = host.statusViewModel.getValue();
                                // The profile is saved by the view model with the current
                                // statusData.
                                viewState.save(statusData);
                                SetStatusBinding currentBinding = host.binding;
                                if (currentBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // The first checked radio, in this order, decides the label:
                                // manual, tyme, date, week days, bluetooth. With none checked, the
                                // label is an empty string.
                                String statusTime = currentBinding.manualRadio.isChecked()
                                        ? "by_manual"
                                        : (currentBinding.tymeRadio.isChecked()
                                        ? "by_tyme"
                                        : (currentBinding.dateRadio.isChecked()
                                        ? "by_date"
                                        : (currentBinding.weekDaysRadio.isChecked() ? "by_week_days" : (host.binding.bluetoothRadio.isChecked() ? "by_bluetooth" : ""))));

                                host.logSelectContent("set_status_time", statusTime);
                            }
                            // Reached whenever validation passed, even when statusData is null and
                            // nothing was saved or logged.
                            return true;
                        }

                        // A missing or empty message shows this warning unless the activity is
                        // finishing, and the branch then returns false.
                        if (!host.isFinishing()) {
                            ConfirmDialogFragment create = factory.withOneButton(64, R.string.warning, R.string.set_status_empty_message, R.string.btn_edit);
                            create.listener = host;
                            FragmentManager manager = host.getSupportFragmentManager();
                            manager.getClass();
                            create.show(manager, "alertdialog");
                        }
                        return isChecked;
                    }
                }
                // With no binding at all, this branch fails with the uninitialized-property
                // exception for binding.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
