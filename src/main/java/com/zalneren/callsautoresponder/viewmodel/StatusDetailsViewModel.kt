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
import log.Logger
import model.Message
import model.StatusWithMessage
import uistate.StatusDetailsUiState

class StatusDetailsViewModel(
    private val profilesRepository: ProfilesRepository,
    private val statusesRepository: StatusesRepository,
    private val messageRepository: MessageRepository,
) : ViewModel() {
    /**
     * One LiveData carries the result of every operation here, each tagged with an
     * StatusDetailsItemState and the affected status id.
     */
    private val uiState = MutableLiveData<StatusDetailsUiState>()
    val state: LiveData<StatusDetailsUiState> get() = uiState

    /**
     * A getter, so each read builds a new LiveData from the flow; observe one instance rather than
     * reading this repeatedly.
     */
    val statuses get() = statusesRepository.getStatusesWithMessagesFlow().asLiveData()

    companion object {
        val Factory = viewModelFactory {
            initializer {
                // Throws ClassCastException unless the application class is
                // CallsAutoresponderApplication.
                val app = (this[APPLICATION_KEY] as CallsAutoresponderApplication)
                StatusDetailsViewModel(app.getProfilesRepository(),
                    app.getStatusesRepository(),
                    app.getMessageRepository())
            }
        }
    }


    /**
     * The placeholder message only supplies a message id for the new status row, then is deleted.
     */
    fun createNewStatus(statusName: String, sortIndex: Int): Job {
        return viewModelScope.launch {
            // add a new status
            val message = Message(null, 1, "", -1)
            val messageID = messageRepository.insertMessage(message)
            val statusID = statusesRepository.insertStatus(statusName, sortIndex, messageID)
            message.id = statusID
            messageRepository.deleteMessage(message)
            // ADD_ITEM is posted only after the inserts and the delete have finished.
            delay(100)
            uiState.value = StatusDetailsUiState(StatusDetailsItemState.ADD_ITEM, statusID)
            Logger.d("StatusDetailsViewModel", "createNewStatus $statusName id $statusID")
        }
    }

    /**
     * Profiles go first so none is left pointing at a deleted status.
     */
    fun deleteProfilesAndStatusByStatusId(statusId: Int): Job {
        return viewModelScope.launch {
            // delete all profiles with the same statusID
            profilesRepository.deleteProfilesByStatusId(statusId)
            // delete status
            statusesRepository.deleteStatus(statusId)
        }
    }

    /**
     * Runs on the calling thread, not in viewModelScope.
     */
    fun isStatusNameTaken(statusName: String): Boolean {
        return statusesRepository.isStatusNameTaken(statusName)
    }

    /**
     * The answer arrives through state, not through the returned Job.
     */
    fun hasActiveOrDefaultProfilersByStatusId(statusId: Int): Job {
        return viewModelScope.launch {
            val hasActiveOrDefaultProfile = profilesRepository.hasActiveOrDefaultProfile(statusId)
            Logger.d("StatusDetailsViewModel",
                "hasActiveOrDefaultProfilersByStatusId statusId:$statusId hasActiveOrDefaultProfile:$hasActiveOrDefaultProfile")
            if (hasActiveOrDefaultProfile) {
                uiState.value = StatusDetailsUiState(StatusDetailsItemState.HAS_ACTIVE, statusId)
            } else {
                uiState.value = StatusDetailsUiState(StatusDetailsItemState.NOT_HAS_ACTIVE, statusId)
            }
        }
    }

    /**
     * The tag is passed back unchanged in the ITEM_SAVED state so the observer can match the save
     * to its request.
     */
    fun updateStatus(status: StatusWithMessage, tag: Any?): Job {
        return viewModelScope.launch {
            statusesRepository.updateStatus(status.status)
            messageRepository.deleteMessage(status.message)
            uiState.value = StatusDetailsUiState(StatusDetailsItemState.ITEM_SAVED, status.status.id, tag)
        }
    }
}
