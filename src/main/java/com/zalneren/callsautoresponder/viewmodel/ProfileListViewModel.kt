/*
 * Sits between the profile screens and ProfilesRepository. Each write (delete, save, activate) is
 * logged and then run as a coroutine in viewModelScope, so pending work is cancelled when the view
 * model is cleared. Reads come from the repository's profiles flow, exposed both raw and as
 * LiveData. Activation is handed to ProfileActivateCoroutine, which receives this view model
 * itself.
 */
package com.zalneren.callsautoresponder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY

import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.repository.ProfilesRepository
import unnamed.ProfileActivateCoroutine

import unnamed.ProfileListEvent
import unnamed.ProfileListEventKind
import unnamed.ProfilerEntity as Profile
import unnamed.ProfileListItem as ProfileItem

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import unnamed.Logger2 as Logger

class ProfileListViewModel(private val profilesRepository: ProfilesRepository) : ViewModel() {

    /**
     * Read-only getter returning the same repository instance passed to the constructor.
     */
    val repository: ProfilesRepository get() = profilesRepository

    /** Profiles saved and activated, or activated, for the screen to tell the engine. */
    val events = MutableLiveData<ProfileListEvent>()

    /** The rows of the profile list. */
    val profileListState = profilesRepository.profiles

    /**
     * Built once at construction, so every getProfiles call returns the same LiveData, and the
     * flow is collected only while that LiveData has active observers.
     */
    private val profiles = profilesRepository.profiles.asLiveData()

    fun deleteItemsById(markForDeleteIds: List<Int>) {
        Logger.log("ProfileListViewModel", "deleteItemsById markForDeleteIds:" + markForDeleteIds);
        // Fire-and-forget: the function returns before deletion finishes, and nothing awaits the
        // Deferred.
        viewModelScope.async {
            profilesRepository.deleteAll(markForDeleteIds)
        }
    }

    /**
     * Returns the Job, so a caller can join it to know the delete has run.
     */
    fun deleteProfileById(id: Int) = viewModelScope.launch {
        Logger.log("ProfileListViewModel", "removeProfileById $id")
        profilesRepository.delete(id)
    }

    fun getProfiles(): LiveData<List<ProfileItem>> = profiles

    /**
     * Suspends in the caller's coroutine rather than viewModelScope, so the caller gets the list
     * directly and owns its cancellation.
     */
    suspend fun loadProfilesById(id: Int): List<Profile> {
        return profilesRepository.loadProfiles(id);
    }

    fun save(entity: Profile) = viewModelScope.launch {
        Logger.log("ProfileListViewModel", "save ${entity.describe()}")
        profilesRepository.save(entity)
    }

    /**
     * The repository both stores the entity and marks it active; the log line is the same as in
     * save.
     */
    fun saveAndActivate(entity: Profile) = viewModelScope.launch {
        Logger.log("ProfileListViewModel", "save ${entity.describe()}")
        profilesRepository.saveAndActivate(entity)
    }

    /**
     * Only writes the flag; unlike activateProfile, nothing here touches events.
     */
    fun setActive(id: Int, active: Boolean) = viewModelScope.launch {
        Logger.log("ProfileListViewModel", "setActive $id $active")
        profilesRepository.setActive(id, active)
    }

    /**
     * Marks the profile active; with [preActive] the screen is told, so that it sends the engine
     * its start.
     */
    fun activateProfile(id: Int, preActive: Boolean) =
        viewModelScope.launch(block = ProfileActivateCoroutine(id, this, preActive))

    companion object {
        // Same pattern as MessageViewModel.Factory but without @JvmField, so Java reaches it
        // through the Companion getter.
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                (this[APPLICATION_KEY] as CallsAutoresponderApplication).run {
                    ProfileListViewModel(profilesRepository)
                }
            }
        }
    }
}
