package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalneren.callsautoresponder.screen.SetStatus;
import com.zalneren.smsautoreplytextmessagepro.R;

/**
 * One coroutine class serves six SetStatus actions, chosen by caseIndex. Cases 0, 2, 3 and 4 all
 * open the Bluetooth device dialog.
 */
public final class SetStatusCoroutine extends bd2 implements xq0 {
    public final int caseIndex;
    public final SetStatus host;

    public SetStatusCoroutine(SetStatus setStatus, mz continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.host = setStatus;
    }

    @Override
    public final mz create(Object value, mz continuation) {
        int index = caseIndex;
        SetStatus setStatus = host;
        // Any index other than 0 to 4 maps to 5, which takes the same default branch.
        switch (index) {
            case 0:
                return new SetStatusCoroutine(setStatus, continuation, 0);
            case 1:
                return new SetStatusCoroutine(setStatus, continuation, 1);
            case 2:
                return new SetStatusCoroutine(setStatus, continuation, 2);
            case 3:
                return new SetStatusCoroutine(setStatus, continuation, 3);
            case 4:
                return new SetStatusCoroutine(setStatus, continuation, 4);
            default:
                return new SetStatusCoroutine(setStatus, continuation, 5);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int index = caseIndex;
        mj2 unit = mj2.a;
        l00 coroutineScope = (l00) scope;
        mz continuation = (mz) completion;
        // Case 1 and the default return the body's own result (Unit, null or a Boolean). The other
        // cases always return Unit.
        switch (index) {
            case 0:
                ((SetStatusCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                return ((SetStatusCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 2:
                ((SetStatusCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 3:
                ((SetStatusCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 4:
                ((SetStatusCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                return ((SetStatusCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int index = caseIndex;
        boolean isChecked = false;
        mj2 unit = mj2.a;
        SetStatus host = this.host;
        switch (index) {
            case 0:
                vl1.t(result);
                SetStatus.openChooseBluetoothDeviceDialog(host);
                return unit;
            case 1: {
                vl1.t(result);
                int defaultId = SetStatus.DEFAULT_ID;
                SettingsState settingsState = host.statusData;
                host.selectedRunType = Logger2.runTypeOf(settingsState);

                boolean presetReadTtsFlag = false;
                SharedPreferences preferences = host.preferences;
                if (preferences != null) {
                    // The read-out flag is stored per profile. The key is profileName followed by
                    // "read_out_key", so "Work" gives "Workread_out_key". Without preferences the
                    // flag stays false.
                    String sb = host.profileName + "read_out_key";
                    presetReadTtsFlag = preferences.getBoolean(sb, false);
                }
                StatusBinding binding = host.binding;
                if (binding != null) {
                    binding.readTtsSwitch.setChecked(presetReadTtsFlag);
                    Logger2.debug("SetStatus", "initReadTtsSettings key=" + host.profileName + "read_out_key readTts=" + presetReadTtsFlag + " sharedPreferences=" + host.preferences);

                    int runTypeCode = host.selectedRunType;
                    // The run type is applied only after the read-out switch has been set.
                    host.selectRunType(runTypeCode);

                    settingsState = host.statusData;
                    if (settingsState != null) {
                        StatusBinding currentBinding = host.binding;
                        if (currentBinding != null) {
                            // Only enabled == 1 counts as active. Any other value leaves the
                            // switch unchecked.
                            currentBinding.activeSwitch.setChecked(settingsState.enabled == 1 ? true : isChecked);
                            return unit;
                        }
                        // h01.C is called with the field name before throw null, so a missing
                        // binding never falls through.
                        h01.C("binding");
                        throw null;
                    }
                    // This returns null rather than Unit when no settings are loaded.
                    return null;
                }
                h01.C("binding");
                throw null;
            }
            case 2:
                vl1.t(result);
                SetStatus.openChooseBluetoothDeviceDialog(host);
                return unit;
            case 3:
                vl1.t(result);
                SetStatus.openChooseBluetoothDeviceDialog(host);
                return unit;
            case 4:
                vl1.t(result);
                SetStatus.openChooseBluetoothDeviceDialog(host);
                return unit;
            default: {
                vl1.t(result);

                StatusBinding binding = host.binding;
                if (binding != null) {
                    // A Spinner reports a negative position (INVALID_POSITION, -1) when nothing is
                    // selected.
                    int selectedPosition = binding.runTypeSpinner.getSelectedItemPosition();
                    LogFormatter.logPosition(selectedPosition, "set selectedPosition ", "SetStatus");

                    DialogFactory factory = ConfirmDialogFragment.FACTORY;

                    Integer zero = 0;

                    // With no selection, nothing is saved and the result is false. The dialog is
                    // shown only while the activity is not finishing.
                    if (selectedPosition < 0) {
                        // No status
                        if (!host.isFinishing()) {
                            ConfirmDialogFragment newDialog = DialogFactory.create(factory, 63, R.string.warning, R.string.no_status_error_msg, R.string.btn_go_add_status, zero, null, 992);
                            newDialog.listener = host;
                            cp0 manager = host.u();
                            // getClass() throws NullPointerException if no fragment manager is
                            // returned, before the dialog is shown.
                            manager.getClass();
                            newDialog.p(manager, "alertdialog");
                        }
                        return isChecked;
                    } else {
                        StatusEntity statusItem = host.selectedStatusItem;

                        StringBuilder sb = new StringBuilder("set shown_status_id ");
                        // This logs "null" when no item is selected.
                        sb.append(statusItem != null ? statusItem.id : null);
                        String message = sb.toString();
                        Logger2.info("SetStatus", message);

                        MessageEntity messageEntity;
                        if (statusItem != null) {
                            StatusViewState statusViewState = (StatusViewState) host.settingsViewModel.getValue();
                            int messageId = statusItem.messageId;
                            // The status's message is looked up by its messageId.
                            messageEntity = (MessageEntity) statusViewState.repository.messageDao.findById(messageId);
                        } else {
                            messageEntity = null;
                        }

                        // A status is saved only when its message exists and has non-empty text.
                        // Otherwise the edit-message warning below is shown and the result is
                        // false.
                        if (messageEntity != null && !TextUtils.isEmpty(messageEntity.text)) {
                            Integer closeButton = R.string.btn_close;
                            SettingsState statsState = host.statusData;
                            // Only run types 1 and 4 need extra validation. All other types go
                            // straight to saving.
                            switch (statsState.runType) {
                                case 1:
                                    long startTime = host.startDate.getTime();
                                    long endTime = host.endDate.getTime();

                                    // Equal times also fail, because the end must be strictly
                                    // after the start.
                                    if (startTime >= endTime) {
                                        ConfirmDialogFragment create = DialogFactory.create(factory, 51, R.string.error, R.string.dialog_end_time_after_start, closeButton, zero, null, 992);
                                        create.listener = host;
                                        cp0 manager = host.u();
                                        manager.getClass();
                                        create.p(manager, "alertdialog");
                                        return isChecked;
                                    }
                                    break;
                                case 4:

                                    String address = null;
                                    SettingsState settings = host.statusData;
                                    address = settings != null ? settings.bluetoothAddress : null;

                                    // Run type 4 needs a chosen Bluetooth device address. A null
                                    // or empty address blocks the save.
                                    if (address == null || address.length() == 0) {
                                        ConfirmDialogFragment create = DialogFactory.create(factory, 104, R.string.error, R.string.dialog_empty_bluetooth_devices, closeButton, zero, null, 992);
                                        create.listener = host;
                                        cp0 manager = host.u();
                                        manager.getClass();
                                        create.p(manager, "alertdialog");
                                        return isChecked;
                                    }
                                    break;
                            }

                            host.logSelectContent("button_press", "set_status");

                            // The selection is read again after the checks. -1 is stored when
                            // there is no item or the item has no id.
                            statusItem = host.selectedStatusItem;
                            SettingsState profile = host.statusData;
                            if (profile != null) {
                                Integer id;

                                int itemId;
                                if (statusItem != null && (id = statusItem.id) != null) {
                                    itemId = id;
                                } else {
                                    itemId = -1;
                                }
                                profile.statusId = itemId;
                            }
                            SettingsState settings = host.statusData;

                            String name = statusItem != null ? statusItem.name : null;
                            Integer type = statusItem != null ? statusItem.type : null;
                            String saveMessage = "saveProfile currentProfile:" + settings + " " + name + " type " + type;
                            Logger2.info("SetStatus", saveMessage);
                            SettingsState statusData = host.statusData;
                            if (statusData != null) {
                                ProfileViewState viewState = (ProfileViewState) host.statusViewModel.getValue();
                                // The profile save is handed to SaveProfileCoroutine with the
                                // current statusData.
                                sx2.m(fn2.a(viewState), null, null, new SaveProfileCoroutine(viewState, statusData, null, 24), 3);
                                StatusBinding currentBinding = host.binding;
                                if (currentBinding == null) {
                                    h01.C("binding");
                                    throw null;
                                }
                                // The analytics label comes from the first checked radio, tested
                                // in this order. It is empty if none is checked.
                                String statusTime = currentBinding.manualRadio.isChecked()
                                        ? "by_manual"
                                        : (currentBinding.tymeRadio.isChecked()
                                        ? "by_tyme"
                                        : (currentBinding.dateRadio.isChecked()
                                        ? "by_date"
                                        : (currentBinding.weekDaysRadio.isChecked() ? "by_week_days" : (host.binding.bluetoothRadio.isChecked() ? "by_bluetooth" : ""))));

                                host.logSelectContent("set_status_time", statusTime);
                            }
                            // The result is true once validation passes, even if statusData was
                            // null and nothing was saved.
                            return true;
                        }

                        if (!host.isFinishing()) {
                            ConfirmDialogFragment create = DialogFactory.create(factory, 64, R.string.warning, R.string.set_status_empty_message, R.string.btn_edit, zero, null, 992);
                            create.listener = host;
                            cp0 manager = host.u();
                            manager.getClass();
                            create.p(manager, "alertdialog");
                        }
                        return isChecked;
                    }
                }
                h01.C("binding");
                throw null;
            }
        }
    }
}
