/*
 * Wraps sending-message repository updates for callers that have no repository of their own, using
 * the same Application-based factory pattern. setNotFinishedSentMessagesToError runs in
 * viewModelScope and returns its Job, while deleteMessages runs in the caller's coroutine.
 */
package com.zalneren.callsautoresponder.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.zalneren.callsautoresponder.db.repository.SendingMessagesRepository
import unnamed.Logger2 as AppLogger

class SendingMessagesViewModel(
    private val sendingMessagesRepository: SendingMessagesRepository
) : ViewModel() {

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application =
                    (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as CallsAutoresponderApplication)
                SendingMessagesViewModel(
                    application.sendingMessagesRepository
                )
            }
        }
    }

    /**
     * Returns immediately; join the returned Job to wait until the repository update has finished.
     */
    fun setNotFinishedSentMessagesToError(profileId: Int, runId: Int): Job {
        return viewModelScope.launch {
            AppLogger.log(
                "SendingMessagesViewModel",
                "setNotFinishedSentMessagesToError profileId $profileId runId $runId"
            )
            sendingMessagesRepository.setNotFinishedSentMessagesToError(profileId, runId)
        }
    }

    /** Deletes the sent messages of a deleted profile. */
    suspend fun deleteMessages(profileId: Int, statusId: Int) {
        AppLogger.log("SendingMessagesViewModel", "deleteMessages profileId $profileId statusId $statusId")
        // Deletion goes by profile only; statusId appears only in the log line.
        sendingMessagesRepository.deleteByProfile(profileId)
    }
}
