/*
 * Shows a sequence of promo notifications on a schedule by using WorkManager. setupPromoWorks
 * first calls PromoNotifier.setup, then enqueues a one-time request for each entry in the
 * promo_time array and tags each request with that entry's index as "promo_index". When a request
 * runs, doWork reads the index back, has a new PromoNotifier prepare the notification for that
 * index and then show it, in that order.
 */
package com.zalneren.callsautoresponder.callreceiver

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zalneren.smsautoreplytextmessagepro.R
import java.util.concurrent.TimeUnit
import r6.PromoNotifier
import unnamed.Logger2 as Logger

class PromoNotificationWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        // If the input data has no "promo_index" key, this defaults to 0, so the request shows the
        // first promo.
        val promoIndex: Int = inputData.getInt("promo_index", 0)
        Logger.debug("PromoNotificationWorker", "doWork $promoIndex")
        val promoNotifier = PromoNotifier(context)
        promoNotifier.prepareNotification(promoIndex)
        promoNotifier.showNotification()
        // Reports success without checking what the notifier did, so this worker never asks
        // WorkManager for a retry.
        return Result.success()
    }

    companion object {

        // Schedules one delayed promo notification per entry of R.array.promo_time (delays in days).
        fun setupPromoWorks(context: Context?) {
            Logger.debug("PromoNotificationWorker", "setupPromoWorks")
            context?.let { context ->
                PromoNotifier.setup(context)
                val workManager = WorkManager.getInstance(context)
                // For example, promo_time {1, 3} enqueues index 0 due one day after this call and
                // index 1 due three days after it. Plain enqueue is not unique work, so each call
                // adds a full new set.
                context.resources.getIntArray(R.array.promo_time).forEachIndexed { index, dayFromStart ->
                    val promoWorkData = Data.Builder()
                        .putInt("promo_index", index)
                        .build()
                    val delayRequest = OneTimeWorkRequest.Builder(PromoNotificationWorker::class.java)
                        .setInputData(promoWorkData)
                        .setInitialDelay(dayFromStart.toLong(), TimeUnit.DAYS)
                        .build()
                    workManager.enqueue(delayRequest)
                    Logger.debug("PromoNotificationWorker", "enqueue promoWork $index in $dayFromStart days")
                }
            }
        }

    }
}
