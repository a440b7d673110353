package unnamed

/**
 * Sender parsed from a "group: name" or plain-name title.
 */
data class SenderInfo(
    val contactName: String?,
    val groupName: String?,
    val isGroup: Boolean
)
