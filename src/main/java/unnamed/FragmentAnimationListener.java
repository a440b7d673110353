/*
 * Reacts to the end of an animation on a fragment's view by posting a ContainerRunnable, mode 1,
 * onto the container with that view and callback. The other callbacks only check their argument
 * and run the guarded logging calls.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.Objects;

public final class FragmentAnimationListener implements Animation.AnimationListener {
	
	public final androidx.fragment.app.b0 fragment;
	public final androidx.fragment.app.c callback;
	public final View view;
	public final ViewGroup container;
    
	public FragmentAnimationListener(androidx.fragment.app.b0 fragment, ViewGroup container, View view, androidx.fragment.app.c callback) {
		this.fragment = fragment;
		this.container = container;
		this.view = view;
		this.callback = callback;
	}
	
	@Override // AnimationListener
	public final void onAnimationStart(final Animation animation) {
		// getClass serves only as a null check, so a null animation throws NullPointerException.
		animation.getClass();
         if (androidx.fragment.app.v.J(2)) {
             Objects.toString(this.fragment);
         }
	}
	
	@Override // AnimationListener
	public final void onAnimationEnd(final Animation animation) {
		animation.getClass();
		View view = container;
		View view2 = this.view;
		androidx.fragment.app.c callback = this.callback;
		// Posting defers the container work until after this callback returns, instead of running
		// it inside the animation's end notification.
		view.post(new ContainerRunnable(view, view2, callback, 1));

		if (androidx.fragment.app.v.J(2)) {
			Objects.toString(this.fragment);
		}
	}
	
	@Override // AnimationListener
	public final void onAnimationRepeat(final Animation animation) {
		animation.getClass();
		// Do nothing
	}
}
