/*
 * Runs MainActivity's start-up checks in order and then either finishes the activity or
 * initialises the app. It first suspends on the Play age-signals request, unless the
 * user_age_checked preference already settles it. If the age check does not restrict the user, a
 * one-time check can send the user to CheckInstalledMessangersActivity when the default SMS app is
 * in neither supported package list. capturedD then picks between the normal path and the
 * first-run path. Each path either shows help and finishes, or sets run_status 4, clears the
 * BooleanRef in capturedE and runs initialize.
 */
package unnamed

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.callreceiver.PromoNotificationWorker
import com.zalneren.callsautoresponder.callreceiver.UpdateReceiver
import com.zalneren.callsautoresponder.screen.CheckInstalledMessangersActivity
import com.zalneren.callsautoresponder.screen.MainActivity
import com.zalneren.callsautoresponder.service.NotificationReceiver
import com.zalneren.callsautoresponder.viewmodel.MainViewModel
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import androidx.lifecycle.ViewModelProvider
import unnamed.Logger2 as AppLog

/**
 * The start-up work of MainActivity (age check, default SMS app check, help and first run): the
 * app's case 10 of the merged LifecycleFlowSource, whose other cases are library code that stays
 * out of the build.
 */
class StartupCoroutine(
    var capturedC: Any?,
    var capturedD: Any?,
    val capturedE: Any?,
    val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Only caseIndex 10 does any work; any other value returns at once without touching the
     * captured values.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            10 -> {
                val activity = capturedC as MainActivity
                delay(500L)
                // The coroutine stays suspended until the continuation is resumed. true means
                // restricted. When the request is made, the continuation goes to AgeCheckCallback,
                // so resumption depends on that callback.
                val ageRestricted: Boolean = suspendCancellableCoroutine { continuation ->
                    if (!activity.settings.prefs.getBoolean("user_age_checked", false)) {
                        val callback = AgeCheckCallback(activity, continuation)
                        AppLog.d("AgeSignalsHelper", "checkAndRequestAgeSignals")
                        val onResult = DispatchFunction(1, activity, callback)
                        AppLog.d("AgeSignalsHelper", "requestAgeSignalsAccess")
                        val task = AgeSignalsManagerFactory.create(activity).requestAgeSignalsAccess(activity)
                        // The same result function gets the access status on success and the
                        // error code on failure.
                        val onSuccess = AgeSignalsCallback(onResult, 1)
                        // Success and failure both end in onResult. On failure, an exception that
                        // is not an AgeSignalsException passes a null error code.
                        task.addOnSuccessListener { onSuccess.invoke(it) }
                            .addOnFailureListener { onResult.invoke((it as? AgeSignalsException)?.errorCode) }
                    } else {
                        // When the preference is already set, no request is made and the result is
                        // not restricted.
                        continuation.resumeWith(Result.success(false))
                    }
                }
                if (ageRestricted) {
                    AppLog.d("MainActivity", "Show age restriction screen")
                    // On restriction the activity finishes, and no SMS, help or run-status step
                    // runs.
                    activity.finish()
                } else {
                    if (activity.settings.prefs.getBoolean("check_existing_implemented_sms_messanger", false)) {
                        // The flag is cleared before the check runs, so the check happens once per
                        // arming. The first-run path arms it again for the next start.
                        activity.settings.putBoolean("check_existing_implemented_sms_messanger", false, true)
                        val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(activity)
                        AppLog.d("MainActivity", "defaultSmsAppPackage " + defaultSmsPackage)
                        // A null or empty default package fails this test and counts as supported,
                        // so start-up continues.
                        if (defaultSmsPackage != null && defaultSmsPackage.length != 0 &&
                            !NotificationReceiver.smsPackages.contains(defaultSmsPackage) &&
                            !NotificationReceiver.messengerPackages.contains(defaultSmsPackage)
                        ) {
                            AppLog.d(
                                "MainActivity",
                                "hasInstalledImplementedMessenger " + defaultSmsPackage + " is NOT implemented messenger app"
                            )
                            val bundle = Bundle()
                            bundle.putString("default_sms_package", defaultSmsPackage)
                            val analyticsWrapper = activity.analyticsWrapper
                            // The analytics event is skipped when the wrapper or its analytics
                            // object is null. The redirect still happens either way.
                            if (analyticsWrapper != null) {
                                val analytics = analyticsWrapper.analytics
                                if (analytics != null) {
                                    analytics.logEvent("unsupported_default_sms_package", bundle)
                                }
                            }
                            activity.startActivity(Intent(activity, CheckInstalledMessangersActivity::class.java))
                            AppLog.d("MainActivity", "Show existing implemented messenger error")
                            activity.finish()
                            // This return skips the help, first-run and initialize steps for this
                            // start.
                            return
                        }
                        AppLog.d(
                            "MainActivity",
                            "hasInstalledImplementedMessenger " + defaultSmsPackage + " is implemented messenger app"
                        )
                    }
                    // A capturedD of 1 (first run) hands off to the main dispatcher instead of
                    // the help and first-run handling.
                    if ((capturedD as Int) != 1) {
                        if (MainActivity.shouldShowHelp(activity)) {
                            // run_status 3 is stored before the help decision. When
                            // showHelpIfFirstStart returns false, this branch neither finishes nor
                            // initialises.
                            activity.settings.putInt(3, "run_status")
                            if (MainActivity.showHelpIfFirstStart(activity)) {
                                AppLog.d("MainActivity", "Show help screen")
                                activity.finish()
                            }
                        } else {
                            // Status 4 marks the run as done before the first data event is
                            // posted and the database is initialised.
                            AppLog.d("MainActivity", "RUN_STATUS set RUN_STATUS_DONE")
                            activity.settings.putInt(4, "run_status")
                            (capturedE as BooleanRef).element = false
                            initialize(activity)
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            // First run: the help opens when the settings ask for it on start,
                            // otherwise the run is marked done as above.
                            // The promo works count their days from this first start (pref show_links).
                            if (SettingsHandler.getInstance(activity).prefs.getBoolean("show_links", AppConfig.getBooleanProperty("SHOW_LINKS")))
                                PromoNotificationWorker.setupPromoWorks(activity)
                            // The update check and the default SMS app check (next start) are armed once, here;
                            // without exact alarms allowed, UpdateReceiver arms the check once they are.
                            if (Build.VERSION.SDK_INT < 31 || (activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms())
                                // This step runs only where exact alarms need no grant (API below
                                // 31) or the grant is present. The interval is 86,400,000 ms × 28
                                // = 2,419,200,000 ms.
                                UpdateReceiver.setUpdateAlarm(activity, AlarmManager.INTERVAL_DAY * 28, 2)
                            activity.settings.putBoolean("check_existing_implemented_sms_messanger", true, true)
                            activity.settings.putInt(3, "run_status")
                            if (MainActivity.showHelpIfFirstStart(activity)) {
                                AppLog.d("MainActivity", "Show help screen")
                                activity.finish()
                            } else {
                                activity.settings.putInt(4, "run_status")
                                (capturedE as BooleanRef).element = false
                                initialize(activity)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initialize(activity: MainActivity) {
        // The view model comes from the activity's ViewModelProvider, so it is the same instance
        // the activity gets with that factory. It is not a new instance per call.
        val mainViewModel = ViewModelProvider(activity, MainViewModel.factory)[MainViewModel::class.java]
        AppLog.d("MainViewModel", "newMainDataEvent.postValue")
        mainViewModel.initialize()
        initDb(activity.application as CallsAutoresponderApplication)
        AppLog.d("MainActivity", "==== For Init DB only")
    }

    companion object {
        /** Opens (and so creates or migrates) the database. */
        @JvmStatic
        fun initDb(application: CallsAutoresponderApplication) {
            // The returned database is discarded; only the side effect of opening it matters, and
            // that happens on the calling thread.
            application.getDatabase().openHelper.writableDatabase
        }
    }
}
