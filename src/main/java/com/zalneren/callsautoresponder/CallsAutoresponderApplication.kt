package com.zalneren.callsautoresponder

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.google.firebase.FirebaseApp
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase
import com.zalneren.callsautoresponder.db.repository.BlockListRepository
import com.zalneren.callsautoresponder.db.repository.ContactListsRepository
import com.zalneren.callsautoresponder.db.repository.MessageRepository
import com.zalneren.callsautoresponder.db.repository.ProfilesRepository
import com.zalneren.callsautoresponder.db.repository.SendingMessagesRepository
import com.zalneren.callsautoresponder.db.repository.StatusesRepository
import com.zalneren.smsautoreplytextmessagepro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logstore.LogWriter
import unnamed.AppBroadcastReceiver
import unnamed.AppConfig
import unnamed.Logger2
import unnamed.NotificationHandler
import unnamed.SentCacheRepository
import unnamed.ServiceProvider
import unnamed.TaskScheduler
import unnamed.UserStateUtils
import java.util.Properties

/**
 * The app's Application: loads the variant flags of AppConfig from assets/app.properties, applies
 * the theme and keeps the process-wide scope.
 */
class CallsAutoresponderApplication : Application(), androidx.work.Configuration.Provider {

    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @JvmField
    val applicationScope: CoroutineScope = scope

    override fun onCreate() {
        super.onCreate()
        instance = this
        // What Firebase's start-up provider does (library manifests are not merged in this build).
        FirebaseApp.initializeApp(this)
        appTitle = getString(R.string.app_name)
        AppConfig.properties = Properties().apply { assets.open("app.properties").use { load(it) } }
        Logger2.logContext(this)
        Logger2.log(TAG, "onCreate")
        applyTheme(this)
        currentLanguage = getPreferences(this).getString(LANGUAGE_KEY, null)
        // Toasts sent by the engine (ProfileState.showStatusMessage), and the setup that waits for
        // the user to unlock the device.
        ContextCompat.registerReceiver(this, AppBroadcastReceiver(0), IntentFilter("ACTION_SHOW_TOAST"), ContextCompat.RECEIVER_NOT_EXPORTED)
        if (UserStateUtils.isUserUnlocked(this)) {
            NotificationHandler.sharedLock.getNotificationHandler(this)
        } else {
            registerReceiver(AppBroadcastReceiver(1), IntentFilter(Intent.ACTION_USER_UNLOCKED))
        }
    }

    // The database and the repositories, each made on first use by ServiceProvider (by its id).
    private val database: Lazy<CallsAutoresponderDataBase> = provide(0)
    private val messageRepositoryHolder: Lazy<MessageRepository> = provide(2)
    private val profilesRepositoryHolder: Lazy<ProfilesRepository> = provide(3)
    private val statusesRepositoryHolder: Lazy<StatusesRepository> = provide(5)
    private val blockListRepositoryHolder: Lazy<BlockListRepository> = provide(8)

    /** 3 when AppConfig.hasKeywords, else 1. */
    @JvmField
    val profileLimit: Lazy<Int> = provide(6)

    @JvmField
    val taskScheduler: Lazy<TaskScheduler> = provide(7)

    @JvmField
    val sentCacheRepository: Lazy<SentCacheRepository> = provide(11)

    fun getDatabase(): CallsAutoresponderDataBase = database.value

    val profilesRepository: ProfilesRepository
        @JvmName("profilesRepository") get() = profilesRepositoryHolder.value

    fun getProfilesRepository(): ProfilesRepository = profilesRepositoryHolder.value

    fun getStatusesRepository(): StatusesRepository = statusesRepositoryHolder.value

    fun getStatusRepository(): StatusesRepository = statusesRepositoryHolder.value

    val messageRepository: MessageRepository
        @JvmName("messageRepository") get() = messageRepositoryHolder.value

    fun getMessageRepository(): MessageRepository = messageRepositoryHolder.value

    val blockListRepository: BlockListRepository
        get() = blockListRepositoryHolder.value

    @Suppress("UNCHECKED_CAST")
    private fun <T> provide(id: Int): Lazy<T> = lazy(ServiceProvider(this, id) as () -> T)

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

        private const val LANGUAGE_KEY = "language_key"

        /** Stores the language code ("-r" form) chosen in the settings; onCreate loads it. */
        @JvmStatic
        fun saveLanguage(context: Context, language: String) {
            getPreferences(context).edit().putString(LANGUAGE_KEY, language).apply()
        }

        @JvmStatic
        fun getVersionName(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

        @JvmStatic
        fun getDeviceInfo(context: Context): String =
            "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT}), " +
                "app ${getVersionName(context)}, language ${currentLanguage ?: java.util.Locale.getDefault().language}"

        /** The service that SendMmsService hands the queued replies to (TransactionType 128 = send). */
        @JvmStatic
        fun getTransactionServiceClass(): Class<*> = com.zalneren.callsautoresponder.response.TransactionService::class.java

        @JvmStatic
        fun getTransactionServiceAction(): String = com.zalneren.callsautoresponder.response.TransactionService.ACTION_SEND
    }

    /** The log store that ServerRequestService sends from (action all_logs). */
    val logWriter: LogWriter by lazy { LogWriter(this) }

    private val sendingMessagesRepositoryHolder: Lazy<SendingMessagesRepository> = provide(1)
    private val contactListsRepositoryHolder: Lazy<ContactListsRepository> = provide(9)

    /** The sent-reply reports (sending_mms_v2). */
    val sendingMessagesRepository: SendingMessagesRepository
        get() = sendingMessagesRepositoryHolder.value

    /** The contact lists of the statuses (contact_lists_2). */
    val contactListsRepository: ContactListsRepository
        get() = contactListsRepositoryHolder.value

    /** The working-profile id (table currentWorkingProfile) that the engine reads and writes. */
    val workingProfileRepository: unnamed.WorkingProfileRepository by lazy {
        unnamed.WorkingProfileRepository(getDatabase().workingProfileDao())
    }

    /** WorkManager starts on first use with the default setup (WriteLogWorker, PromoNotificationWorker, MediaWorker). */
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().build()
}
