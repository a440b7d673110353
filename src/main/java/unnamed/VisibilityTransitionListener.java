/*
 * Transition listener that, on d, detaches itself, hides one view and shows a list of other views;
 * a re-registers it, and the other callbacks do nothing.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class VisibilityTransitionListener implements TransitionListener {
    public final View view;
    public final ArrayList views;

    public VisibilityTransitionListener(View view, ArrayList arrayList) {
        this.view = view;
        this.views = arrayList;
    }

    // Hides the view and makes the other views visible again.
    @Override
    public final void d(ActionContainer container) {
        container.removeListener(this);
        // 8 is View.GONE, so the view also stops taking layout space; the 0 below is View.VISIBLE.
        this.view.setVisibility(8);
        ArrayList arrayList = this.views;
        int size = arrayList.size();
        // Each element is cast to View, so an entry that is not a View throws ClassCastException.
        for (int i = 0; i < size; i++) {
            ((View) arrayList.get(i)).setVisibility(0);
        }
    }

    // Re-registers this listener with the container.
    @Override
    public final void a(ActionContainer container) {
        container.removeListener(this);
        container.addListener(this);
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
    }

    @Override
    public final void f(ActionContainer container) {
    }
}
