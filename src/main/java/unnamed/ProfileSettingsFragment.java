/*
 * Builds a settings screen in code: switches, number fields and a speech-rate seek bar, all keyed
 * with the rootKey prefix. It then reacts to writes of those values. onCreatePreferences creates
 * the screen, caches the speech and messenger-group preferences, and registers the fragment as a
 * change listener on prefs; onDestroy removes it again. Turning on a read-aloud option launches a
 * speech data check through one of three result launchers. checkTtsResult, launchTtsCheck and the
 * click handlers share dialog ids 58 and 59. The contact-filter switches request READ_CONTACTS, a
 * denial unchecks the matching switch, and enabling either number filter shows a warning.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;

import com.google.android.material.snackbar.Snackbar;
import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.screen.preference.NumberEditTextPreference;
import com.zalneren.smsautoreplytextmessagepro.R;

public final class ProfileSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener, DialogClickListener {
    /**
     * Set in onCreatePreferences and null until then. It holds the show_tts_lang_missing flag,
     * which checkTtsResult reads and doNeutraleClick writes, and both check it for null first.
     */
    public SettingsHandler ttsChecker;
    /**
     * Prefix for every preference key on this screen. It stays empty, so keys are just the fixed
     * suffixes, unless onCreatePreferences receives a non-null root key.
     */
    public String rootKey = "";
    /**
     * Store that this fragment listens on. It comes from the application in onCreatePreferences,
     * and when it is null no listener is registered or removed.
     */
    public SharedPreferences prefs;
    /**
     * Cached by key after setPreferenceScreen. onSharedPreferenceChanged toggles readOutPref and
     * readOnlyIfRepliedPref against each other and null-checks both before use.
     */
    public SwitchPreference readOutPref;
    public SwitchPreference readOnlyIfRepliedPref;
    public SwitchPreference ttsOnlyNoRespondPref;
    public SwitchPreference readOutContactsPref;
    /**
     * This field and the group fields below are read only by the setVisibility calls in
     * onCreatePreferences.
     */
    public Preference ttsSpeedPref;
    public Preference whatsappGroupPref;
    public Preference whatsappBusinessPref;
    public Preference facebookGroupPref;
    public Preference facebookTitlePref;
    public Preference viberGroupPref;
    public Preference signalGroupPref;
    public Preference telegramGroupPref;
    /**
     * Launchers for the speech data check, one for each option that starts it: read-out,
     * read-only-if-replied and speech-only. onSharedPreferenceChanged passes the matching one to
     * launchTtsCheck.
     */
    public final ActivityResultLauncher<Intent> readOutLauncher;
    public final ActivityResultLauncher<Intent> replayedLauncher;
    public final ActivityResultLauncher<Intent> ttsOnlyLauncher;

    /**
     * Registers the three result launchers during construction, because the Activity Result API
     * requires registration before the fragment is created. Each launcher gets its own
     * TtsCheckCallback tagged 0, 1 or 2 and is kept in a final field.
     */
    public ProfileSettingsFragment() {
        ActivityResultLauncher<Intent> value = super.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TtsCheckCallback(this, 0));
        this.readOutLauncher = value;
        value = super.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TtsCheckCallback((ProfileSettingsFragment) this, 1));
        this.replayedLauncher = value;
        value = super.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TtsCheckCallback((ProfileSettingsFragment) this, 2));
        this.ttsOnlyLauncher = value;
    }

    /**
     * Does nothing for null. Otherwise it makes the preference visible; the list adapter reposts
     * its sync only when the visibility changes, so only one sync is queued.
     */
    public static void setVisibility(Preference preference) {
        if (preference == null) {
            return;
        }
        Logger2.log("ProfileSettingsFragment", "setVisibility for " + (Object) preference.getKey());
        preference.setVisible(true);
    }

    /**
     * Adds a NumberEditTextPreference under key s, titled by resource n, with summary text
     * resolved now from resource n2 and a fixed dialog title. The default b is a String, so
     * defaults such as "7" are stored as text rather than as numbers.
     */
    public final void addNumberPreference(final PreferenceCategory preferenceCategory, final String s, final int n, final int n2, final String b) {
        final NumberEditTextPreference numberEditTextPreference = new NumberEditTextPreference(this.getContext(), null, 0);
        numberEditTextPreference.maxValue = 0;
        numberEditTextPreference.setOnBindEditTextListener(new NumberEditTextBinder(numberEditTextPreference));
        numberEditTextPreference.setKey(s);
        numberEditTextPreference.setTitle(n);
        numberEditTextPreference.setSummary(numberEditTextPreference.getContext().getString(n2));
        numberEditTextPreference.setDialogTitle(numberEditTextPreference.getContext().getString(R.string.settings_enter_number_dialog_title));
        numberEditTextPreference.setIconSpaceReserved(false);
        numberEditTextPreference.setDefaultValue(b);
        preferenceCategory.addPreference(numberEditTextPreference);
    }

    /**
     * Adds a SwitchPreference under key s with title n, a summary resolved from n2 at creation,
     * and default b. requireContext throws if the fragment is not attached.
     */
    public final void addSwitchPreference(final PreferenceCategory preferenceCategory, final String s, final int n, final int n2, final boolean b) {
        final SwitchPreference switchPreference = new SwitchPreference(this.requireContext(), null);
        switchPreference.setKey(s);
        switchPreference.setTitle(n);
        switchPreference.setSummary(switchPreference.getContext().getString(n2));
        switchPreference.setIconSpaceReserved(false);
        switchPreference.setDefaultValue(b);
        preferenceCategory.addPreference(switchPreference);
    }

    /**
     * Picks a dialog from the result code i and tags it with an id that the click handlers match.
     * Any value other than 1 shows the one-button dialog 58. A value of 1 shows the two-button
     * dialog 59, but only when ttsChecker exists and the don't-show-again flag is still false.
     * Both dialogs report clicks to this fragment through their listener field and are shown on
     * the child fragment manager.
     */
    public final void checkTtsResult(final int i) {
        StringHelper.logNumber(i, "checkTTSResult ", "ProfileSettingsFragment");
        if (i != 1) {
            DialogFactory factory;
            int n;
            ConfirmDialogFragment dialog;
            factory = ConfirmDialogFragment.FACTORY;
            n = 58;
            dialog = factory.withOneButton(n, 0, R.string.missing_tts_text_dlg, R.string.btn_add);

            dialog.listener = this;
            dialog.show(ProfileSettingsFragment.this.getChildFragmentManager(), "alertdialog");
        } else {
            final SettingsHandler prefs = this.ttsChecker;
            if (prefs != null && !prefs.prefs.getBoolean("show_tts_lang_missing", false)) {
                DialogFactory factory;
                int n;
                ConfirmDialogFragment dialog;
                factory = ConfirmDialogFragment.FACTORY;
                n = 59;

                dialog = factory.withTwoButtons(n, R.string.warning, R.string.missing_tts_lang_text_dlg, R.string.btn_add, R.string.btn_cancel);
                // Adds a third button label through the arguments bundle. doNeutraleClick with id
                // 59 sets the flag tested above, which keeps this dialog from being shown again.
                dialog.requireArguments().putInt("neutrale_btn_id", R.string.btn_dont_show_again);

                dialog.listener = this;
                dialog.show(ProfileSettingsFragment.this.getChildFragmentManager(), "alertdialog");
            }
        }
    }

    /**
     * Starts the platform's check-voice-data action through the given launcher. When no activity
     * handles that action, launch throws ActivityNotFoundException and the same dialog 58 as in
     * checkTtsResult is shown, whose positive button leads to the install action.
     */
    public final void launchTtsCheck(final ActivityResultLauncher<Intent> launcher) {
        final Intent intent = new Intent();
        intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException ex) {
            DialogFactory factory;
            int n;
            ConfirmDialogFragment dialog;
            factory = ConfirmDialogFragment.FACTORY;
            n = 58;
            dialog = factory.withOneButton(n, 0, R.string.missing_tts_text_dlg,
                    R.string.btn_add);

            dialog.listener = this;
            dialog.show(ProfileSettingsFragment.this.getChildFragmentManager(), "alertdialog");
        }
    }

    @Override
    public final void doNegativeClick(int i) {
    }

    /**
     * Only dialog 59 reacts here: it stores show_tts_lang_missing as true, which makes
     * checkTtsResult skip that dialog from then on. The boolean z is not consulted.
     */
    @Override
    public final void doNeutraleClick(int i, boolean z) {
        if (i == 59 && this.ttsChecker != null) {
            this.ttsChecker.putBoolean("show_tts_lang_missing", true, true);
        }
    }

    /**
     * For either speech dialog, starts the platform's install-voice-data activity. If no activity
     * handles the action, the exception is dropped and the tap does nothing.
     */
    @Override
    public final void doPositiveClick(int i, boolean z) {
        StringHelper.logNumber(i, "doPositiveClick id=", "ProfileSettingsFragment");
        if (i == 58 || i == 59) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
                startActivity(intent);
            } catch (ActivityNotFoundException ignore) {
            }
        }
    }

    /**
     * Builds the whole screen in code, in four categories, and commits it with
     * setPreferenceScreen. Only after that does it look preferences up by key, because
     * findPreference searches the screen that has been set. The change listener is registered
     * last.
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String str) {
        Logger2.log("ProfileSettingsFragment", "onCreatePreferences rootKey=" + str);
        PreferenceManager manager = this.getPreferenceManager();
        // Switches the preference manager to device-protected storage, which Android allows to be
        // read before the user first unlocks the device after boot.
        manager.setStorageDeviceProtected();
        CallsAutoresponderApplication.Companion application = CallsAutoresponderApplication.Companion;
        this.prefs = application.getPreferences(requireContext());

        this.ttsChecker = SettingsHandler.getInstance(requireContext());

        if (str != null) {
            this.rootKey = str;
        }

        PreferenceManager prefenceManager = this.getPreferenceManager();

        PreferenceScreen screen = prefenceManager.createPreferenceScreen(requireContext());

        PreferenceCategory category = new PreferenceCategory(screen.getContext(), null);
        category.setTitle(R.string.settings_general);
        category.setIconSpaceReserved(false);
        screen.addPreference(category);

        // Each key joins rootKey with a fixed suffix through StringHelper.concat. The lookups
        // after setPreferenceScreen rebuild the same keys with plain + concatenation.
        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_once_key"),
                R.string.settings_replay_once_to_number_title,
                R.string.settings_replay_once_to_number,
                false);

        this.addNumberPreference(category, StringHelper.concat(this.rootKey, "respond_after_key"),
                R.string.settings_answer_once_time_title,
                R.string.setting_summary_respond_after_in_min,
                "0");

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "turn_off_ringer_key"),
                R.string.settings_silent,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "read_out_key"),
                R.string.settings_text_to_speech,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "read_only_if_replayed_key"),
                R.string.settings_read_only_if_replayed,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "read_out_contacts_message_key"),
                R.string.settings_text_to_speech_contacts_only,
                R.string.settings_switch_summary,
                false);

        // Built inline because neither helper makes a seek bar. Its range and default come from
        // integer resources.
        String ttsSpead = StringHelper.concat(this.rootKey, "tts_spead_key");

        SeekBarPreference seekBarPreference = new SeekBarPreference(requireContext(), null);
        seekBarPreference.setKey(ttsSpead);
        seekBarPreference.setTitle(R.string.settings_tts_reading_spead);
        seekBarPreference.setIconSpaceReserved(false);
        // Clamps the resource minimum to the bar's current maximum before setting it. Below, the
        // resource maximum is clamped to the new minimum, so min never ends above max. Example:
        // resources min 5 and max 3 with a starting max of 100 give min 5, then max 5.
        int integer = getResources().getInteger(R.integer.seek_bar_min);
        int i = seekBarPreference.getMax();
        if (integer > i) {
            integer = i;
        }
        if (integer != seekBarPreference.getMin()) {
            seekBarPreference.setMin(integer);
        }
        int integer2 = getResources().getInteger(R.integer.seek_bar_max);
        int i2 = seekBarPreference.getMin();
        if (integer2 < i2) {
            integer2 = i2;
        }
        if (integer2 != seekBarPreference.getMax()) {
            seekBarPreference.setMax(integer2);
        }
        // The default comes from a resource and is stored as an int, unlike the text defaults of
        // the number fields.
        seekBarPreference.setDefaultValue(getResources().getInteger(R.integer.seek_bar_default));
        category.addPreference(seekBarPreference);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "tts_only_no_reepond_key"),
                R.string.settings_tts_only_no_read,
                R.string.settings_switch_summary,
                false);

        // Reuses the category variable for each later section; the earlier categories stay
        // attached to the screen.
        category = new PreferenceCategory(screen.getContext(), null);
        category.setTitle(R.string.settings_replay_rules);
        category.setIconSpaceReserved(false);
        screen.addPreference(category);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_to_contacts_only_key"),
                R.string.settings_replay_contacts_only,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_to_noncontacts_only_key"),
                R.string.settings_replay_non_contacts_only,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_to_personilized_list_key"),
                R.string.settings_replay_only_personilized,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_when_wifi_only_key"),
                R.string.settings_replay_only_when_wifi,
                R.string.settings_switch_summary,
                false);

        category = new PreferenceCategory(screen.getContext(), null);
        category.setTitle(R.string.settings_ignore_numbers);
        category.setIconSpaceReserved(false);
        screen.addPreference(category);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "ignore_short_numbers_key"),
                R.string.settings_ignore_short_numbers,
                R.string.settings_switch_summary,
                false);

        this.addNumberPreference(category, StringHelper.concat(this.rootKey, "short_number_length_key"),
                R.string.settings_ignore_shorter,
                R.string.setting_summary_digit_count,
                "7");

        // The only switch on this screen that defaults to on.
        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "ignore_long_numbers_key"),
                R.string.settings_ignore_long_numbers,
                R.string.settings_switch_summary,
                true);

        this.addNumberPreference(category, StringHelper.concat(this.rootKey, "long_number_length_key"),
                R.string.settings_ignore_longer,
                R.string.setting_summary_digit_count,
                "15");

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "not_respond_to_email_by_sms"),
                R.string.settings_not_reply_to_emails_by_sms,
                R.string.settings_switch_summary,
                false);

        // This is the only category that gets a key.
        String messengersGroupsCat = StringHelper.concat(this.rootKey, "messengersGroupsCategory");

        category = new PreferenceCategory(screen.getContext(), null);
        category.setTitle(R.string.settings_messengers);
        category.setIconSpaceReserved(false);
        category.setKey(messengersGroupsCat);
        screen.addPreference(category);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_to_whatsapp_group_key"),
                R.string.settings_whatsapp_replay_to_groups,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_to_whatsappbusiness_group_key"),
                R.string.settings_whatsapp_business_replay_to_groups,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_to_facebook_group_key"),
                R.string.settings_facebook_replay_to_groups,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_to_viber_group_key"),
                R.string.settings_viber_replay_to_groups,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_to_signal_group_key"),
                R.string.settings_signal_replay_to_groups,
                R.string.settings_switch_summary,
                false);

        this.addSwitchPreference(category, StringHelper.concat(this.rootKey, "respond_to_telegram_group_key"),
                R.string.settings_telegram_replay_to_groups,
                R.string.settings_switch_summary,
                false);

        // Commits the screen; from here on findPreference can see the preferences created above.
        super.setPreferenceScreen(screen);

        PreferenceCategory messengersGroupsCategory = (PreferenceCategory) findPreference(this.rootKey + "messengersGroupsCategory");

        // The casts rely on these keys holding preferences made by addSwitchPreference. A key with
        // no preference yields null.
        this.readOutPref = (SwitchPreference) findPreference(this.rootKey + "read_out_key");
        this.readOnlyIfRepliedPref = (SwitchPreference) findPreference(this.rootKey + "read_only_if_replayed_key");
        this.ttsOnlyNoRespondPref = (SwitchPreference) findPreference(this.rootKey + "tts_only_no_reepond_key");
        this.readOutContactsPref = (SwitchPreference) findPreference(this.rootKey + "read_out_contacts_message_key");
        this.ttsSpeedPref = findPreference(this.rootKey + "tts_spead_key");

        this.whatsappGroupPref = findPreference(this.rootKey + "respond_to_whatsapp_group_key");
        this.whatsappBusinessPref = findPreference(this.rootKey + "respond_to_whatsappbusiness_group_key");
        this.facebookGroupPref = findPreference(this.rootKey + "respond_to_facebook_group_key");
        this.facebookTitlePref = findPreference(this.rootKey + "respond_to_facebook_title_key");
        Preference messengersDelayPref = findPreference(this.rootKey + "respond_delay_sec_key");

        this.viberGroupPref = findPreference(this.rootKey + "respond_to_viber_group_key");
        this.signalGroupPref = findPreference(this.rootKey + "respond_to_signal_group_key");
        this.telegramGroupPref = findPreference(this.rootKey + "respond_to_telegram_group_key");
        String answerTimeCaption = requireContext().getResources().getString(R.string.settings_answer_once_time);

        ProfileSettingsFragment.setVisibility(this.readOutPref);
        ProfileSettingsFragment.setVisibility(this.readOnlyIfRepliedPref);
        ProfileSettingsFragment.setVisibility(this.readOutContactsPref);
        ProfileSettingsFragment.setVisibility(this.ttsOnlyNoRespondPref);
        ProfileSettingsFragment.setVisibility(this.ttsSpeedPref);

        ProfileSettingsFragment.setVisibility(this.whatsappGroupPref);
        ProfileSettingsFragment.setVisibility(this.whatsappBusinessPref);
        ProfileSettingsFragment.setVisibility(this.facebookGroupPref);
        ProfileSettingsFragment.setVisibility(this.facebookTitlePref);
        ProfileSettingsFragment.setVisibility(this.viberGroupPref);
        ProfileSettingsFragment.setVisibility(this.signalGroupPref);
        ProfileSettingsFragment.setVisibility(this.telegramGroupPref);
        // Registered only after the fields are cached, because the listener reads readOutPref and
        // readOnlyIfRepliedPref.
        if (this.prefs != null) {
            this.prefs.registerOnSharedPreferenceChangeListener(this);
        }
    }

    /**
     * Removes the listener added in onCreatePreferences, so later writes to prefs no longer call
     * into this fragment.
     */
    @Override
    public final void onDestroy() {
        if (this.prefs != null) {
            this.prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
        super.onDestroy();
    }

    /**
     * Handles the answers to the two READ_CONTACTS requests that onSharedPreferenceChanged makes
     * with codes 1113 and 1114.
     */
    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Calling getClass on each array throws NullPointerException for null input before any
        // other work.
        strArr.getClass();
        iArr.getClass();

        // Counts as granted only when the first result equals PERMISSION_GRANTED (0). An empty
        // array, as for an interrupted request, counts as denied.
        boolean z = iArr.length != 0 && iArr[0] == 0;
        Logger2.log("ProfileSettingsFragment", "onRequestPermissionsResult requestCode=" + i + " isPermissionGranted=" + z);
        if (!z) {
            // On denial, unchecks the contacts-only switch for code 1113 or the non-contacts-only
            // switch for 1114, so the stored value matches the missing permission. Other codes are
            // ignored.
            if (i == 1113) {
                TwoStatePreference preference = (SwitchPreference) getPreferenceManager().getPreferenceScreen().findPreference(this.rootKey + "respond_to_contacts_only_key");
                if (preference != null) {
                    preference.setChecked(false);
                }
            } else if (i == 1114) {
                TwoStatePreference preference2 = (SwitchPreference) getPreferenceManager().getPreferenceScreen().findPreference(this.rootKey + "respond_to_noncontacts_only_key");
                if (preference2 != null) {
                    preference2.setChecked(false);
                }
            }
        }
    }

    /**
     * Runs on every write to prefs and takes at most one branch by comparing the changed key with
     * rootKey-prefixed names. Most branches act only when the new value is true.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        Logger2.log("ProfileSettingsFragment", "onSharedPreferenceChanged key=" + str);
        // Read-out and read-only-if-replied exclude each other: turning one on unchecks the other
        // and shows a short toast. That uncheck writes false and calls this method again for the
        // other key, where the false value matches no branch, so the two do not bounce back and
        // forth. Then the speech data check runs through the launcher for the option just enabled.
        if ((this.rootKey + "read_out_key").equals(str) && sharedPreferences.getBoolean(str, false)) {
            if (this.readOnlyIfRepliedPref != null && this.readOnlyIfRepliedPref.isChecked()) {
                this.readOnlyIfRepliedPref.setChecked(false);
                Toast.makeText(requireContext(), R.string.settings_read_mutually_exclusive, 0).show();
            }
            this.launchTtsCheck(this.readOutLauncher);
        } else if ((this.rootKey + "read_only_if_replayed_key").equals(str) && sharedPreferences.getBoolean(str, false)) {
            if (this.readOutPref != null && this.readOutPref.isChecked()) {
                this.readOutPref.setChecked(false);
                Toast.makeText(requireContext(), R.string.settings_read_mutually_exclusive, 0).show();
            }
            this.launchTtsCheck(this.replayedLauncher);
        } else if ((this.rootKey + "tts_only_no_reepond_key").equals(str) && sharedPreferences.getBoolean(str, false)) {
            this.launchTtsCheck(this.ttsOnlyLauncher);
        } else if ((this.rootKey + "false").equals(str) && sharedPreferences.getBoolean(str, false)) {
            this.launchTtsCheck(this.ttsOnlyLauncher);
        } else if ((this.rootKey + "respond_to_contacts_only_key").equals(str)) {
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") != 0) {
                this.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 1113);
            }
        } else if ((this.rootKey + "respond_to_noncontacts_only_key").equals(str)) {
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CONTACTS") != 0) {
                this.requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 1114);
            }
        } else if ((this.rootKey + "ignore_long_numbers_key").equals(str) && sharedPreferences.getBoolean(str, false)) {
            Snackbar.make(requireActivity().findViewById(android.R.id.content),
                    R.string.ignore_numbers_warning, Snackbar.LENGTH_LONG).show();
        } else if ((this.rootKey + "ignore_short_numbers_key").equals(str) && sharedPreferences.getBoolean(str, false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            String string = getString(R.string.warning);
            builder.setTitle(string);
            builder.setMessage(R.string.ignore_numbers_warning);
            builder.setPositiveButton(R.string.btn_close, new DialogClickListener2(10));
            builder.create().show();

        }
    }
}
