package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.screen.preference.LanguageListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 11: the settings screen stores the theme and language chosen and applies them to the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void themeAndLanguageChoicesAreStoredAndApplied() {
        Settings activity = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(
                com.zalneren.smsautoreplytextmessagepro.R.id.settings_container);
        SharedPreferences prefs = CallsAutoresponderApplication.getPreferences(RuntimeEnvironment.getApplication());

        ListPreference theme = fragment.findPreference("dark_mode_key");
        theme.setValue("2");
        assertEquals("2", prefs.getString("dark_mode_key", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        LanguageListPreference language = fragment.findPreference("language_key");
        language.setValue("de");
        assertEquals("de", prefs.getString("language_key", null));
        assertEquals("de", CallsAutoresponderApplication.getApplicationLanguage());
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
