package unnamed;

import android.view.animation.Animation;

import com.zalneren.callsautoresponder.ui.HorizontalDottedProgress;

/** Moves the large dot one place on at each repeat of the animation, back to the first after the last. */
public final class DotsAnimationListener implements Animation.AnimationListener {
    public final HorizontalDottedProgress view;
    public final int kind;

    public DotsAnimationListener(HorizontalDottedProgress view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        view.dotPosition = (view.dotPosition + 1) % view.dotCount;
        view.invalidate();
    }
}
