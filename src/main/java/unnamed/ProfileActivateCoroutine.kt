/*
 * Serves as a suspend body for a view-model coroutine, and the constructor used picks the job. The
 * first constructor takes a profile id and activates that profile through the profile list
 * repository. The second takes a status id and posts to the status view model's uiState whether an
 * active profile, a default profile or neither exists for it. owner holds either view model, and
 * invoke casts it back according to mode.
 */
package unnamed

import androidx.lifecycle.ViewModel as BaseViewModel
import com.zalneren.callsautoresponder.viewmodel.ProfileListViewModel as ProfileListViewModelHolder
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsItemState as StatusEventKind
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsUiState as StatusEvent
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsViewModel as ResponderStatusViewModel
import kotlinx.coroutines.CoroutineScope

// Mode 0 activates a profile, mode 1 reports whether a status has an active or default profile
class ProfileActivateCoroutine : suspend (CoroutineScope) -> Unit {
    val mode: Int
    val id: Int
    val owner: BaseViewModel
    /**
     * Only read in mode 0; the status constructor fixes it at false.
     */
    val preActive: Boolean

    constructor(id: Int, viewModel: ProfileListViewModelHolder, preActive: Boolean) {
        mode = 0
        this.id = id
        owner = viewModel
        this.preActive = preActive
    }

    constructor(viewModel: ResponderStatusViewModel, statusId: Int) {
        mode = 1
        owner = viewModel
        id = statusId
        preActive = false
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val viewModel = owner as ProfileListViewModelHolder
                Logger2.log("ProfileListViewModel", "setActive $id true")
                viewModel.repository.setActive(id, true)

                // setActive has already run either way; preActive only decides whether the
                // ITEM_ACTIVATE event follows.
                if (preActive) {
                    viewModel.events.postValue(ProfileListEvent(ProfileListEventKind.ITEM_ACTIVATE, id))
                }
            }
            else -> {
                val viewModel = owner as ResponderStatusViewModel
                val events = viewModel.uiState
                val repository = viewModel.profilesRepository
                val hasActive: Boolean = repository.hasActiveProfile(id)
                val hasDefault: Boolean = repository.hasDefaultProfile(id)
                Logger2.log("StatusDetailsViewModel", "hasActiveOrDefaultProfilersByStatusId statusId:$id hasActiveProfile:$hasActive hasDefaultProfile:$hasDefault")
                // Active wins: a status with both an active and a default profile posts
                // HAS_ACTIVE, never HAS_DEFAULT.
                if (hasActive) {
                    events.postValue(StatusEvent(StatusEventKind.HAS_ACTIVE, id, null))
                } else if (hasDefault) {
                    events.postValue(StatusEvent(StatusEventKind.HAS_DEFAULT, id, null))
                } else {
                    events.postValue(StatusEvent(StatusEventKind.NOT_HAS_ACTIVE, id, null))
                }
            }
        }
    }
}
