package unnamed

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.zalneren.callsautoresponder.screen.ProfileFragment
import com.zalneren.callsautoresponder.viewmodel.ProfileListViewModel
import com.zalneren.callsautoresponder.viewmodel.ProfileViewModel
import com.zalneren.callsautoresponder.viewmodel.SendingMessagesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Start of the profile (its start date and time) in millis. */
fun ProfilerEntity.getStartMillis(): Long = toMillis(startTime, startDate)

fun ProfilerEntity.getEndMillis(): Long = toMillis(endTime, endDate)

private fun toMillis(time: String?, date: String?): Long {
    val t = BundleFactory.parseTime(time)
    val d = BundleFactory.parseTime(date)
    return BundleFactory.createDate(t[0], t[1], d[0], d[1], d[2]).time
}

//Coroutine of ProfileFragment
suspend fun ProfileFragment.activeCurrentTypeProfiles() {
    activeAllProfiles(currentType)
}

suspend fun ProfileFragment.queryProfilesByType(): Any? {
    val viewModel = profileListViewModel
    val type = currentType
    return viewModel.repository.loadProfiles(type)
}

suspend fun ProfileFragment.observeProfileListStates() {
    val state = profileListViewModel.profileListState
    val lifecycle = viewLifecycleOwner.lifecycle
    // Collected only while the view is at least started.
    val flow = state.flowWithLifecycle(lifecycle)
    flow.collect { updateProfileList(it) }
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

/**
 * The fragment's coroutine bodies above: 0 activates the profiles of the current type, 1 loads
 * them, 2 follows the list, 4 refreshes the default status; without a kind, saves [profileId] as
 * the default profile key.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ProfileFragmentBlock(fragment: ProfileFragment, profileId: Int?, kind: Int?): suspend CoroutineScope.() -> T = {
    when (kind) {
        0 -> fragment.activeCurrentTypeProfiles()
        1 -> fragment.queryProfilesByType()
        2 -> fragment.observeProfileListStates()
        4 -> fragment.updateDefaultStatus()
        else -> fragment.saveDefaultProfileKey(profileId!!)
    } as T
}

/** The steps of [ProfileFragmentCoroutine] (a suspend lambda written in Java) by their state. */
@Suppress("UNCHECKED_CAST")
fun <T> ProfileActivationBlock(fragment: ProfileFragment, cont: Continuation<*>?, state: Int): suspend CoroutineScope.() -> T =
    ProfileFragmentCoroutine(fragment, null, state) as suspend CoroutineScope.() -> T

/**
 * 0 turns on every profile of the status type given in [value] (the fragment is [owner]), 1
 * deletes the profile [value] of a ProfileListViewModel, 2 makes status [value] the default
 * profile's status through a ProfileViewModel.
 */
fun ProfileIdBlock(value: Int, owner: Any, cont: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    when (kind) {
        0 -> {
            val fragment = owner as ProfileFragment
            for (profile in fragment.profileListViewModel.repository.loadProfiles(value)) {
                if (!profile.isActive()) fragment.activateProfile(profile, false, false)
            }
        }
        1 -> (owner as ProfileListViewModel).deleteProfileById(value)
        else -> (owner as ProfileViewModel).setDefaultProfileStatusId(value)
    }
}

fun ProfileIdBlock(owner: ProfileFragment, value: Int, cont: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit =
    ProfileIdBlock(value, owner, cont, kind)

/** Deletes the marked profiles. */
fun ItemListBlock(viewModel: ProfileListViewModel, ids: List<Int>, cont: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    viewModel.repository.deleteAll(ids)
}

/** Deletes the sent messages of a deleted profile. */
fun DeleteMessagesBlock(profileId: Int, statusId: Int, viewModel: SendingMessagesViewModel, cont: Continuation<*>?): suspend CoroutineScope.() -> Unit = {
    viewModel.deleteMessages(profileId, statusId)
}
