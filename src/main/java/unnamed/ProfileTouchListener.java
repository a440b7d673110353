package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zalneren.callsautoresponder.screen.ProfileFragment;

/**
 * One class serves two touch roles, chosen by the kind given at construction.
 */
public final class ProfileTouchListener implements View.OnTouchListener {
    public final int kind;
    public final ProfileFragment fragment;

    public ProfileTouchListener(ProfileFragment profileFragment, int n) {
        this.kind = n;
        this.fragment = profileFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int n = this.kind;
        ProfileFragment profileFragment = this.fragment;
        switch (n) {
            default:
                // Every kind only records the touch. It returns false so the view still
                // handles the event itself.
                profileFragment.isTouched = true;
                return false;
        }
    }
}
