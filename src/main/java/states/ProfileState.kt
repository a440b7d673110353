package states

import com.zalneren.callsautoresponder.viewmodel.ProfileViewItemState

/** Result of a profile save: its state and the id the save returned. */
data class ProfileState(val profileViewItemState: ProfileViewItemState, val newTasksSaveStatusId: Int?)
