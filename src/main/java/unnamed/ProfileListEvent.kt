package unnamed

/** What happened to a profile of the list; the screen then tells the engine. */
enum class ProfileListEventKind { ITEM_ACTIVATE, ITEM_SAVED_AND_ACTIVATE }

class ProfileListEvent(val type: ProfileListEventKind, val profileId: Int?)
