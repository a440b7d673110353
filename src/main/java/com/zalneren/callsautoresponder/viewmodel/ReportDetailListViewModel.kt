/*
 * Turns report data into a stream of per-item events on one LiveData. Initialization loads the
 * messages between two ids and emits an ADD_ITEM state for each one. Deletion removes each chosen
 * id, emitting a REMOVE_ITEM after each, then ends with a single FINISH_DELETE. Events are set one
 * at a time with a 100 ms pause between them. Because LiveData keeps only the latest value, an
 * observer that becomes active late sees just the newest event.
 */
package com.zalneren.callsautoresponder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.zalneren.callsautoresponder.db.repository.SendingMessagesRepository
import unnamed.ItemUpdateType as ItemState
import unnamed.Logger2 as AppLogger
import unnamed.ReportDetailState

class ReportDetailListViewModel(
    private val sendingMessagesRepository: SendingMessagesRepository
) : ViewModel() {

    private val state = MutableLiveData<ReportDetailState>()

    private var markedStartId: Int? = null
    private var markedEndId: Int? = null

    /**
     * Deletes run one after another in the set's iteration order, which HashSet does not define.
     * The closing FINISH_DELETE uses itemId 0 and no item as an end marker, and it is sent even
     * for an empty set.
     */
    fun deleteItemsById(markForDeleteIds: HashSet<Int>) {
        viewModelScope.async {
            markForDeleteIds.forEach { nextId ->
                sendingMessagesRepository.deleteMessage(nextId)
                state.value = ReportDetailState(
                    reportItem = null,
                    itemId = nextId,
                    state = ItemState.REMOVE_ITEM
                )
                // The pause stretches the batch out: for 5 ids, FINISH_DELETE arrives no sooner
                // than about 500 ms after the first delete.
                delay(100)
            }
            state.value = ReportDetailState(
                reportItem = null,
                itemId = 0,
                state = ItemState.FINISH_DELETE
            )
        }
    }

    fun getState(): LiveData<ReportDetailState> = state

    fun initialization(
        startId: Int?,
        endId: Int?
    ) {
        // Both bounds are stored before the null check, so they are recorded even when loading is
        // skipped.
        markedStartId = startId
        markedEndId = endId

        viewModelScope.launch {
            // If either bound is null, nothing is loaded and no state is emitted; past this check,
            // smart casts make both bounds non-null for loadItems.
            when {
                startId == null -> {
                    return@launch
                }
                endId == null -> {
                    return@launch
                }
            }
            val dataList = sendingMessagesRepository.loadItems(startId, endId)
            AppLogger.log(
                "ReportDetailListViewModel", 
                "initialization dataList size=${dataList.size}"
            )
            for (reportData in dataList) {
                // Items without an id are skipped silently and cost no delay.
                reportData.id?.let { newItemId ->
                    state.value = ReportDetailState(
                        reportItem = reportData,
                        itemId = newItemId,
                        state = ItemState.ADD_ITEM
                    )
                    delay(100)
                }
            }
        }
    }

    companion object {
        val Factory: ViewModelProvider.Factory  = viewModelFactory {
            initializer {
                val application = this[APPLICATION_KEY] as CallsAutoresponderApplication
                ReportDetailListViewModel(application.sendingMessagesRepository)
            }
        }
    }
}
