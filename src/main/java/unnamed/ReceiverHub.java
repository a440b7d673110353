/*
 * One BroadcastReceiver type whose behaviour is set by the kind fixed at construction, with target
 * holding the object that kind works on. In onReceive, kind 0 forwards an event name and sanitised
 * arguments to an event recorder, and kind 1 notifies a listener. Kind 2 handles Bluetooth
 * connection broadcasts by launching tasks in its own coroutine scope, and kind 3 updates a
 * charging, battery or storage tracker. Kinds 4 and 5 act on custom-tab activities, and any other
 * kind treats target as a measurement runtime. Kind 0 receivers unregister themselves in finalize.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CustomTabActivity;
import com.facebook.CustomTabMainActivity;
import com.google.android.gms.internal.measurement.zzqp;
import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

public final class ReceiverHub extends BroadcastReceiver {

    public static ReceiverHub instance;
    public static final int DEFAULT_KIND = 0;
    /**
     * Chooses both the onReceive branch and the finalize behaviour. The target's type must match
     * the kind, because each branch casts target without checking it.
     */
    public final int kind;
    public final Object target;

    /**
     * The no-argument constructor makes the Bluetooth receiver (kind 2). It builds a coroutine
     * scope from the default dispatcher plus a fresh job, and the connection tasks launched in
     * onReceive run in that scope.
     */
    public ReceiverHub() {
        super();
        this.kind = 2;
        CoroutineDispatcher2 coroutineDispatcher2 = DispatcherRegistry.dispatcher;
        DefaultDispatcher defaultDispatcher = DefaultDispatcher.INSTANCE;
        JobHandle job = JobFactory.newJob();
        defaultDispatcher.getClass();
        this.target = SdkUtils.createScope(CursorUtil.plus(defaultDispatcher, job));
    }

    /**
     * Returns null when this class is listed in ClassExclusions.disabledObjects; otherwise it
     * returns the static instance, which may itself be null.
     */
    public static final ReceiverHub getInstance() {
        if (ClassExclusions.disabledObjects.contains(ReceiverHub.class)) {
            return null;
        }
        try {
            return instance;
        } catch (Throwable th) {
            ClassExclusions.handle(th, ReceiverHub.class);
            return null;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 does extra work here: unless this receiver is disabled, it unregisters
        // itself through its stored application context and passes any failure to
        // ClassExclusions.handle. Kind 0 returns without calling super.finalize, while every other
        // kind calls it.
        switch (this.kind) {
            case 0:
                Set set = ClassExclusions.disabledObjects;
                if (!set.contains(this)) {
                    try {
                        if (!set.contains(this)) {
                            try {
                                LazyViewModel lazyViewModelC = LazyViewModel.getInstance((Context) this.target);
                                lazyViewModelC.getClass();
                                lazyViewModelC.unregisterReceiver(this);
                                return;
                            } catch (Throwable th) {
                                ClassExclusions.handle(th, this);
                                return;
                            }
                        }
                        return;
                    } catch (Throwable th2) {
                        ClassExclusions.handle(th2, this);
                        return;
                    }
                }
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0:
                // A receiver listed in disabledObjects ignores the broadcast entirely.
                if (!ClassExclusions.disabledObjects.contains(this)) {
                    try {
                        EventRecorder eventRecorder = new EventRecorder(context, null);
                        // Event names get a bf_ prefix. StringBuilder appends a missing name as
                        // the text null, so a null intent or an absent event_name extra yields
                        // bf_null.
                        StringBuilder sb = new StringBuilder("bf_");
                        sb.append(intent != null ? intent.getStringExtra("event_name") : null);
                        String string = sb.toString();
                        Bundle bundleExtra = intent != null ? intent.getBundleExtra("event_args") : null;
                        Bundle bundle = new Bundle();
                        // Without an event_args bundle, the event still goes on, with an empty
                        // bundle.
                        Set setKeySet = bundleExtra != null ? bundleExtra.keySet() : null;
                        if (setKeySet != null) {
                            Iterator it = setKeySet.iterator();
                            while (it.hasNext()) {
                                String str = (String) it.next();
                                str.getClass();
                                // Each key is sanitised in three steps. First, every character
                                // other than letters, digits, space, underscore and hyphen becomes
                                // a hyphen. Then leading and trailing runs of spaces and hyphens
                                // are removed, so user.id! becomes user-id- and then user-id.
                                Pattern patternCompile = Pattern.compile("[^0-9a-zA-Z _-]");
                                patternCompile.getClass();
                                String strReplaceAll = patternCompile.matcher(str).replaceAll("-");
                                strReplaceAll.getClass();
                                Pattern patternCompile2 = Pattern.compile("^[ -]*");
                                patternCompile2.getClass();
                                String strReplaceAll2 = patternCompile2.matcher(strReplaceAll).replaceAll("");
                                strReplaceAll2.getClass();
                                Pattern patternCompile3 = Pattern.compile("[ -]*$");
                                patternCompile3.getClass();
                                String strReplaceAll3 = patternCompile3.matcher(strReplaceAll2).replaceAll("");
                                strReplaceAll3.getClass();
                                // Distinct keys can sanitise to the same text, such as a.b and
                                // a!b; the later putString then replaces the earlier value. Each
                                // value is cast to String, so a non-String value throws and the
                                // catch below drops the whole event.
                                bundle.putString(strReplaceAll3, (String) bundleExtra.get(str));
                            }
                        }
                        AppContextProvider appContextProvider = AppContextProvider.INSTANCE;
                        // The event is recorded only once the SDK reports itself initialized;
                        // otherwise it is dropped with no retry.
                        if (SdkState.isInitialized()) {
                            eventRecorder.logEvent(string, bundle);
                            return;
                        }
                        return;
                    } catch (Throwable th) {
                        ClassExclusions.handle(th, this);
                        return;
                    }
                }
                return;
            // Kind 1 only forwards the notification; neither the intent nor the context is passed
            // on.
            case 1:
                ((BroadcastListener) this.target).onReceived();
                return;
            case 2: {
                String action;
                // Ignores broadcasts with no intent, a missing or empty action, or no context.
                // Every remaining action, including unrecognised ones, is logged with the device
                // name before it is matched.
                if (intent == null || (action = intent.getAction()) == null || action.length() <= 0 || context == null) {
                    return;
                }
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");

                StringBuilder sb2 = new StringBuilder("onReceive BluetoothBroadcast action=");
                sb2.append(action);
                sb2.append(" DEVICE name ");
                sb2.append(bluetoothDevice != null ? bluetoothDevice.getName() : null);
                Logger2.info("BluetoothBroadcastReceiver", sb2.toString());

                String name;
                String name2;
                if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
                    // Connection handling needs a device with a non-null name; otherwise the
                    // broadcast is dropped after logging.
                    if (bluetoothDevice == null || (name = bluetoothDevice.getName()) == null) {
                        return;
                    }
                    Context applicationContext = context.getApplicationContext();
                    CallsAutoresponderApplication callsAutoresponderApplication = applicationContext instanceof CallsAutoresponderApplication ? (CallsAutoresponderApplication) applicationContext : null;
                    // The application argument is null when the application context is not a
                    // CallsAutoresponderApplication.
                    CursorUtil.launch((TaskScope) this.target, null, null, new BluetoothConnectionTask(callsAutoresponderApplication, name, context, null), 3);
                    return;
                }
                if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
                    if (bluetoothDevice == null || (name2 = bluetoothDevice.getName()) == null) {
                        return;
                    }
                    Context applicationContext2 = context.getApplicationContext();
                    CallsAutoresponderApplication callsAutoresponderApplication2 = applicationContext2 instanceof CallsAutoresponderApplication ? (CallsAutoresponderApplication) applicationContext2 : null;
                    // Name and context are passed in the opposite order to the connection case,
                    // which selects a different BluetoothConnectionTask constructor. Swapping them
                    // would pick the other constructor.
                    CursorUtil.launch((TaskScope) this.target, null, null, new BluetoothConnectionTask(callsAutoresponderApplication2, context, name2, null), 3);
                    return;
                }
                // Bond loss and encryption changes are only logged as warnings; any other action
                // is ignored.
                if ("android.bluetooth.device.action.KEY_MISSING".equals(action)) {
                    Logger2.warn("BluetoothBroadcastReceiver", "Bluetooth bond loss detected for device: " + (bluetoothDevice != null ? bluetoothDevice.getName() : null));
                    return;
                } else if ("android.bluetooth.device.action.ENCRYPTION_CHANGE".equals(action)) {
                    Logger2.warn("BluetoothBroadcastReceiver", "Bluetooth encryption status changed for device: " + (bluetoothDevice != null ? bluetoothDevice.getName() : null));
                    return;
                } else {
                    return;
                }
            }
            case 3: {
                // As in kinds 4 and 5, a null context or intent throws a NullPointerException here
                // instead of being ignored.
                context.getClass();
                intent.getClass();
                BroadcastStateTracker tracker = (BroadcastStateTracker) this.target;
                // trackerType picks the broadcast family: 0 is charging, 1 is battery level, and
                // anything else is device storage. Each family maps its actions to TRUE or FALSE
                // through setState, and unlisted actions leave the state unchanged.
                switch (tracker.trackerType) {
                    case 0: {
                        String chargeAction = intent.getAction();
                        // A switch on a null String throws, so a null action has to be rejected
                        // before the switch.
                        if (chargeAction == null) {
                            break;
                        }
                        WorkLogger logger = WorkLogger.get();
                        int chargingId = BatteryChargingInfo.ID;
                        logger.getClass();
                        switch (chargeAction) {
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                tracker.setState(Boolean.FALSE);
                                break;
                            case "android.os.action.DISCHARGING":
                                tracker.setState(Boolean.FALSE);
                                break;
                            case "android.os.action.CHARGING":
                                tracker.setState(Boolean.TRUE);
                                break;
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                                tracker.setState(Boolean.TRUE);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 1: {
                        if (intent.getAction() == null) {
                            break;
                        }
                        WorkLogger logger = WorkLogger.get();
                        int batteryLevelId = BatteryLevelInfo.ID;
                        intent.getAction();
                        logger.getClass();
                        String batteryAction = intent.getAction();
                        if ("android.intent.action.BATTERY_LOW".equals(batteryAction)) {
                            tracker.setState(Boolean.FALSE);
                        } else if ("android.intent.action.BATTERY_OKAY".equals(batteryAction)) {
                            tracker.setState(Boolean.TRUE);
                        }
                        break;
                    }
                    default: {
                        if (intent.getAction() == null) {
                            break;
                        }
                        WorkLogger logger = WorkLogger.get();
                        int storageId = StorageInfo.ID;
                        intent.getAction();
                        logger.getClass();
                        String storageAction = intent.getAction();
                        if ("android.intent.action.DEVICE_STORAGE_OK".equals(storageAction)) {
                            tracker.setState(Boolean.TRUE);
                        } else if ("android.intent.action.DEVICE_STORAGE_LOW".equals(storageAction)) {
                            tracker.setState(Boolean.FALSE);
                        }
                        break;
                    }
                }
                return;
            }
            // Kind 4 finishes the custom-tab activity held in target whenever any broadcast
            // arrives.
            case 4:
                context.getClass();
                intent.getClass();
                ((CustomTabActivity) this.target).finish();
                return;
            case 5:
                context.getClass();
                intent.getClass();
                CustomTabMainActivity customTabMainActivity = (CustomTabMainActivity) this.target;
                int i2 = CustomTabMainActivity.c;

                // Kind 5 restarts CustomTabMainActivity with the refresh action and copies
                // extra_url from the received intent; a missing extra is copied as null.
                Intent intent2 = new Intent(customTabMainActivity, (Class<?>) CustomTabMainActivity.class);
                intent2.setAction("CustomTabMainActivity.action_refresh");
                intent2.putExtra("CustomTabMainActivity.extra_url", intent.getStringExtra("CustomTabMainActivity.extra_url"));
                intent2.addFlags(603979776);
                customTabMainActivity.startActivity(intent2);
                return;
            default: {
                // Any kind not handled above lands here, so target must be a MeasurementRuntime;
                // the MeasurementRuntime constructor uses kind 6 for this.
                MeasurementRuntime measurementRuntime = (MeasurementRuntime) this.target;
                if (intent == null) {
                    RuntimeLogger runtimeLogger = measurementRuntime.logger;
                    // checkInitialized is called on each logger and scheduler before that object
                    // is used.
                    MeasurementRuntime.checkInitialized(runtimeLogger);
                    runtimeLogger.warning.log("App receiver called with null intent");
                    return;
                }
                String action2 = intent.getAction();
                if (action2 == null) {
                    RuntimeLogger runtimeLogger2 = measurementRuntime.logger;
                    MeasurementRuntime.checkInitialized(runtimeLogger2);
                    runtimeLogger2.warning.log("App receiver called with null action");
                    return;
                }
                // Comparing the hash code first is a cheap filter; equals still confirms the exact
                // action.
                if (action2.hashCode() == 1279883384 && action2.equals("com.google.android.gms.measurement.BATCHES_AVAILABLE")) {
                    RuntimeLogger runtimeLogger3 = measurementRuntime.logger;
                    MeasurementRuntime.checkInitialized(runtimeLogger3);
                    runtimeLogger3.verbose.log("[sgtm] App Receiver notified batches are available");
                    TaskScheduler taskScheduler = measurementRuntime.scheduler;
                    MeasurementRuntime.checkInitialized(taskScheduler);
                    // The batches task is built with this receiver, while the triggers task below
                    // receives the runtime itself.
                    taskScheduler.post(new MeasurementTask(this, 2));
                    return;
                }
                if (action2.hashCode() == -1928239649 && action2.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                    zzqp.zza();
                    // Trigger notifications are ignored unless the triggers feature flag is
                    // enabled in the runtime's config.
                    if (!measurementRuntime.config.isEnabled(null, FeatureFlags.TRIGGERS_AVAILABLE_FLAG)) {
                        return;
                    }
                    RuntimeLogger runtimeLogger5 = measurementRuntime.logger;
                    MeasurementRuntime.checkInitialized(runtimeLogger5);
                    runtimeLogger5.verbose.log("App receiver notified triggers are available");
                    TaskScheduler taskScheduler2 = measurementRuntime.scheduler;
                    MeasurementRuntime.checkInitialized(taskScheduler2);
                    taskScheduler2.post(new MeasurementTask(measurementRuntime, 3));
                    return;
                }
                // A non-null action that matches neither constant only produces a warning.
                RuntimeLogger runtimeLogger6 = measurementRuntime.logger;
                MeasurementRuntime.checkInitialized(runtimeLogger6);
                runtimeLogger6.warning.log("App receiver called with unknown action");
                return;
            }
        }
    }

    public ReceiverHub(MeasurementRuntime service) {
        super();
        this.kind = 6;
        this.target = service;
    }

    /**
     * General constructor: the caller supplies both the kind and a target of the matching type.
     */
    public ReceiverHub(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 keeps the application context rather than the passed one, and finalize later uses
     * that same context to unregister. A null application context throws at the getClass check.
     */
    public ReceiverHub(Context context) {
        this.kind = 0;
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.target = applicationContext;
    }
}
