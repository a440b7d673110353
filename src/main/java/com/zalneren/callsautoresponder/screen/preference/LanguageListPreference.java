/*
 * Builds a language picker from the codes that AppConfig returns, labels each code, and starts on
 * the stored choice or on a code that matches the device language. Both constructors call
 * initLanguages, so entries and the starting value are set when the preference is created. When
 * the value changes, notifyChanged applies it: it sets the app-wide locales through
 * AppCompatDelegate, saves the code through the application, and launches ApplyLanguageTask on the
 * IO dispatcher in the application's scope. The summary swaps its "%s" for the label of the
 * current entry.
 */
package com.zalneren.callsautoresponder.screen.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.preference.ListPreference;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import unnamed.AppConfig;
import unnamed.ApplyLanguageTask;
import unnamed.Logger2;

public class LanguageListPreference extends ListPreference {

    /**
     * Application preferences, read in initLanguages for the stored "language_key".
     */
    public SharedPreferences prefs;
    /**
     * Also used as the entry values, so the label at index i names the code at index i.
     */
    public String[] languageCodes;

    public LanguageListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initLanguages(context);

    }

    public LanguageListPreference(Context context) {
        super(context, null);
        this.initLanguages(context);
    }

    /**
     * Labels are built only when there are at least two codes. With null or a single code, the
     * list is not filled and the preference is hidden.
     */
    public final void initLanguages(Context context) {
        languageCodes = AppConfig.getLanguages();
        CallsAutoresponderApplication instance = CallsAutoresponderApplication.instance;

        prefs = CallsAutoresponderApplication.getPreferences(context);

        if (languageCodes != null && languageCodes.length > 1) {
            String[] labels = new String[languageCodes.length];

            // The first code equal to the device language, or starting with it plus "-" or "_",
            // becomes the default. For example, with device language "pt" and a code "pt-rBR",
            // "pt-rBR" is chosen; with no match the default stays "en".
            String currentDeviceLang = java.util.Locale.getDefault().getLanguage();
            String defaultLang = "en";
            if (languageCodes != null) {
                for (String code : languageCodes) {
                    if (code.equalsIgnoreCase(currentDeviceLang)
                            || code.startsWith(currentDeviceLang + "-")
                            || code.startsWith(currentDeviceLang + "_")) {
                        defaultLang = code;
                        break;
                    }
                }
            }

            // A stored choice wins over the derived default, which applies only when no value is
            // saved under the key.
            String value = prefs.getString("language_key", defaultLang);
            Logger2.debug("LanguageListPreference", "initialization value=" + value);

            for (int i = 0; i < languageCodes.length; i++) {
                String code = languageCodes[i];
                // Zero means no fixed mapping was found, which sends the code to the resource-name
                // lookup below.
                int resId = 0;
                if ("en".equals(code)) resId = R.string.lang_name_en;
                else if ("cs".equals(code)) resId = R.string.lang_name_cs;
                else if ("da".equals(code)) resId = R.string.lang_name_da;
                else if ("de".equals(code)) resId = R.string.lang_name_de;
                else if ("es".equals(code)) resId = R.string.lang_name_es;
                else if ("fr".equals(code)) resId = R.string.lang_name_fr;
                else if ("it".equals(code)) resId = R.string.lang_name_it;
                else if ("nb".equals(code)) resId = R.string.lang_name_nb;
                else if ("nl".equals(code)) resId = R.string.lang_name_nl;
                else if ("pt".equals(code) || "pt".equals(code)) resId = R.string.lang_name_pt;
                else if ("hu".equals(code)) resId = R.string.lang_name_hu;
                else if ("pl".equals(code)) resId = R.string.lang_name_pl;
                else if ("ro".equals(code)) resId = R.string.lang_name_ro;
                else if ("sv".equals(code)) resId = R.string.lang_name_sv;

                if (resId == 0) {
                    // For example, "pt-rBR" becomes "lang_name_pt_br"; getIdentifier returns 0
                    // when no string has that name.
                    String resName = "lang_name_" + code.replace("-r", "_").replace("-", "_").toLowerCase(Locale.US);
                    resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
                }

                if (resId > 0) {
                    labels[i] = context.getResources().getString(resId);
                } else {
                    try {
                        // Turns a resource-style code such as "pt-rBR" into the tag "pt-BR". The
                        // locale names itself in its own language, the first letter is uppercased,
                        // and an empty name or any exception falls back to the raw code.
                        Locale loc = Locale.forLanguageTag(code.replace("-r", "-"));
                        String name = loc.getDisplayName(loc);
                        if (name != null && !name.isEmpty()) {
                            labels[i] = name.substring(0, 1).toUpperCase(Locale.US) + name.substring(1);
                        } else {
                            labels[i] = code;
                        }
                    } catch (Exception e) {
                        labels[i] = code;
                    }
                }
            }

            // Labels and codes are parallel arrays of equal length.
            this.setEntries(labels);
            this.setEntryValues(languageCodes);

            // Runs only while the value is still null, so a repeated call leaves an earlier value in
            // place.
            if (this.getValue() == null) {
                // setValue triggers notifyChanged below, so the language is also applied while the
                // preference is first built.
                this.setValue(value);
            }
        } else {
            // Hiding tells the list adapter to re-sync the shown preferences.
            setVisible(false);
        }
    }

    @Override
    public final CharSequence getSummary() {
        // A null summary is returned unchanged; with no selected entry, "%s" is replaced by an
        // empty string.
        CharSequence summary = super.getSummary();

        if (summary != null) {
            CharSequence entryName = this.getEntry();
            String text = entryName != null ? entryName.toString() : "";
            return summary.toString().replace("%s", text);
        }
        return summary;
    }

    /** Runs when the value changes (setValue), so the chosen language is applied at once. */
    @Override
    protected final void notifyChanged() {
        super.notifyChanged();
        CallsAutoresponderApplication instance = CallsAutoresponderApplication.instance;
        Context context = this.getContext();
        String savedLang = this.getValue();

        // Without a value there is nothing to apply, so nothing is saved or launched.
        if (savedLang == null || savedLang.length() == 0) return;

        Logger2.debug("CallsAutoresponderApplication", "setApplicationLanguage " + savedLang);

        CallsAutoresponderApplication.currentLanguage = savedLang;

        // The same "-r" to "-" conversion as in initLanguages, so codes like "pt-rBR" form valid
        // tags.
        String localeTag = savedLang.replace("-r", "-");

        LocaleListCompat locale = LocaleListCompat.forLanguageTags(localeTag);
        AppCompatDelegate.setApplicationLocales(locale);

        CallsAutoresponderApplication.saveLanguage(context, savedLang);

        // The task is launched only when the application context is CallsAutoresponderApplication;
        // otherwise the locale and the saved value still apply.
        CallsAutoresponderApplication application = null;
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof CallsAutoresponderApplication) {
            application = (CallsAutoresponderApplication) applicationContext;
        }
        if (application != null) {
            CoroutineScope scope = application.applicationScope;
            // The returned job is not kept, so nothing waits on or cancels the task from here.
            BuildersKt.launch(
                    scope,
                    Dispatchers.getIO(),
                    CoroutineStart.DEFAULT,
                    new ApplyLanguageTask(application));
        }
    }
}
