/*
 * Reads one profile's responder settings from the app's shared preferences, all at once in the
 * constructor, into final fields. Each key is the prefix from getProfileName followed by a fixed
 * suffix. Missing keys fall back to defaults: false for the switches except the long-number
 * filter, which is true, and 0, 7 and 15 for the three numbers stored as text. Those text numbers
 * go through parseInt, so unreadable text gives the default instead of throwing. An instance does
 * not see later preference changes; build a new one to read them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

/**
 * A profile's responder settings, read from the keys that ProfileSettingsFragment writes under
 * the profile's root key (getProfileName).
 */
public final class ProfileSettings2 {
    public final boolean noRepeatResponse;
    public final int minTimeDiffMinutes;
    public final boolean muteRinger;
    public final boolean readTtsAlways;
    public final boolean readTtsOnRespond;
    public final boolean readTtsForContacts;
    public final float speechRate;
    public final boolean ttsOnlyNoRespond;
    public final boolean respondContactsOnly;
    public final boolean ignoreContacts;
    public final boolean respondPersonalizedOnly;
    public final boolean respondWifiOnly;
    public final boolean ignoreEmails;
    public final boolean filterShortNumbers;
    public final int shorterDigits;
    public final boolean filterLongNumbers;
    public final int longerDigits;
    public final boolean respondWhatsAppGroup;
    public final boolean respondWhatsAppBusinessGroup;
    public final boolean respondFacebookGroup;
    public final boolean respondViberGroup;
    public final boolean respondSignalGroup;

    public ProfileSettings2(Context context, int profileId) {
        SharedPreferences prefs = CallsAutoresponderApplication.getPreferences(context);
        // For profile 3 the prefix is "profile_3_", so the respond-once switch is read from
        // "profile_3_respond_once_key".
        String root = getProfileName(context, profileId);
        noRepeatResponse = prefs.getBoolean(root + "respond_once_key", false);
        // The minutes are stored as a string, so they are parsed; a stored "abc" gives 0.
        minTimeDiffMinutes = parseInt(prefs.getString(root + "respond_after_key", "0"), 0);
        muteRinger = prefs.getBoolean(root + "turn_off_ringer_key", false);
        readTtsAlways = prefs.getBoolean(root + "read_out_key", false);
        readTtsOnRespond = prefs.getBoolean(root + "read_only_if_replayed_key", false);
        readTtsForContacts = prefs.getBoolean(root + "read_out_contacts_message_key", false);
        // The seek bar stores tenths of the normal rate (10 = 1.0).
        speechRate = prefs.getInt(root + "tts_spead_key", 10) / 10f;
        ttsOnlyNoRespond = prefs.getBoolean(root + "tts_only_no_reepond_key", false);
        respondContactsOnly = prefs.getBoolean(root + "respond_to_contacts_only_key", false);
        ignoreContacts = prefs.getBoolean(root + "respond_to_noncontacts_only_key", false);
        respondPersonalizedOnly = prefs.getBoolean(root + "respond_to_personilized_list_key", false);
        respondWifiOnly = prefs.getBoolean(root + "respond_when_wifi_only_key", false);
        ignoreEmails = prefs.getBoolean(root + "not_respond_to_email_by_sms", false);
        filterShortNumbers = prefs.getBoolean(root + "ignore_short_numbers_key", false);
        // A stored value that is not a whole number, such as "7 " or "", falls back to 7 here and
        // to 15 for the long-number length below.
        shorterDigits = parseInt(prefs.getString(root + "short_number_length_key", "7"), 7);
        // The long-number filter is the only switch here that is on when nothing is stored.
        filterLongNumbers = prefs.getBoolean(root + "ignore_long_numbers_key", true);
        longerDigits = parseInt(prefs.getString(root + "long_number_length_key", "15"), 15);
        respondWhatsAppGroup = prefs.getBoolean(root + "respond_to_whatsapp_group_key", false);
        respondWhatsAppBusinessGroup = prefs.getBoolean(root + "respond_to_whatsappbusiness_group_key", false);
        respondFacebookGroup = prefs.getBoolean(root + "respond_to_facebook_group_key", false);
        respondViberGroup = prefs.getBoolean(root + "respond_to_viber_group_key", false);
        respondSignalGroup = prefs.getBoolean(root + "respond_to_signal_group_key", false);
    }

    /** Muting the ringer also turns vibration off, which needs the silent-mode permission. */
    public boolean isVibrateOff() {
        return muteRinger;
    }

    /** The prefix of a profile's setting keys. */
    public static String getProfileName(Context context, int profileId) {
        return "profile_" + profileId + "_";
    }

    /**
     * Integer.parseInt throws NumberFormatException both for bad text and for null, so either case
     * returns defaultValue.
     */
    private static int parseInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
