package unnamed

import com.zalneren.callsautoresponder.screen.MainActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of MainActivity's drawer items (kind 3): fills the drawer list, creating its adapter
 * and click listener on the first list.
 */
class ViewStateObserver(val activity: MainActivity, val kind: Int) : FlowCollector<List<DrawerMenuItem>> {
    override suspend fun emit(value: List<DrawerMenuItem>) {
        val drawer = activity.leftDrawer ?: return
        var adapter = activity.activityCallbacks
        if (adapter == null) {
            adapter = ActivityCallbacks2(activity, DrawerMenuClickListener(activity))
            activity.activityCallbacks = adapter
            drawer.setAdapter(adapter)
            drawer.setOnGroupClickListener(adapter.listener)
        }
        adapter.setItems(value)
    }
}
