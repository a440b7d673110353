/*
 * Each instance carries one parsed notification into a coroutine. When the coroutine runs, it
 * hands the notification to NotificationReceiver.replyAndShowNotificationSync together with the
 * data's group name.
 */
package unnamed

import android.app.Notification
import android.app.PendingIntent
import android.graphics.Bitmap
import android.service.notification.StatusBarNotification
import com.zalneren.callsautoresponder.service.NotificationReceiver
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Reply coroutine for WhatsApp (type 3) and WhatsApp Business (type 4) notifications. The data
 * holder is shared with the receiver that parsed it.
 */
class WhatsAppNotificationLambda(
    private val receiver: NotificationReceiver,
    private val notification: Notification,
    private val messageType: Int,
    private val dataRef: Ref.ObjectRef<NotificationData?>,
    private val timestamp: Long,
    private val contentIntent: PendingIntent?,
    private val statusBarNotification: StatusBarNotification,
    private val iconBitmap: Bitmap?,
    private val subId: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The holder is read when the coroutine runs, not when it is built, so whatever the
        // receiver last stored there is used; a null element ends the coroutine with no reply.
        val data = dataRef.element ?: return
        NotificationReceiver.replyAndShowNotificationSync(
            receiver, notification, messageType, 1, data, timestamp,
            contentIntent, statusBarNotification, data.groupName, iconBitmap, subId
        )
    }
}
