/*
 * Reacts to Bluetooth broadcasts by starting or stopping profiles. On an ACL connect it looks up
 * an active profile tied to the device's name and starts it through DebugModeSettings. On a
 * disconnect it passes the current working profile id and the device name to a stop call. Both
 * lookups run in coroutines, so onReceive returns at once. The companion gives a blocking check:
 * after confirming the headset profile is connected, it opens an A2DP proxy whose listener matches
 * device names, sets a shared boolean holder, closes the proxy and counts down a latch the caller
 * waits on.
 */
package com.zalneren.callsautoresponder.callreceiver

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import unnamed.Logger2 as AppLog

class BluetoothBroadcastReceiver : BroadcastReceiver() {
    companion object {
        // True when a headset is connected and one of the given device names is among the connected A2DP devices.
        fun isConnectedToAnyDevice(context: Context, deviceNames: Array<String?>?): Boolean {
            // getDefaultAdapter returns null on hardware without Bluetooth, so that case and a
            // disabled adapter both end in false.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                val connected =
                    bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
                // A null or empty name list returns false without opening a proxy, because no
                // device could match.
                if (connected && deviceNames != null && deviceNames.isNotEmpty()) {
                    return queryA2dpConnection(context, deviceNames)
                }
            }
            return false
        }

        // Blocks until the A2DP profile proxy has reported its connected devices.
        fun queryA2dpConnection(context: Context, deviceNames: Array<String?>?): Boolean {
            // With a count of one, the first countDown from either listener callback releases
            // await.
            val latch = CountDownLatch(1)
            // The holder starts false and is shared with the listener, so the callback can set the
            // result that is read after await returns.
            val connected = Ref.BooleanRef()
            val adapter = BluetoothAdapter.getDefaultAdapter()
            // When getProfileProxy returns false the listener is not called, so returning here
            // avoids waiting on a latch nobody counts down.
            if (!adapter.getProfileProxy(
                context,
                A2dpServiceListener(deviceNames, connected, adapter, latch),
                BluetoothProfile.A2DP
            )) {
                return false
            }
            try {
                // Waits with no time limit, until onServiceConnected for A2DP or
                // onServiceDisconnected counts down.
                latch.await()
            } catch (e: InterruptedException) {
                // After an interrupt the method returns whatever the holder holds so far, which is
                // false unless a match was already recorded.
                AppLog.error("BluetoothBroadcastReceiver", "sendGetByteArrayRequestSynchrony InterruptedException: " + e.message)
            }
            return connected.element
        }

        class A2dpServiceListener(
            private val deviceNames: Array<out String?>?,
            private val connected: Ref.BooleanRef,
            private val adapter: BluetoothAdapter,
            private val latch: CountDownLatch
        ) : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(i: Int, bluetoothProfile: BluetoothProfile) {
                // Callbacks for other profile ids leave both the holder and the latch untouched.
                if (i == BluetoothProfile.A2DP) {
                    val a2dp = bluetoothProfile as BluetoothA2dp
                    try {
                        val devices = a2dp.connectedDevices
                        if (devices != null && devices.isNotEmpty()) {
                            for (device in devices) {
                                AppLog.debug("BluetoothBroadcastReceiver", "DEVICE ${device.name} CONNECTED")
                                // Matching is exact string equality: the names ["Car Kit"] match a
                                // device named "Car Kit" but not "car kit", and a null entry
                                // matches a device whose name is null.
                                if (deviceNames?.any { name -> name == device.name } == true) {
                                    connected.element = true
                                    AppLog.debug("BluetoothBroadcastReceiver", "DEVICE CONNECTED")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // After an exception, the code still closes the proxy and releases the
                        // latch below, and the result keeps any match found before the failure.
                        AppLog.debug("BluetoothBroadcastReceiver", "onServiceConnected exception:" + e.message)
                    }
                    if (!connected.element) {
                        AppLog.debug("BluetoothBroadcastReceiver", "DEVICE NOT CONNECTED")
                    }
                    // The proxy is closed before countDown, so it is released before the waiting
                    // caller resumes.
                    adapter.closeProfileProxy(BluetoothProfile.A2DP, a2dp)
                    latch.countDown()
                }
            }

            override fun onServiceDisconnected(i: Int) {
                // Releases the caller with the holder unchanged, so the result stays false unless
                // a match was recorded earlier.
                latch.countDown()
            }
        }
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later broadcasts. IO, as the lookups read the database.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun onAclConnected(context: Context, deviceName: String) {
        // The lookup runs on the IO scope after onReceive has already returned.
        scope.launch {

            var profileNumber: Int? = null
            (CallsAutoresponderApplication.instance?.getProfilesRepository())?.let {
                // An id of 0 or below counts as no profile, and so does a missing application or
                // repository, so nothing is started.
                profileNumber = it.getActiveProfileIdByBluetoothDeviceName(deviceName).takeIf { id -> id > 0 }
            }

            AppLog.debug("BluetoothBroadcastReceiver", "startByBluetoothActivation deviceName:" + deviceName +
                    " profileId:" + profileNumber)

            profileNumber?.let { profileId ->
                DebugModeSettings.startByBluetoothActivation(context, profileId)
            }
        }
    }

    fun onAclDisconnected(context: Context, deviceName: String) {
        scope.launch {

            var profileNumber: Int? = null

            CallsAutoresponderApplication.instance?.workingProfileRepository?.let {
                // This check accepts 0, while the connect path needs an id above 0; only a
                // negative id skips the stop call.
                profileNumber = it.currentProfileId.takeIf { id -> id >= 0 }
            }

            profileNumber?.let { profileId ->
                DebugModeSettings.stopByBluetoothDisconnection(context, profileId, deviceName)
            }
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            // A null context or an empty action ignores the broadcast.
            if (action != null && action.length > 0 && context != null) {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                AppLog.debug("BluetoothBroadcastReceiver",
                    "onReceive BluetoothBroadcast action=$action DEVICE name ${device?.name}"
                )
                if (BluetoothDevice.ACTION_ACL_CONNECTED == action) {
                    // A device with a null name triggers neither the start nor the stop path.
                    device?.name?.let {
                        onAclConnected(context, it)
                    }
                }
                else if (BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
                    device?.name?.let {
                        onAclDisconnected(context, it)
                    }
                }
                else if ("android.bluetooth.device.action.KEY_MISSING" == action) {
                    // Bluetooth bond loss detected
                    AppLog.warn("BluetoothBroadcastReceiver", "Bluetooth bond loss detected for device: " + device?.name)
                }
                else if ("android.bluetooth.device.action.ENCRYPTION_CHANGE" == action) {
                    // Bluetooth encryption status changed
                    AppLog.warn("BluetoothBroadcastReceiver", "Bluetooth encryption status changed for device: " + device?.name)
                }
            }
        }
    }
}
