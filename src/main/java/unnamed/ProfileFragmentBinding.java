/*
 * Holds the profile list screen's views, which are found before construction: the profiles
 * RecyclerView, the switch-all button with its divider, and the nested toolbar binding; it exposes
 * the ConstraintLayout root through the ViewBinding contract.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of layout profile_fragment. */
public final class ProfileFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView profilesList;
    public final SwitchCompat switchAllButton;
    public final View switchAllDelim;
    public final ToolbarBinding toolbar;

    public ProfileFragmentBinding(ConstraintLayout root, RecyclerView profilesList, SwitchCompat switchAllButton, View switchAllDelim, ToolbarBinding toolbar) {
        this.root = root;
        this.profilesList = profilesList;
        this.switchAllButton = switchAllButton;
        this.switchAllDelim = switchAllDelim;
        this.toolbar = toolbar;
    }

    /**
     * Returns the ConstraintLayout type itself, so callers get the root layout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
