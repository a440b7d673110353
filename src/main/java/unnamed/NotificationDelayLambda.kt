/*
 * Calls NotificationReceiver.replyAndShowNotificationSync with one of three argument sets chosen
 * by i. Branches 0 and 1 call it at once with the stored startTime and differ only in the third
 * argument, 8 or 10. Any other value of i waits first and passes 1 instead. Every branch passes
 * the notification's own content intent and null in the ninth position.
 */
package unnamed

import android.app.Notification
import android.graphics.Bitmap
import android.service.notification.StatusBarNotification
import com.zalneren.callsautoresponder.service.NotificationReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class NotificationDelayLambda(
    private val receiver: NotificationReceiver,
    private val notification: Notification,
    private val handler: NotificationData,
    private val statusBarNotification: StatusBarNotification,
    private val bitmap: Bitmap?,
    private val notificationId: Int,
    private val startTime: Long,
    private val i: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when(i) {
            0 -> NotificationReceiver.replyAndShowNotificationSync(
                receiver,
                notification,
                8,
                1,
                handler,
                startTime,
                notification.contentIntent,
                statusBarNotification,
                null,
                bitmap,
                notificationId
            )

            1 -> NotificationReceiver.replyAndShowNotificationSync(
                receiver,
                notification,
                10,
                1,
                handler,
                startTime,
                notification.contentIntent,
                statusBarNotification,
                null,
                bitmap,
                notificationId
            )

            else -> {
                val start = System.currentTimeMillis()
                Logger2.debug("NotificationReceiver", "SMS process started. Delaying to allow PhoneStateReceiver precedence. Start: $start")

                // The log text gives the reason for this one-second suspension: it lets the
                // phone-state receiver act first, and it ends early if the coroutine is cancelled.
                delay(1000)

                val end = System.currentTimeMillis()
                Logger2.debug("NotificationReceiver", "SMS process resumed after ${end - start}ms delay. End: $end")

                // This path passes the timestamp taken after the delay, so the stored startTime is
                // not used here.
                NotificationReceiver.replyAndShowNotificationSync(
                    receiver,
                    notification,
                    1,
                    1,
                    handler,
                    end,
                    notification.contentIntent,
                    statusBarNotification,
                    null,
                    bitmap,
                    notificationId
                )
            }
        }
    }
}
