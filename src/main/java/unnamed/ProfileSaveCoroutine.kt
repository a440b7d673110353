package unnamed

import com.zalneren.callsautoresponder.viewmodel.ProfileListViewModel as ProfileListViewModelHolder
import kotlinx.coroutines.CoroutineScope

// Mode 0 saves the profile, any other mode saves it and makes it the active one
class ProfileSaveCoroutine(
    val item: ProfilerEntity,
    val viewModel: ProfileListViewModelHolder,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Mode 0 only resolves the profile id and posts no event.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (mode == 0) {
            Logger2.log("ProfileListViewModel", "save ${item.describe()}")
            viewModel.repository.save(item)
        } else {
            Logger2.log("ProfileListViewModel", "saveAndActivate ${item.describe()}")
            viewModel.repository.saveAndActivate(item)
            // Posted only after saveAndActivateProfile returns, carrying the item's id.
            viewModel.events.postValue(ProfileListEvent(ProfileListEventKind.ITEM_SAVED_AND_ACTIVATE, item.id))
        }
    }
}

/** The profile list's save step as a coroutine body. */
fun SaveProfileBlock(item: ProfilerEntity, viewModel: ProfileListViewModelHolder, cont: Any?, mode: Int): suspend CoroutineScope.() -> Unit =
    ProfileSaveCoroutine(item, viewModel, mode)
