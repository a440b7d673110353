/*
 * Listener for item animations run by a ListItemAnimator; kind 0, set by the first constructor,
 * finishes a remove animation and kind 1 finishes an add animation. The two constructors differ
 * only in parameter order, and that order is how the kind is chosen. On end, each kind detaches
 * itself from the ViewPropertyAnimator, reports the holder finished, removes it from the matching
 * pending list and then calls dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ListItemAnimator owner;
    public final ItemHolder holder;
    public final View view;
    public final ViewPropertyAnimator animator;

    public ItemAnimatorListener(ListItemAnimator q, ItemHolder xu, ViewPropertyAnimator viewPropertyAnimator, View view) {
        super();
        this.kind = 0;
        owner = q;
        holder = xu;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    public ItemAnimatorListener(ListItemAnimator q, ItemHolder xu, View view, ViewPropertyAnimator viewPropertyAnimator) {
        super();
        this.kind = 1;
        owner = q;
        holder = xu;
        this.view = view;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ListItemAnimator itemAnimator = owner;
        ItemHolder itemHolder = holder;
        switch (kind) {
            case 0:
                // The listener is cleared first so it does not fire again for later animations on
                // the same view; alpha goes back to 1 so the removed view is visible if it is
                // reused.
                this.animator.setListener(null);
                view.setAlpha(1.0f);
                itemAnimator.dispatchAnimationFinished(itemHolder);
                itemAnimator.removeAnimations.remove(itemHolder);
                itemAnimator.dispatchFinishedWhenDone();
                break;
            default:
                this.animator.setListener(null);
                itemAnimator.dispatchAnimationFinished(itemHolder);
                // Removing the holder from the add list before dispatchFinishedWhenDone lets that
                // call see this animation as finished.
                itemAnimator.addAnimations.remove(itemHolder);
                itemAnimator.dispatchFinishedWhenDone();
        }
    }

    /**
     * An add animation restores full alpha as soon as it is cancelled; the platform still calls
     * onAnimationEnd afterwards, which does the bookkeeping.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        if (this.kind == 1) {
            view.setAlpha(1.0f);
        } else {
            super.onAnimationCancel(animator);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Both kinds only null-check the owner when the animation starts.
        switch (this.kind) {
            case 0:
                this.owner.getClass();
                break;
            default:
                this.owner.getClass();
        }
    }
}
