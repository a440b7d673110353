package unnamed;

import android.widget.CompoundButton;

import com.zalneren.callsautoresponder.screen.ProfileFragment;

/** A profile row's switch: a change the user made turns that profile on or off. */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ProfileFragment fragment;
    public final ProfileListItem item;
    public final int kind;

    public SwitchCheckedListener(ProfileFragment fragment, ProfileListItem item, int kind) {
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Changes made by binding the row are not the user's.
        if (!fragment.isTouched) {
            return;
        }
        fragment.isTouched = false;
        fragment.setSelectedProfile(item);
        fragment.turnProfile(isChecked);
    }
}
