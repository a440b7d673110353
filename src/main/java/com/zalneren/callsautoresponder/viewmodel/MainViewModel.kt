/*
 * Holds the main screen's state as LiveData: initialize posts the single INITIALIZED stage, and
 * observers read it through getState.
 */
package com.zalneren.callsautoresponder.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import viewstate.MainItem

class MainViewModel : ViewModel() {

    companion object {

        /**
         * This factory builds a MainViewModel through an initializer that takes no arguments.
         */
        val factory = InitializerViewModelFactoryBuilder().apply {
            addInitializer(MainViewModel::class) {
                MainViewModel()
            }
        }.build()
    }

    private val state: MutableLiveData<MainItem> = MutableLiveData<MainItem>()

    fun initialize() {
        // postValue lets this run from any thread, and the value reaches observers later on the
        // main thread.
        state.postValue(MainItem(MainItemState.INITIALIZED))
    }

    fun getState(): LiveData<MainItem> {
        return state
    }
}
