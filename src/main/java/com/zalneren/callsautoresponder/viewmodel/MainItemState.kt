package com.zalneren.callsautoresponder.viewmodel

/**
 * Single state posted by MainViewModel.initialize().
 */
enum class MainItemState {
    INITIALIZED
}
