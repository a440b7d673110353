package unnamed

import com.zalneren.callsautoresponder.screen.ProfileFragment
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow

//Coroutine of ProfileFragment
suspend fun ProfileFragment.activeCurrentTypeProfiles() {
    activeAllProfiles(currentType)
}

suspend fun ProfileFragment.queryProfilesByType(): Any? {
    val viewModel = profileListViewModel
    val type = currentType
    return DbExecutor.perform(viewModel.repository.dao.database as AppDatabase, true, false, ProfileListQuery(type, 2))
}

suspend fun ProfileFragment.observeProfileListStates() {
    val state = profileListViewModel.profileListState
    val lifecycle = viewLifecycleOwner.lifecycle
    // Capacity -2 is the channel's default buffered size, and a full buffer suspends the producer.
    val flow = LifecycleChannelFlow(
        LifecycleCollectBlock(lifecycle, state, null, 5),
        EmptyCoroutineContext,
        -2,
        BufferOverflow.SUSPEND
    )
    flow.collect(ViewStateObserver(this, 4))
}

fun ProfileFragment.saveDefaultProfileKey(profileId: Int) {
    val sharedPref = sharedPreferences
    // If sharedPreferences is null, nothing is saved.
    val editor = sharedPref?.edit()
    // The id is stored as a string, not an int.
    editor?.putString("default_profile_key", profileId.toString())
    editor?.apply()
}

suspend fun ProfileFragment.updateDefaultStatus() {
    updateDefaultStatusId()
}
