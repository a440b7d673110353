/*
 * Keeps a view's fade clean by managing its layer and transition alpha around an animation. At
 * animation start, a target that draws overlapping content and has no layer is switched to a
 * hardware layer, and layerTypeChanged records that. At end the layer is cleared again, and
 * transition alpha is reset to 1 except on reversed runs; cancel always resets alpha to 1. Pause
 * stores the current transition alpha (0 when not visible) as a view tag, and resume clears that
 * tag. The remaining transition callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zalneren.smsautoreplytextmessagepro.R;

public final class FadeTransitionListener extends AnimatorListenerAdapter implements TransitionListener {
  public final View target;
  /**
   * Set only when onAnimationStart added the hardware layer, so the end handler removes only a
   * layer this listener added.
   */
  public boolean layerTypeChanged = false;

  public FadeTransitionListener(View target) {
    this.target = target;
  }

  @Override public final void onTransitionStart(ActionContainer transition) {
  }

  @Override public void onAnimationEnd(Animator animator) {
    onAnimationEnd(animator, false);
  }

  @Override
  public void onAnimationEnd(Animator animation, boolean isReverse) {
    if (layerTypeChanged) {
      target.setLayerType(View.LAYER_TYPE_NONE, null);
    }
    // Reversed runs keep whatever alpha the animation left.
    if (!isReverse) {
      final ViewUtilsImpl impl = ViewUtilsCompat.impl;
      impl.setTransitionAlpha(target, 1f);
    }
  }

  @Override public void onAnimationCancel(Animator animation) {
    ViewUtilsCompat.impl.setTransitionAlpha(target, 1f);
  }

  @Override public void onAnimationStart(Animator animator) {
    if (target.hasOverlappingRendering()
            && target.getLayerType() == View.LAYER_TYPE_NONE) {
      layerTypeChanged = true;
      target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
  }

  @Override public final void onTransitionEnd(ActionContainer transition) {
  }

  @Override public final void onTransitionCancel(ActionContainer transition) {
  }

  @Override public final void onTransitionPause() {
    float alpha = target.getVisibility() == View.VISIBLE
            ? ViewUtilsCompat.impl.getTransitionAlpha(target)
            : 0;
    target.setTag(R.id.transition_pause_alpha, alpha);
  }

  @Override public final void onTransitionResume() {
    target.setTag(R.id.transition_pause_alpha, null);
  }

  @Override public final void onTransitionPrepare(ActionContainer transition) {
  }
}
