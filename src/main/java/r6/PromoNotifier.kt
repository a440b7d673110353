/*
 * Builds and shows the promo notification in two steps, and prepareNotification must run before
 * showNotification. The title and the text come from the same index of two string arrays, so
 * promoIndex has to be valid for both. setup creates the promo channel once the system supports
 * channels.
 */
package r6

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.zalneren.callsautoresponder.screen.SupportUs
import com.zalneren.smsautoreplytextmessagepro.R
import unnamed.NotificationHandler

/** The promo notification of PromoNotificationWorker: title and text of the promo index; a tap opens SupportUs. */
class PromoNotifier(private val context: Context) {
    private var notification: Notification? = null

    fun prepareNotification(promoIndex: Int) {
        // The request code is the notification id, and FLAG_UPDATE_CURRENT lets a later prepare
        // reuse the same PendingIntent. Its mutability flag has to be set explicitly on newer
        // Android versions.
        val intent = PendingIntent.getActivity(context, PROMO_NOTIFICATION_ID,
            Intent(context, SupportUs::class.java), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        notification = NotificationCompat.Builder(context, CHANNEL_PROMO)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(context.resources.getStringArray(R.array.promo_title)[promoIndex])
            .setContentText(context.resources.getStringArray(R.array.promo_text)[promoIndex])
            .setContentIntent(intent)
            .setAutoCancel(true)
            .build()
    }

    fun showNotification() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(PROMO_NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL_PROMO = "promo_channel"
        /**
         * Fixed id, so a newer promo replaces the one still shown.
         */
        const val PROMO_NOTIFICATION_ID = 21

        /** Creates the promo channel (API 26 and later). */
        @JvmStatic
        fun setup(context: Context) {
            // Notification channels exist only from Android 8.0. Earlier versions ignore the
            // builder's channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationHandler(context).createNotificationChannel(R.string.promo_notification_channel,
                    NotificationManager.IMPORTANCE_DEFAULT, CHANNEL_PROMO)
            }
        }
    }
}
