/*
 * Runnable that animates the top bar of an ActionBarOverlayLayout, choosing the direction by kind.
 * Kind 0 slides the bar back to translationY 0, and any other kind slides it up by its own height.
 * Each run first halts any running hide-offset animation. It then stores the new animator in the
 * layout so a later halt can cancel it.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimRunnable implements Runnable {

    public final int kind;

    public final ActionBarOverlayLayout layout;

    public ActionBarAnimRunnable(ActionBarOverlayLayout actionBarOverlayLayout, int i) {
        kind = i;
        layout = actionBarOverlayLayout;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ActionBarOverlayLayout actionBarOverlayLayout = layout;
                actionBarOverlayLayout.haltActionBarHideOffsetAnimations();
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = actionBarOverlayLayout.mActionBarTop.animate().translationY(0.0F).setListener(actionBarOverlayLayout.mTopAnimatorListener);
                return;
            }
            default: {
                ActionBarOverlayLayout actionBarOverlayLayout2 = layout;
                actionBarOverlayLayout2.haltActionBarHideOffsetAnimations();
                // A negative height puts the bar fully above its origin; a height of 56 gives a
                // translationY of -56.
                actionBarOverlayLayout2.mCurrentActionBarTopAnimator = actionBarOverlayLayout2.mActionBarTop.animate().translationY(-actionBarOverlayLayout2.mActionBarTop.getHeight()).setListener(actionBarOverlayLayout2.mTopAnimatorListener);
                return;
            }
        }
    }
}
