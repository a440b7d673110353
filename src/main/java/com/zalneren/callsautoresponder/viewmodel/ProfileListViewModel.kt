package com.zalneren.callsautoresponder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY

import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.repository.ProfilesRepository

import entity.Profile
import entity.ProfileItem

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import logging.Logger

class ProfileListViewModel(private val profilesRepository: ProfilesRepository) : ViewModel() {

    /**
     * Built once per ViewModel, so every getProfiles call returns this same LiveData; collection
     * starts when an observer becomes active.
     */
    private val profiles = profilesRepository.getProfilesFlow().asLiveData()

    fun deleteItemsById(markForDeleteIds: ArrayList<Int>) {
        Logger.log("ProfileListViewModel", "deleteItemsById markForDeleteIds:" + markForDeleteIds);
        // Returns before the delete finishes; clearing the ViewModel cancels unfinished work.
        viewModelScope.async {
            profilesRepository.deleteProfiles(markForDeleteIds)
        }
    }

    fun deleteProfileById(id: Int) = viewModelScope.launch {
        Logger.log("ProfileListViewModel", "removeProfileById $id")
        profilesRepository.deleteProfile(id)
    }

    fun getProfiles(): LiveData<List<ProfileItem>> = profiles

    /**
     * Suspends, so it must be called from a coroutine; results come straight from the repository.
     */
    suspend fun loadProfilesById(id: Int): List<Profile> {
        return profilesRepository.getProfilesById(id);
    }

    fun save(entity: Profile) = viewModelScope.launch {
        Logger.log("ProfileListViewModel", "save ${entity.name}")
        profilesRepository.saveProfile(entity)
    }

    /**
     * The save and the activation happen in one repository call.
     */
    fun saveAndActivate(entity: Profile) = viewModelScope.launch {
        Logger.log("ProfileListViewModel", "save ${entity.name}")
        profilesRepository.saveAndActivateProfile(entity)
    }

    fun setActive(id: Int, active: Boolean) = viewModelScope.launch {
        Logger.log("ProfileListViewModel", "setActive $id $active")
        profilesRepository.setProfileActive(id, active)
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                (this[APPLICATION_KEY] as CallsAutoresponderApplication).run {
                    ProfileListViewModel(profilesRepository)
                }
            }
        }
    }
}
