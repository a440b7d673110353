/*
 * Shows the app's settings screen and reacts to changes in its language, theme and default-profile
 * entries. onCreatePreferences inflates the screen from device-protected storage, caches the three
 * list preferences, fills their summaries and registers the fragment as a listener on the app's
 * shared preferences; onDestroy unregisters it and cancels the job. The default-profile list takes
 * its entries from the observed status list. Each update launches a coroutine on the fragment's
 * job that reads the stored default status id on the IO dispatcher and then selects it on the main
 * thread.
 */
package com.zalneren.callsautoresponder.screen

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.screen.preference.LanguageListPreference
import com.zalneren.callsautoresponder.viewmodel.ProfileViewModel
import com.zalneren.callsautoresponder.viewmodel.StatusListViewModel
import com.zalneren.smsautoreplytextmessagepro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import unnamed.Logger2 as Logger
import unnamed.StatusEntity as Status

/**
 * User preferences fragment
 */
class SettingsFragment : PreferenceFragmentCompat(), OnSharedPreferenceChangeListener, CoroutineScope {

    private lateinit var job: Job
    /**
     * Joining the job with the main dispatcher means launched coroutines run on the UI thread and
     * stop when the job is cancelled. The job is only assigned in onCreatePreferences, so
     * launching before that hits an uninitialized lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private var sharedPreferences: SharedPreferences? = null

    private var darkModePreference: ListPreference? = null
    private var defaultProfilePreference: ListPreference? = null
    private var languagePreference: LanguageListPreference? = null

    private val statusListViewModel: StatusListViewModel by viewModels { StatusListViewModel.Factory }
    private val profileViewModel: ProfileViewModel by viewModels { ProfileViewModel.Factory }

    companion object {
        private const val TAG = "SettingsFragment"
        private const val KEY_HAS_DEFAULT = "has_default"
    }

    override fun onDestroy() {
        // This relies on onCreatePreferences having already set sharedPreferences and registered
        // this listener.
        sharedPreferences!!.unregisterOnSharedPreferenceChangeListener(this)
        // The coroutines launched here end with the fragment.
        job.cancel()
        super.onDestroy()
    }

    /**
     * Keys are compared against the same literals passed to findPreference. A null key matches no
     * branch and is only logged.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        Logger.log(TAG, "onSharedPreferenceChanged key=$key")
        if (key == "language_key") {
            languagePreference?.let {
                Logger.log(TAG, "Language changed to ${it.value}")
                updateLanguageSummary()
                // Recreating the activity rebuilds its views so the newly chosen language is used.
                activity?.recreate()
            }
        } else if (key == "dark_mode_key") {
            if (darkModePreference != null) {
                Logger.log(TAG, "Theme is " + darkModePreference!!.key + " - " + darkModePreference!!.value)
                updateThemeSummary()
                CallsAutoresponderApplication.applyTheme(requireContext())
            }
        } else if (key == "default_profile_key") {
            if (defaultProfilePreference != null) {
                Logger.log(TAG, "Set default profile to " + defaultProfilePreference?.key + " - " + defaultProfilePreference?.value)
                // The value is a status id stored as text by updateStatusList, so "7" is passed on
                // as 7.
                defaultProfilePreference?.value?.toInt()?.let {
                    profileViewModel.setDefaultProfileStatusId(it)
                }
                updateDefaultProfileSummary()
            }

        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Logger.log(TAG, "onCreatePreferences rootKey=$rootKey")
        job = Job()
        // When there are no arguments, the result is true and the entry stays visible. When
        // arguments exist without the flag, getBoolean returns false and the entry is hidden.
        val asDefault = arguments?.getBoolean(KEY_HAS_DEFAULT) != false

        // Before the preferences are inflated, so that they are read from device-protected storage.
        preferenceManager.setStorageDeviceProtected()
        setPreferencesFromResource(R.xml.preferences, rootKey)

        sharedPreferences = CallsAutoresponderApplication.getPreferences(requireContext())
        // Switches the root to the nested screen with the key "preferenceScreen" inside the
        // inflated XML.
        setPreferenceScreen(findPreference<PreferenceScreen>("preferenceScreen"))

        darkModePreference = findPreference<ListPreference>("dark_mode_key")
        defaultProfilePreference = findPreference<ListPreference>("default_profile_key")
        languagePreference = findPreference<LanguageListPreference>("language_key")
        updateThemeSummary()
        updateLanguageSummary()
        sharedPreferences!!.registerOnSharedPreferenceChangeListener(this)

        defaultProfilePreference?.let {
            // Visibility is written only when it differs from the current state.
            if (it.isVisible != asDefault)
                it.isVisible = asDefault
        }

        // Observing with the fragment as owner ties the updates to its lifecycle, and each emitted
        // list rebuilds the default-profile choices.
        statusListViewModel.getStatuses().observe(this) { statusList ->
            updateStatusList(statusList)
        }
    }

    private fun updateLanguageSummary() {
        languagePreference?.let {
            val language = it.entry?.toString() ?: ""
            if (language.isNotEmpty()) {
                // The literal "%s" in the template is replaced with the selected entry's label.
                // Nothing is set while no entry is selected.
                it.summary = getString(R.string.settings_set_language_summary).replace("%s", language)
            }
        }
    }

    private fun updateThemeSummary() {
        darkModePreference?.let { preference ->
            val value = preference.value
            var summary = resources.getString(R.string.display_theme_system_default_summary)
            // A value of "1" gives the light summary and "2" the dark one. Any other value,
            // including null, keeps the system-default summary.
            if (value == "1") {
                summary = resources.getString(R.string.display_theme_light_summary)
            } else if (value == "2") {
                summary = resources.getString(R.string.display_theme_dark_summary)
            }
            preference.summary = summary
        }
    }

    private fun updateDefaultProfileSummary() {
        defaultProfilePreference?.let { preference ->
            val template = resources.getString(R.string.use_as_default_summary)
            preference.summary = template.replace("%s", preference.entry.toString())
        }
    }

    /**
     * The stored id is read on IO, away from the UI thread, and the preference is written back on
     * Main, where preference objects must be touched.
     */
    private suspend fun updateDefaultStatusId() {
        val defaultStatusId = withContext(Dispatchers.IO) {
            profileViewModel.getDefaultProfileStatusId()
        }
        Logger.log(TAG, "updateDefaultStatusId to $defaultStatusId")
        withContext(Dispatchers.Main) {
            defaultProfilePreference?.setDefaultValue(defaultStatusId)
            defaultProfilePreference?.value = defaultStatusId.toString()
            updateDefaultProfileSummary()
        }
    }

    private fun updateStatusList(statusList: List<Status>?) {
        Logger.log(TAG, "updateStatusList")
        statusList?.let {
            // Both arrays are indexed in parallel. For example, statuses (5, "Meeting") and (7,
            // "Driving") give entries ["Meeting", "Driving"] and values ["5", "7"]. A null list
            // leaves the preference unchanged.
            val statusNames = arrayOfNulls<String>(it.size)
            val statusValues = arrayOfNulls<String>(it.size)
            for ((index, status) in it.withIndex()) {
                statusNames[index] = status.name
                statusValues[index] = status.id.toString()
            }
            defaultProfilePreference?.entries = statusNames
            defaultProfilePreference?.entryValues = statusValues
            // Entries are set before this runs, so the selected id can be matched to a label when
            // the summary is built.
            launch {
                updateDefaultStatusId()
            }
        }
    }
}
