/*
 * Exposes profile reads from ProfilesRepository directly and runs writes in viewModelScope. After
 * a save it publishes a ProfileState through the LiveData returned by getState. That state carries
 * ITEM_SAVED and the status id the repository returned. Changing the default status id is
 * fire-and-forget: it logs the change and emits no state. The companion Factory builds the view
 * model from the application's shared repository.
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
import com.zalneren.callsautoresponder.db.repository.ProfilesRepository
import kotlinx.coroutines.launch
import unnamed.ProfilerEntity as Profile
import states.ProfileState
import unnamed.Logger2 as AppLogger

class ProfileViewModel(private val profilesRepository: ProfilesRepository) : ViewModel() {

    private val state = MutableLiveData<ProfileState>()

    fun getDefaultProfileStatusId() = profilesRepository.defaultProfileStatusId()

    fun getProfile(id: Int) = profilesRepository.getProfile(id)

    fun getState(): LiveData<ProfileState> = state

    /**
     * Observers get exactly one ProfileState, set only after the repository save returns, so no
     * pending state is ever emitted; viewModelScope runs on the main dispatcher, which setting
     * LiveData value requires.
     */
    fun save(profile: Profile) = viewModelScope.launch {
        val saveStatusId = profilesRepository.save(profile)
        state.value = ProfileState(
            profileViewItemState = ProfileViewItemState.ITEM_SAVED,
            newTasksSaveStatusId = saveStatusId
        )
    }

    fun setDefaultProfileStatusId(id: Int) = viewModelScope.launch {
        AppLogger.log("ProfileViewModel", "setDefaultProfileStatus to $id")
        profilesRepository.setDefaultProfileStatusId(id)
    }


    companion object {
        /**
         * Reads the Application from the creation extras via APPLICATION_KEY; the cast throws if
         * the app is not CallsAutoresponderApplication.
         */
        val Factory: ViewModelProvider.Factory  = viewModelFactory {
            initializer {
                val application = this[APPLICATION_KEY] as CallsAutoresponderApplication
                ProfileViewModel(application.profilesRepository)
            }
        }
    }
}
