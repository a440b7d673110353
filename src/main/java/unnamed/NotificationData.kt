package unnamed

/**
 * Sender and text parsed from a posted messenger or SMS-app notification.
 */
data class NotificationData(
    var contactName: String? = null,
    var phoneNumber: String? = null,
    var groupName: String? = null,
    var text: String? = null,
    var isGroup: Boolean = false
)
