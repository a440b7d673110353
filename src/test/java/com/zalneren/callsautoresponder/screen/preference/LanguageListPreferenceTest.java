/*
 * Checks LanguageListPreference on its own: the languages it offers, how a chosen value is stored
 * and applied through AppCompatDelegate, and that the application reads the saved choice back at
 * start. Stored values keep a resource-qualifier form such as "pt-rBR", while AppCompat is given
 * the tag "pt-BR".
 */
package com.zalneren.callsautoresponder.screen.preference;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language list comes from app.properties; a choice is saved, applied and loaded at start. */
@RunWith(RobolectricTestRunner.class)
public class LanguageListPreferenceTest {

    @Test
    public void chosenLanguageIsSavedAppliedAndLoadedAtStart() {
        CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        // AppCompat reaches the system locale manager through a live activity, as the settings screen is.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LanguageListPreference preference = new LanguageListPreference(activity);
        // Seven values are offered, with English first.
        assertEquals(7, preference.getEntryValues().length);
        assertEquals("English", preference.getEntries()[0].toString());

        preference.setValue("pt-rBR");
        assertEquals("Português (Brasil)", preference.getEntry().toString());
        assertEquals("pt-rBR", CallsAutoresponderApplication.getApplicationLanguage());
        assertEquals("pt-BR", AppCompatDelegate.getApplicationLocales().toLanguageTags());

        // Clearing the cached language and running the application's onCreate again shows that the
        // value comes back from the stored preference.
        CallsAutoresponderApplication.currentLanguage = null;
        app.onCreate();
        assertEquals("pt-rBR", CallsAutoresponderApplication.getApplicationLanguage());
    }

    @Test
    public void savedChoiceWinsOverTheDeviceLanguage() {
        CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the preference built on the next line reads the saved
        // "ru".
        CallsAutoresponderApplication.getPreferences(app).edit().putString("language_key", "ru").commit();
        assertEquals("Русский", new LanguageListPreference(app).getEntry().toString());
    }
}
