/*
 * Shows settings inflated from an XML resource and keeps each list preference's summary in step
 * with its value. Changes reach onSharedPreferenceChanged, which refreshes a summary and then
 * recreates the activity for language, reapplies the theme, or stores the parsed default profile
 * id on the IO dispatcher. In the other direction, each emission of the settings view model's flow
 * reads that id back into the preference. A Job made in onCreatePreferences and cancelled in
 * onDestroy bounds coroutines launched on the fragment's own scope.
 */
package unnamed

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.screen.preference.LanguageListPreference
import com.zalneren.smsautoreplytextmessagepro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class SettingsFragment : PreferenceFragmentCompat(), CoroutineScope, SharedPreferences.OnSharedPreferenceChangeListener {

    private lateinit var job: Job

    /**
     * Built from job on each access, so launch calls on this scope need onCreatePreferences to
     * have run first; cancelling job in onDestroy stops them all.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private val settingsViewModel: SettingsViewModel by viewModels { SettingsViewModel.Factory }
    private val profilesViewModel: ProfilesViewModel by viewModels { ProfilesViewModel.Factory }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        AppLogger.log(TAG, "onCreatePreferences rootKey=$rootKey")
        job = Job()
        // True when there are no arguments or has_default is absent or true; only an explicit
        // false hides the default-profile preference below.
        val asDefault = arguments?.getBoolean(KEY_HAS_DEFAULT) != false

        // Points the preference manager at device-protected storage before the XML is inflated, so
        // the inflated preferences read and write there.
        preferenceManager.setStorageDeviceProtected()
        setPreferencesFromResource(R.xml.preferences, rootKey)

        prefs = CallsAutoresponderApplication.getPreferences(requireContext())
        preferenceScreen = findPreference<PreferenceScreen>("preferenceScreen")
        darkModePref = findPreference("dark_mode_key")
        languagePref = findPreference("language_key")
        defaultProfilePref = findPreference("default_profile_key")

        updateThemeSummary()
        updateLanguageSummary()
        prefs!!.registerOnSharedPreferenceChangeListener(this)

        defaultProfilePref?.let {
            if (it.isVisible != asDefault)
                it.isVisible = asDefault
        }
    }

    override fun onDestroy() {
        prefs?.unregisterOnSharedPreferenceChangeListener(this)
        job.cancel()
        super.onDestroy()
    }

    // OnSharedPreferenceChangeListener
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        AppLogger.log(TAG, "onSharedPreferenceChanged key=$key")
        when (key) {
            "language_key" -> {
                languagePref?.let {
                    AppLogger.log(TAG, "Language changed to ${it.value}")
                    updateLanguageSummary()
                    activity?.recreate()
                }
            }
            "dark_mode_key" -> {
                darkModePref?.let {
                    AppLogger.log(TAG, "Theme is ${it.key} - ${it.value}")
                    updateThemeSummary()
                    CallsAutoresponderApplication.applyTheme(requireContext())
                }
            }
            "default_profile_key" -> {
                defaultProfilePref?.let { pref ->
                    AppLogger.log(TAG, "Set default profile to ${pref.key} - ${pref.value}")
                    defaultProfilePref?.value?.let { value ->
                        value.toIntOrNull()?.let {
                            lifecycleScope.launch(Dispatchers.IO) {
                                profilesViewModel.setDefaultStatusId(it)
                            }
                        }
                    }
                    updateDefaultProfileSummary()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // asLiveData with viewLifecycleOwner delivers flow emissions only while the view is at
        // least started; each one re-reads the default id in this fragment's scope.
        settingsViewModel.source.flow.asLiveData().observe(viewLifecycleOwner) {
            launch { updateDefaultStatusId() }
        }
    }

    private suspend fun updateDefaultStatusId() {
        val defaultStatusId = withContext(Dispatchers.IO) {
            profilesViewModel.getDefaultStatusId()
        }
        AppLogger.log(TAG, "updateDefaultStatusId to $defaultStatusId")
        // The id is read off the main thread, but the preference and its summary are updated on
        // Main.
        withContext(Dispatchers.Main) {
            defaultProfilePref?.value = defaultStatusId.toString()
            updateDefaultProfileSummary()
        }
    }

    private fun updateDefaultProfileSummary() {
        defaultProfilePref?.let {
            val string = getString(R.string.use_as_default_summary)
            // Substitutes the label of the currently selected entry for the literal %s in the
            // summary template.
            it.summary = string.replace("%s", it.entry.toString())
        }
    }

    private fun updateLanguageSummary() {
        languagePref?.let {
            val language = it.entry?.toString() ?: ""
            // With no selected entry, the existing summary is left as it is.
            if (language.isNotEmpty()) {
                val s = getString(R.string.settings_set_language_summary)
                it.summary = s.replace("%s", language)
            }
        }
    }

    private fun updateThemeSummary() {
        darkModePref?.let {
            val themeValue = it.value
            var summary = getString(R.string.display_theme_system_default_summary)
            // "1" selects the light summary and "2" the dark one; any other value, including null,
            // keeps the system-default text.
            if (themeValue == "1") {
                summary = getString(R.string.display_theme_light_summary)
            } else if (themeValue == "2") {
                summary = getString(R.string.display_theme_dark_summary)
            }
            it.summary = summary
        }
    }

    /**
     * All four stay null until onCreatePreferences, and findPreference returns null for a missing
     * key, hence the null-safe access throughout.
     */
    private var prefs: SharedPreferences? = null
    private var darkModePref: ListPreference? = null
    private var languagePref: LanguageListPreference? = null
    private var defaultProfilePref: ListPreference? = null

    companion object {
        private const val TAG = "SettingsFragment"
        private const val KEY_HAS_DEFAULT = "has_default"
    }
}
