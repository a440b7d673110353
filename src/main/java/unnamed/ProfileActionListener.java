/*
 * Dispatches a click on a profile row's edit buttons. Kind 0 opens EditResponderStatus for the
 * row's profile, and any other kind calls the fragment's editProfile with the profile's id, status
 * id and sender type. The row item is captured when the listener is made, so a click acts on the
 * profile the row held at that time.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.zalneren.callsautoresponder.screen.EditResponderStatus;
import com.zalneren.callsautoresponder.screen.ProfileFragment;

/** A profile row's edit buttons: kind 0 edits its status, kind 1 its time. */
public final class ProfileActionListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final ProfileListItem item;
    public final int kind;

    public ProfileActionListener(ProfileFragment fragment, ProfileListItem item, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ProfilerEntity profile = item.profile;
        if (kind == 0) {
            Intent intent = new Intent(fragment.requireContext(), EditResponderStatus.class);
            // The status editor gets the profile and its status through the extras profile_id and
            // status_id.
            intent.putExtra("profile_id", profile.id);
            intent.putExtra("status_id", profile.statusId);
            fragment.startActivity(intent);
        } else {
            fragment.editProfile(profile.id, profile.statusId, profile.senderType);
        }
    }
}
