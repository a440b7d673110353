/*
 * Packages settingsState.execute(target, block) as a no-argument suspend function returning its
 * result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ProfileRefreshCoroutine(
    val settingsState: SettingsState,
    val target: SettingsTarget,
    val block: suspend (CoroutineScope) -> Any?,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return settingsState.execute(target, block)
    }
}
