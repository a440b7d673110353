/*
 * CoordinatorLayout behavior that lays a child out through layoutChildDefault. It then records
 * where the child landed in a ViewOffsetState created on first layout, and shifts the child by the
 * gap between its current and recorded positions.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

public abstract class ViewOffsetBehavior extends LayoutBehavior {
    public ViewOffsetState offsetHelper;

    @Override
    public boolean onLayoutChild(CoordinatorLayout layout, final View child, int layoutDirection) {
        layoutChildDefault(layout, child, layoutDirection);
        // The state is created once and stays bound to the child from the first layout call.
        if (this.offsetHelper == null) {
            this.offsetHelper = new ViewOffsetState(child);
        }
        ViewOffsetState helper = this.offsetHelper;
        View view = (View) helper.view;
        helper.layoutTop = view.getTop();
        helper.layoutLeft = view.getLeft();
        ViewOffsetState helper2 = this.offsetHelper;
        View child1 = (View) helper2.view;
        // Top and left were just recorded from the same view, so both offsets come out as 0: with
        // top 40, layoutTop becomes 40 and the shift is 0 - (40 - 40).
        int topAndBottomOffset = 0 - (child1.getTop() - helper2.layoutTop);
        WeakHashMap weakHashMap = ViewCompat2.viewMap;
        child1.offsetTopAndBottom(topAndBottomOffset);
        child1.offsetLeftAndRight(0 - (child1.getLeft() - helper2.layoutLeft));
        return true;
    }

    public void layoutChildDefault(CoordinatorLayout layout, View child, int layoutDirection) {
        layout.p(child, layoutDirection);
    }
}
