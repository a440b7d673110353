package com.zalneren.callsautoresponder.viewmodel

/** Stages of the main screen's data. */
enum class MainItemState {
    INITIALIZED
}
