package com.zalneren.callsautoresponder

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.zalneren.smsautoreplytextmessagepro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logstore.LogWriter
import unnamed.AppConfig
import unnamed.Logger2
import java.util.Properties

/**
 * The app's Application: loads the variant flags of AppConfig from assets/app.properties, applies
 * the theme and keeps the process-wide scope.
 */
class CallsAutoresponderApplication : Application() {

    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmField
    val applicationScope: CoroutineScope = scope

    override fun onCreate() {
        super.onCreate()
        instance = this
        appTitle = getString(R.string.app_name)
        AppConfig.properties = Properties().apply { assets.open("app.properties").use { load(it) } }
        Logger2.logContext(this)
        Logger2.log(TAG, "onCreate")
        applyTheme(this)
    }

    companion object {
        private const val TAG = "CallsAutoresponderApplication"

        @JvmField
        var instance: CallsAutoresponderApplication? = null

        @JvmField
        var appTitle: String = ""

        @JvmField
        var currentLanguage: String? = null

        @JvmStatic
        fun getInstance(): CallsAutoresponderApplication = instance!!

        @JvmStatic
        fun getContext(): Context = instance!!.applicationContext

        fun getAppContext(context: Context): Context = context.applicationContext

        /** Device-protected storage, so that settings and the database can be read before unlock. */
        @JvmStatic
        fun getStorageContext(context: Context): Context =
            if (Build.VERSION.SDK_INT >= 24) context.createDeviceProtectedStorageContext() else context

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(getStorageContext(context))

        /** dark_mode_key holds an AppCompatDelegate night mode: 1 light, 2 dark, -1 as the system. */
        @JvmStatic
        fun applyTheme(context: Context) {
            val mode = getPreferences(context).getString("dark_mode_key", null)?.toIntOrNull()
                ?: AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            AppCompatDelegate.setDefaultNightMode(mode)
        }

        @JvmStatic
        fun getApplicationLanguage(): String? = currentLanguage

        @JvmStatic
        fun getVersionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

        @JvmStatic
        fun getDeviceInfo(context: Context): String =
            "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT}), " +
                "app ${getVersionName(context)}, language ${currentLanguage ?: java.util.Locale.getDefault().language}"
    }

    /** The log store that ServerRequestService sends from (action all_logs). */
    val logWriter: LogWriter by lazy { LogWriter(this) }
}
