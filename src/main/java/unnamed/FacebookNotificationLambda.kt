/*
 * Carries one pending reply as a suspend function of a CoroutineScope, so a launched coroutine can
 * call NotificationReceiver.replyAndShowNotificationSync with the notification state captured at
 * construction.
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.graphics.Bitmap
import android.service.notification.StatusBarNotification
import com.zalneren.callsautoresponder.service.NotificationReceiver
import kotlinx.coroutines.CoroutineScope

/**
 * Reply coroutine for Facebook / Messenger notifications (message type 5).
 */
class FacebookNotificationLambda(
    private val receiver: NotificationReceiver,
    private val notification: Notification,
    private val data: NotificationData,
    private val timestamp: Long,
    private val contentIntent: PendingIntent?,
    private val statusBarNotification: StatusBarNotification,
    private val iconBitmap: Bitmap?,
    private val subId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Message type is fixed at 5. The content intent is the PendingIntent captured at
        // construction, not notification.contentIntent, and the group name comes from the captured
        // data.
        NotificationReceiver.replyAndShowNotificationSync(
            receiver, notification, 5, 1, data, timestamp,
            contentIntent, statusBarNotification, data.groupName, iconBitmap, subId
        )
    }
}
