/*
 * Drives the settings screen under Robolectric and checks that its choices reach both the stored
 * preferences and the running app. The first test sets the theme and language values directly and
 * reads them back from the app's preferences and from AppCompatDelegate. The second goes from a
 * fresh start through the profile list to the "Default status" choice, then makes a language
 * change. Each test resets the process-wide AppCompatDelegate state it changed, so later tests
 * begin with the system night mode or with no app locale.
 */
package com.zalneren.callsautoresponder.screen;

import static com.zalneren.callsautoresponder.viewmodel.BackupTest.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.screen.preference.LanguageListPreference;
import com.zalneren.smsautoreplytextmessagepro.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ProfileAdapter;
import unnamed.ProfileListItem;
import unnamed.StatusEntity;

/** The settings screen stores the theme and language chosen and applies them to the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void themeAndLanguageChoicesAreStoredAndApplied() {
        // setup() takes the activity through create, start and resume, and idling the main looper
        // then runs posted work so the fragment is attached before it is looked up.
        Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(
                com.zalneren.smsautoreplytextmessagepro.R.id.settings_container);
        SharedPreferences prefs = CallsAutoresponderApplication.getPreferences(RuntimeEnvironment.getApplication());

        ListPreference theme = fragment.findPreference("dark_mode_key");
        // Setting the value through the preference fires its change handling, so this one call
        // both stores "2" and switches the night mode, and the two assertions below check each
        // effect.
        theme.setValue("2");
        assertEquals("2", prefs.getString("dark_mode_key", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        LanguageListPreference language = fragment.findPreference("language_key");
        language.setValue("de");
        assertEquals("de", prefs.getString("language_key", null));
        assertEquals("de", CallsAutoresponderApplication.getApplicationLanguage());
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        // The default night mode is static for the whole process, so it is put back to
        // follow-the-system before the test ends.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Returns the first row of the profile list whose profile has isDefault equal to 1, or null
     * while the list has no adapter or no such row, which lets waitFor poll it as loading goes on.
     */
    private static ProfileListItem defaultRow(RecyclerView list) {
        ProfileAdapter adapter = (ProfileAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.itemList.size(); i++) {
            if (adapter.itemList.get(i).profile.isDefault == 1) return adapter.itemList.get(i);
        }
        return null;
    }

    /** A fresh start has the default profile; Settings' "Default status" changes its status; a language change leaves no error. */
    @Test
    public void defaultProfileOfAFreshStartTakesTheStatusChosenInSettings() throws Exception {
        CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = Robolectric.buildActivity(SetProfile.class).setup().get().findViewById(R.id.profiles_list);
        StartTest.waitFor(() -> defaultRow(list) != null);
        // If the row is still missing after waitFor's 3 s, defaultRow returns null and this line
        // throws instead of asserting.
        assertEquals("Busy", defaultRow(list).group.header.name);

        // The new status id comes back from the insert as a long and is narrowed to int, the form
        // in which it is compared with getDefaultProfileStatusId below.
        int driving = io(() -> (int) app.getDatabase().statusDao().insert(new StatusEntity(null, 1, "Driving")));
        SettingsFragment fragment = (SettingsFragment) Robolectric.buildActivity(Settings.class).setup().get().getSupportFragmentManager().findFragmentById(R.id.settings_container);
        ListPreference defaultStatus = fragment.findPreference("default_profile_key");
        // The status entries load in the background, and polling until there are two keeps
        // setValue from running against an empty or partial list.
        StartTest.waitFor(() -> defaultStatus.getEntries() != null && defaultStatus.getEntries().length == 2);
        defaultStatus.setValue(String.valueOf(driving));
        // A condition that never holds makes waitFor run all 60 rounds, about 3 s of sleeping and
        // idling, before the stored default is read.
        StartTest.waitFor(() -> false);
        assertEquals(driving, (int) io(() -> app.getDatabase().profilesDao().getDefaultProfileStatusId()));

        ((LanguageListPreference) fragment.findPreference("language_key")).setValue("fr");
        StartTest.waitFor(() -> false); // the screen is recreated; an exception on the main looper fails the test
        assertFalse(kotlinx.coroutines.CoroutineScopeKt.isActive(fragment)); // no coroutine of the old fragment runs on
        // Clearing the app locales undoes the "fr" choice for the rest of the process.
        AppCompatDelegate.setApplicationLocales(androidx.core.os.LocaleListCompat.getEmptyLocaleList());
    }
}
