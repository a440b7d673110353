/*
 * Gives read access to statuses for a list view, forwarding every call to the StatusesRepository
 * that Factory takes from the application. No results are cached here.
 */
package com.zalneren.callsautoresponder.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.repository.StatusesRepository

class StatusListViewModel(private val statusesRepository: StatusesRepository) : ViewModel() {
    companion object {
        @JvmField
        val Factory = viewModelFactory {
            initializer {
                val app = (this[APPLICATION_KEY] as CallsAutoresponderApplication)
                StatusListViewModel(app.getStatusesRepository())
            }
        }
    }

    fun getDefaultStatus() = statusesRepository.getDefault()
    fun getStatusById(statusId: Int) = statusesRepository.getStatus(statusId)
    /**
     * Each call wraps the repository flow in a new LiveData, so observe one returned instance
     * rather than calling this again on every use.
     */
    fun getStatuses() = statusesRepository.statuses.asLiveData()
}
