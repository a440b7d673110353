/*
 * Carries one pending reply for any messenger type, given as messageType, and passes it to
 * NotificationReceiver.replyAndShowNotificationSync when the launched coroutine runs.
 */
package unnamed

import android.app.Notification
import android.graphics.Bitmap
import android.service.notification.StatusBarNotification
import com.zalneren.callsautoresponder.service.NotificationReceiver
import kotlinx.coroutines.CoroutineScope

/**
 * Reply coroutine for the messengers parsed by receiveGenericMessage; messageType tells which one.
 */
class GenericNotificationLambda(
    private val messageType: Int,
    private val subId: Int,
    private val timestamp: Long,
    private val data: NotificationData,
    private val notification: Notification,
    private val iconBitmap: Bitmap?,
    private val statusBarNotification: StatusBarNotification,
    private val receiver: NotificationReceiver
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The content intent is read from the notification when this runs, so no separate
        // PendingIntent is captured; data.groupName and subId are passed on unchanged.
        NotificationReceiver.replyAndShowNotificationSync(
            receiver, notification, messageType, 1, data, timestamp,
            notification.contentIntent, statusBarNotification, data.groupName, iconBitmap, subId
        )
    }
}
