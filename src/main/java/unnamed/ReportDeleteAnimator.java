/*
 * Swaps two views with a card flip: the hidden view turns to 90 degrees and fades out over 150 ms,
 * then the shown view, first set to -90 degrees and transparent, turns back to face the front and
 * fades in over the next 150 ms.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** Flips a row's icon to its "marked for delete" sign and back. */
public final class ReportDeleteAnimator {
    public final int duration;
    public final boolean reverse;

    public ReportDeleteAnimator(int duration, boolean reverse) {
        this.duration = duration;
        this.reverse = reverse;
    }

    public void animate(Context context, View markView, View iconView, boolean marked) {
        // When marked is true, markView is shown and iconView hidden; when false, the reverse.
        // Either view may be null, and then only the other one is animated.
        View shown = marked ? markView : iconView;
        View hidden = marked ? iconView : markView;
        if (hidden != null) {
            hidden.animate().rotationY(90f).alpha(0f).setDuration(150L).start();
        }
        if (shown != null) {
            shown.setRotationY(-90f);
            shown.setAlpha(0f);
            shown.animate().rotationY(0f).alpha(1f).setStartDelay(150L).setDuration(150L).start();
        }
    }
}
