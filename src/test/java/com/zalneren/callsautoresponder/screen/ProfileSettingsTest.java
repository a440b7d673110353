/*
 * Opens the profile settings screen at the preference root that ProfileSettings2.getProfileName
 * gives for a profile id, changes preferences on its fragment, then reads them back through a new
 * ProfileSettings2 for that id. The keys carry the profile number, so a change on profile 5 leaves
 * profile 6 untouched. The tests cover a switch, two read-out options that turn each other off,
 * and a number field that keeps its value when given non-numeric text.
 */
package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.SwitchPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zalneren.callsautoresponder.screen.preference.NumberEditTextPreference;

import unnamed.ProfileSettings2;
import unnamed.ProfileSettingsFragment;

/** A profile's settings screen writes the keys the reply engine reads for that profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    private ProfileSettingsFragment open(Context context, int profileId) {
        Intent intent = new Intent(context, ProfileSettings.class);
        // The root extra picks which preference screen the fragment shows: the one named for this
        // profile.
        intent.putExtra("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT",
                ProfileSettings2.getProfileName(context, profileId));
        ProfileSettings activity = Robolectric.buildActivity(ProfileSettings.class, intent).setup().get();
        // Idling commits the fragment, so findFragmentById can return it.
        shadowOf(Looper.getMainLooper()).idle();
        return (ProfileSettingsFragment) activity.getSupportFragmentManager().findFragmentById(
                com.zalneren.smsautoreplytextmessagepro.R.id.settings_container);
    }

    @Test
    public void switchIsReadByTheEngineForThatProfileOnly() {
        Context context = RuntimeEnvironment.getApplication();
        ProfileSettingsFragment fragment = open(context, 5);
        SwitchPreference mute = fragment.findPreference("profile_5_turn_off_ringer_key");
        mute.setChecked(true);
        // Checking profile_5_turn_off_ringer_key makes isVibrateOff true for profile 5 and leaves
        // profile 6 false.
        assertTrue(new ProfileSettings2(context, 5).isVibrateOff());
        assertFalse(new ProfileSettings2(context, 6).isVibrateOff());
    }

    @Test
    public void readOutModesExcludeEachOther() {
        Context context = RuntimeEnvironment.getApplication();
        ProfileSettingsFragment fragment = open(context, 3);
        fragment.readOnlyIfRepliedPref.setChecked(true);
        fragment.readOutPref.setChecked(true);
        // Idling runs the work the second change posts, which clears the first option before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.readOnlyIfRepliedPref.isChecked());
        assertTrue(new ProfileSettings2(context, 3).readTtsAlways);
        assertFalse(new ProfileSettings2(context, 3).readTtsOnRespond);
    }

    @Test
    public void numberLengthRefusesTextThatIsNotANumber() {
        Context context = RuntimeEnvironment.getApplication();
        NumberEditTextPreference shortLength = open(context, 4).findPreference("profile_4_short_number_length_key");
        shortLength.setText("ten");
        // "ten" is refused and the earlier 7 stays; "10" is accepted and read back as
        // shorterDigits 10.
        assertEquals("7", shortLength.getText());
        shortLength.setText("10");
        assertEquals(10, new ProfileSettings2(context, 4).shorterDigits);
    }
}
