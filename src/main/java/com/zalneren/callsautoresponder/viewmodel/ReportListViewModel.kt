/*
 * Feeds a report list one event at a time through a LiveData, so an observer can add or remove
 * rows incrementally. initialization loads every sending message from the repository and emits an
 * ADD_ITEM event for each; deleteItemsById deletes the messages for each key and emits
 * REMOVE_ITEM, then one FINISH_DELETE. Both run in viewModelScope on the main thread, which allows
 * the direct value assignments, and pace events 150 ms apart.
 */
package com.zalneren.callsautoresponder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.zalneren.callsautoresponder.db.repository.SendingMessagesRepository
import unnamed.ItemKey as MessageKey
import unnamed.ItemUpdateType as ItemState
import unnamed.Logger2 as AppLogger
import unnamed.ReportItem as SendingMessage
import unnamed.ReportListEvent as ReportItem

class ReportListViewModel(
    private val sendingMessagesRepository: SendingMessagesRepository
) : ViewModel() {

    companion object {
        /**
         * Takes the Application from the creation extras and casts it to
         * CallsAutoresponderApplication to reach its repository; any other Application class makes
         * the cast throw.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application =
                    (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as CallsAutoresponderApplication)
                ReportListViewModel(
                    application.sendingMessagesRepository
                )
            }
        }
    }

    /**
     * Holds only the latest event, so an observer that is inactive while several are set receives
     * just the last one.
     */
    private val items = MutableLiveData<ReportItem>()

    fun getItems(): LiveData<ReportItem> {
        return items
    }

    fun deleteItemsById(
        markForDeleteIds: HashSet<MessageKey>
    ) {
        viewModelScope.launch {

            // HashSet iteration order is unspecified, so rows are removed in no guaranteed order.
            for (profileIdAndRunIdPair in markForDeleteIds) {
                sendingMessagesRepository.deleteSendingMessages(
                    profileIdAndRunIdPair.profileId(),
                    profileIdAndRunIdPair.runId()
                )

                items.value = ReportItem(
                    null,
                    profileIdAndRunIdPair.id(),
                    ItemState.REMOVE_ITEM
                )

                // Spaces consecutive events so each reaches the observer separately.
                delay(150)

            }
            // Sent once after the loop, even for an empty set; it carries no item and id 0.
            items.value = ReportItem(
                null,
                0,
                ItemState.FINISH_DELETE
            )
        }
    }

    fun initialization() {
        viewModelScope.launch {
            val sendingMessagesArr = sendingMessagesRepository.getSendingMessages()
            AppLogger.log(
                "ReportListViewModel",
                "initialization sendingMessagesArr ${sendingMessagesArr.size}"
            )
            for (sendingMessage: SendingMessage in sendingMessagesArr) {
                val id = sendingMessage.id
                items.value = ReportItem(
                    sendingMessage,
                    id, ItemState.ADD_ITEM
                )
                delay(150)
            }
        }
    }
}
