/*
 * Activates a profile's notification (kind 0) or Bluetooth (any other kind), each gated on a
 * Boolean that a ProfileFragmentCoroutine step returns, run as a child async and awaited at once;
 * PermissionStepBlock wraps this call as a lambda.
 */
package unnamed

import com.zalneren.callsautoresponder.screen.ProfileFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation

suspend fun CoroutineScope.activateProfileCoroutine(kind: Int, fragment: ProfileFragment) {
    if (kind == 0) {
        // With no Bluetooth permission need, the notification is activated directly, skipping step
        // 2.
        if (fragment.needBluetoothPermissions()) {
            val buildRunnable = async(block = ProfileActivationBlock<Boolean>(fragment, null, 2))
            val activated = buildRunnable.await()
            if (activated) {
                fragment.activateProfileNotification()
            }
        } else {
            fragment.activateProfileNotification()
        }
    } else {
        // Any nonzero kind runs step 4; Bluetooth turns on only when it returns true.
        val buildRunnable = async(block = ProfileActivationBlock<Boolean>(fragment, null, 4))
        val activated = buildRunnable.await()
        if (activated) {
            fragment.activateProfileBluetooth()
        }
    }
}

/** A permission step of the activation chain (see [activateProfileCoroutine]). */
fun PermissionStepBlock(fragment: ProfileFragment, cont: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    activateProfileCoroutine(kind, fragment)
}
