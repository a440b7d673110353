/*
 * Opens the settings screen for one profile in a list when its row is tapped. The constructor
 * fixes a one-line summary from the profile's type and the row's date or time text. onClick puts
 * the profile's preference root, its group header and the trimmed summary into an Intent and
 * starts ProfileSettings from the fragment's parent activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.zalneren.callsautoresponder.screen.ProfileFragment;
import com.zalneren.callsautoresponder.screen.ProfileSettings;
import com.zalneren.smsautoreplytextmessagepro.R;

public final class ProfileSettingsClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final ProfileListItem item;
    public final String summary;

    public ProfileSettingsClickListener(ProfileListItem profileListItem, ProfileFragment profileFragment, ProfileViewHolder binding) {
        String s;
        this.item = profileListItem;
        this.fragment = profileFragment;

        Object obj;
        StringBuilder sb;
        ProfilerEntity object = profileListItem.profile;
        // The order of tests sets the summary: manual comes before Bluetooth, Bluetooth before
        // senderType 1 (a from-to range taken from the row's date views), and every other profile
        // uses the row's time text.
        if (object.isManual()) {
            s = profileFragment.getString(R.string.run_manual);
        } else if (object.isBluetooth()) {
            s = String.join(" ", profileFragment.getString(R.string.profile_settings_bluetooth), object.bluetoothDevices);
        } else if (object.senderType == 1) {
            obj = profileFragment.getResources().getString(R.string.from);
            CharSequence charSequence = binding.fromDate.getText();
            Resources resources = profileFragment.getResources();
            sb = new StringBuilder();
            sb.append((String) obj);
            sb.append(" ");
            sb.append(charSequence);
            sb.append(" ");
            sb.append(resources.getString(R.string.to));
            sb.append(" ");
            sb.append(binding.toDate.getText());
            s = sb.toString();
        } else {
            s = binding.time.getText().toString();
        }
        // getClass() throws if the chosen summary is null.
        s.getClass();
        this.summary = s;
    }

    public final void onClick(View view) {
        view.getClass();

        // A profile with a null id is logged and looked up as -1.
        int intValue = -1;
        Integer num;
        Intent intent = new Intent(this.fragment.parentActivity, ProfileSettings.class);
        ProfileListItem object = this.item;
        ProfilerEntity profEntity = object.profile;
        num = profEntity.id;
        if (num != null) {
            intValue = num.intValue();
        }
        Logger2.debug("ProfileFragment", "profileSettings click profileId=" + intValue);
        intent.putExtra("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", ProfileSettings2.getProfileName(this.fragment.requireContext(), intValue));
        ItemGroup group = object.group;
        String header;
        header = "";
        // The title is empty when there is no group or when its header name is null.
        if (group != null && (header = group.header.name) == null) {
            header = "";
        }
        intent.putExtra("toolbar_title", header);

        // Trim leading and trailing characters up to and including the space.
        String str = this.summary;
        int length = str.length() - 1;
        boolean startFound = false;
        int variable = 0;

        while (variable <= length) {
            boolean isBlank;
            if (!startFound) {
                // num is reused as the index under test: the next leading char until a non-blank
                // is found, then the current last char.
                num = variable;
            } else {
                num = length;
            }

            // Any char at or below the space counts as blank, so tabs and newlines are trimmed
            // too.
            if (Character.compare(str.charAt(num), ' ') <= 0) {
                isBlank = true;
            } else {
                isBlank = false;
            }

            if (!startFound) {
                if (!isBlank) {
                    startFound = true;
                } else {
                    variable++;
                }
            } else if (!isBlank) {
                break;
            } else {
                length--;
            }
        }

        // For "  Mon 9:00 " the start stops at 2 and the end at 9, giving "Mon 9:00"; an empty or
        // all-blank summary leaves variable past length and yields "".
        intent.putExtra("toolbar_title2", str.subSequence(variable, length + 1).toString());
        Context cont = this.fragment.parentActivity;
        // With no parent activity the intent is built but never started.
        if (cont != null) {
            cont.startActivity(intent);
        }
    }
}
