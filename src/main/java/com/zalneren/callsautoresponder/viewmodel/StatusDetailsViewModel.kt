/*
 * Coordinates edits to statuses and their message rows through the three repositories, running
 * each write in a viewModelScope coroutine. When a write finishes, the result is published on
 * uiState as a StatusDetailsUiState holding a kind, a status id and optionally a tag. Observers
 * read those results through state and the status list through statuses. Each launching method
 * returns its Job, so a caller can join or cancel it.
 */
package com.zalneren.callsautoresponder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.repository.MessageRepository
import com.zalneren.callsautoresponder.db.repository.ProfilesRepository
import com.zalneren.callsautoresponder.db.repository.StatusesRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Logger2 as Logger
import unnamed.MessageEntity as Message
import unnamed.ItemGroup as StatusWithMessage
import unnamed.StatusEntity

class StatusDetailsViewModel(
    val profilesRepository: ProfilesRepository,
    val statusesRepository: StatusesRepository,
    val messageRepository: MessageRepository,
) : ViewModel() {
    /**
     * Assigned through value, which must happen on the main thread, as viewModelScope coroutines
     * do by default; each new state replaces the last, so an observer that attaches late sees only
     * the most recent one.
     */
    val uiState = MutableLiveData<StatusDetailsUiState>()
    /**
     * Read-only view of uiState for observers.
     */
    val state: LiveData<StatusDetailsUiState> get() = uiState

    /**
     * The getter calls asLiveData on every access, so each read makes a new LiveData over the
     * repository flow; keep one instance and observe it.
     */
    val statuses get() = statusesRepository.statusInfos.asLiveData()

    companion object {
        @JvmField
        val Factory = viewModelFactory {
            initializer {
                // Takes the Application from the creation extras; the cast throws if the running
                // application is not CallsAutoresponderApplication.
                val app = (this[APPLICATION_KEY] as CallsAutoresponderApplication)
                StatusDetailsViewModel(app.getProfilesRepository(),
                    app.getStatusesRepository(),
                    app.getMessageRepository())
            }
        }
    }


    /**
     * The empty message row is inserted first so the status row can point at it; the message is
     * then updated with the new status id, so the two rows point at each other.
     */
    fun createNewStatus(statusName: String, sortIndex: Int): Job {
        return viewModelScope.launch {
            // add a new status
            val message = Message(null, 1, "", -1)
            val messageID = messageRepository.insertMessage(message)
            val statusID = statusesRepository.insertStatus(statusName, sortIndex, messageID)
            message.id = messageID
            message.statusId = statusID
            messageRepository.updateMessage(message)
            delay(100)
            // ADD_ITEM is published only after both inserts, the message update and a 100 ms pause
            // have finished, so observers get the id of a status whose rows are already written.
            uiState.value = StatusDetailsUiState(StatusDetailsItemState.ADD_ITEM, statusID)
            Logger.d("StatusDetailsViewModel", "createNewStatus $statusName id $statusID")
        }
    }

    fun deleteProfilesAndStatusByStatusId(statusId: Int): Job {
        // Profiles are cleared of the status before the status row is deleted; this job publishes
        // no UI state.
        return viewModelScope.launch {
            // delete all profiles with the same statusID
            profilesRepository.removeStatus(statusId)
            // delete status
            statusesRepository.deleteById(statusId)
        }
    }

    fun isStatusNameTaken(statusName: String?): Boolean {
        // Runs on the caller's thread rather than in a coroutine; a null name is checked as the
        // empty string.
        return statusesRepository.existsByName(statusName ?: "")
    }

    fun hasActiveOrDefaultProfilersByStatusId(statusId: Int): Job {
        return viewModelScope.launch {
            val hasActiveOrDefaultProfile = profilesRepository.hasActiveOrDefaultProfilersByStatus(statusId)
            Logger.d("StatusDetailsViewModel",
                "hasActiveOrDefaultProfilersByStatusId statusId:$statusId hasActiveOrDefaultProfile:$hasActiveOrDefaultProfile")
            // The answer is published as HAS_ACTIVE or NOT_HAS_ACTIVE with the same statusId, so
            // observers can tell which status was checked.
            if (hasActiveOrDefaultProfile) {
                uiState.value = StatusDetailsUiState(StatusDetailsItemState.HAS_ACTIVE, statusId)
            } else {
                uiState.value = StatusDetailsUiState(StatusDetailsItemState.NOT_HAS_ACTIVE, statusId)
            }
        }
    }

    fun updateStatus(status: StatusWithMessage, tag: Any?): Job {
        return viewModelScope.launch {
            statusesRepository.update(status.header)
            status.footer?.let { messageRepository.updateMessage(it) }
            // The header row is saved first and the message row only when footer is non-null;
            // ITEM_SAVED returns the header id and the caller's tag unchanged, so the caller can
            // match the reply to its request.
            uiState.value = StatusDetailsUiState(StatusDetailsItemState.ITEM_SAVED, status.header.id, tag)
        }
    }

    /**
     * Writes without publishing any UI state, unlike updateStatus, and must be called from a
     * coroutine.
     */
    suspend fun updateResponseModel(status: StatusEntity) = statusesRepository.update(status)

    suspend fun updateGroup(message: Message) = messageRepository.updateMessage(message)

    /** The status chosen in the status picker (ChooseStatusDialog). */
    fun selectStatus(statusId: Int) {
        // Sets value synchronously, so callers must be on the main thread.
        uiState.value = StatusDetailsUiState(StatusDetailsItemState.ITEM_SELECTED, statusId)
    }
}
