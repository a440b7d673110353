package unnamed

import com.zalneren.callsautoresponder.screen.ProfileFragment

/**
 * kind 0 takes the notification path and any other value the Bluetooth path.
 */
suspend fun CoroutineScope2.activateProfileCoroutine(kind: Int, fragment: ProfileFragment) {
    if (kind == 0) {
        if (fragment.needBluetoothPermissions()) {
            val buildRunnable = CursorUtil.startAsync(this, ProfileFragmentCoroutine(fragment, null, 2))
            val activated = buildRunnable.await()
            // The notification is activated only when the awaited async step returns true.
            if (activated) {
                fragment.activateProfileNotification()
            }
        } else {
            fragment.activateProfileNotification()
        }
    } else {
        val buildRunnable = CursorUtil.startAsync(this, ProfileFragmentCoroutine(fragment, null, 4))
        val activated = buildRunnable.await()
        if (activated) {
            fragment.activateProfileBluetooth()
        }
    }
}
