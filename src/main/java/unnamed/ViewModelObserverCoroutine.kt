/*
 * Collects MainActivity's menu data with a ViewStateObserver of kind 3, running the collection on
 * the main dispatcher.
 */
package unnamed

import com.zalneren.callsautoresponder.screen.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun observeMenuData(activity: MainActivity) {
    val noFlags = MainActivity.NO_FLAGS
    val menuData = (activity.mainViewModel.value as MenuViewModel).menuData
    // Suspends until the flow ends or is cancelled.
    menuData.collect(ViewStateObserver(activity, 3))
}

suspend fun viewModelObserverCoroutine(activity: MainActivity) {
    withContext(Dispatchers.Main) {
        observeMenuData(activity)
    }
}
