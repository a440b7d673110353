package unnamed;

import android.view.animation.Animation;

import com.zalneren.callsautoresponder.ui.HorizontalDottedProgress;

/** Drives a HorizontalDottedProgress: each repeat moves the large dot on (see DotsAnimationListener). */
public final class DotsAnimation extends Animation {
    public final HorizontalDottedProgress view;

    public DotsAnimation(HorizontalDottedProgress view) {
        this.view = view;
    }
}
