package viewstate

import com.zalneren.callsautoresponder.viewmodel.MainItemState

/** State of the main screen's data, posted by MainViewModel. */
data class MainItem(val state: MainItemState)
