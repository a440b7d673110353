package com.zalneren.callsautoresponder.viewmodel

/**
 * One result of StatusDetailsViewModel: what happened, to which status, and the caller's tag
 * (the SaveAction of a save).
 */
data class StatusDetailsUiState(
    val itemState: StatusDetailsItemState,
    val id: Int?,
    val tag: Any? = null,
)
