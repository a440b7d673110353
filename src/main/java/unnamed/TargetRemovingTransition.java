/*
 * Holds enter and exit objects with their target lists and a TransitionImpl. When the transition
 * starts, it passes each non-null object and its list to replaceTargets with null; on accept it
 * removes itself as a listener from the container.
 */
package unnamed;

import java.util.ArrayList;

public final class TargetRemovingTransition extends ActionBase {
    public final TransitionImpl impl;
    public final Object enterTarget;
    public final ArrayList enterTargets;
    public final Object exitTarget;
    public final ArrayList exitTargets;

    public TargetRemovingTransition(TransitionImpl transitionImpl, Object obj, ArrayList arrayList, Object obj2, ArrayList arrayList2) {
        this.impl = transitionImpl;
        this.enterTarget = obj;
        this.enterTargets = arrayList;
        this.exitTarget = obj2;
        this.exitTargets = arrayList2;
    }

    @Override
    public final void onTransitionStart(ActionContainer container) {
        Object obj = this.enterTarget;
        // Either object may be null, and then its list is skipped.
        if (obj != null) {
            this.impl.replaceTargets(obj, this.enterTargets, null);
        }
        obj = this.exitTarget;
        if (obj != null) {
            this.impl.replaceTargets(obj, this.exitTargets, null);
        }
    }

    @Override
    public final void accept(ActionContainer container) {
        container.removeListener(this);
    }
}
