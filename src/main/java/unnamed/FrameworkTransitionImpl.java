/*
 * Carries out the BaseTransitionImpl operations with android.transition framework classes. It
 * receives transitions as plain Objects and casts them, so the casting methods throw
 * ClassCastException for anything canHandle rejects. The merge methods wrap their inputs in
 * TransitionSets. addTargets, replaceTargetsRecursive, setSharedTargets and setTargetsFromList
 * walk nested sets and change view targets only on leaf transitions that have no id, name or type
 * filter. The listener and epicenter methods attach helper objects that carry the given views,
 * lists or rects.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class FrameworkTransitionImpl extends BaseTransitionImpl
{
    /**
     * True when the transition limits its targets by id, name or type. The targeting methods below
     * leave such transitions untouched, so those filters keep deciding what is animated.
     */
    public static boolean isTargetFiltered(final Transition transition) {
        return !BaseTransitionImpl.isNullOrEmpty(transition.getTargetIds()) ||
                !BaseTransitionImpl.isNullOrEmpty(transition.getTargetNames()) ||
                !BaseTransitionImpl.isNullOrEmpty(transition.getTargetTypes());
    }

    /**
     * Attaches a listener that wraps runnable; the fragment and the cancellation token arguments
     * are not read here.
     */
    @Override
    public final void addCompletionListener(final androidx.fragment.app.n n, final Object o, final CancellationToken token, final Runnable runnable) {
        ((Transition)o).addListener(new CompletionTransitionListener(runnable));
    }

    @Override
    public final void addPairedListener(final Object o, final Object o2, final ArrayList list, final Object o3, final ArrayList list2) {
        ((Transition)o).addListener(new PairedTransitionListener(this, o2, list, o3, list2));
    }

    @Override
    public final void addTarget(final View view, final Object o) {
        ((Transition)o).addTarget(view);
    }

    /**
     * Adds every view in list as a target to each leaf transition that has no filter and no
     * explicit targets yet, descending into TransitionSets instead of targeting the set itself.
     * Example: a set holding A with no targets and B targeting v1, given [v2, v3], ends with A
     * targeting v2 and v3 while B is unchanged. A null transition is ignored.
     */
    @Override
    public final void addTargets(final Object o, final ArrayList list) {
            final Transition transition = (Transition)o;
            if (transition != null) {
                boolean b;
                if (transition instanceof TransitionSet) {
                    final TransitionSet set = (TransitionSet)transition;
                    for (int transitionCount = set.getTransitionCount(), i = 0; i < transitionCount; ++i) {
                        this.addTargets(set.getTransitionAt(i), list);
                    }
                    b = true;
                }
                else {
                    b = false;
                }
                if (!b && !isTargetFiltered(transition)) {
                    final List targets = transition.getTargets();
                    if (BaseTransitionImpl.isNullOrEmpty(targets)) {
                        for (int size = list.size(), j = 0; j < size; ++j) {
                            transition.addTarget((View)list.get(j));
                        }
                    }
                }
            }

    }

    @Override
    public final void addTransitionListener(final Object o, final View view, final ArrayList list) {
        ((Transition)o).addListener(new ViewTransitionListener(view, list));

    }

    @Override
    public final void beginDelayedTransition(final ViewGroup viewGroup, final Object o) {
        TransitionManager.beginDelayedTransition(viewGroup, (Transition)o);
    }

    @Override
    public final boolean canHandle(final Object o) {
        return o instanceof Transition;
    }

    @Override
    public final Object cloneTransition(final Object o) {
        if (o != null) {
            return ((Transition)o).clone();
        }
        return null;
    }

    @Override
    public final boolean isEmptyTransition(final Object o) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Objects.toString(o);
            }
            return false;

    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    /**
     * Runs o and o2 together in a new set, since together is TransitionSet's default ordering. o
     * is skipped when null, while o2 is added in every case.
     */
    @Override
    public final Object mergeTogether(final Object o, final Object o2) {
        final TransitionSet addTransition = new TransitionSet();
        if (o != null) {
            addTransition.addTransition((Transition)o);
        }
        addTransition.addTransition((Transition)o2);
        return addTransition;
    }

    /**
     * Example: with all three present, the result is a set running (first then second) alongside
     * third. With only second and third, it is a set of those two. With third null, the
     * first/second result is returned alone, and that is null when both are null.
     */
    @Override
    public final Object mergeTransitions(final Object o, final Object o2, final Object o3) {
        Transition transition = (Transition)o;
        final Transition second = (Transition)o2;
        final Transition third = (Transition)o3;
        if (transition != null && second != null) {
            // both present: play them one after the other
            transition = new TransitionSet().addTransition(transition).addTransition(second).setOrdering(1);
        }
        else if (transition == null) {
            transition = second;
        }
        if (third != null) {
            final TransitionSet set = new TransitionSet();
            if (transition != null) {
                set.addTransition(transition);
            }
            set.addTransition(third);
            return set;
        }
        return transition;
    }

    /**
     * Swaps targets in leaf transitions whose explicit targets are exactly the views in list,
     * checked as same size and all contained. It adds each view of list2, then removes each view
     * of list, walking list backwards. Example: targets [a, b] with list [b, a] and list2 [c] end
     * as [c]. A null list2 only removes. Filtered leaves and leaves with other targets stay
     * unchanged, and sets are descended rather than edited.
     */
    public final void replaceTargetsRecursive(final Object o, final ArrayList list, final ArrayList list2) {
        final Transition transition = (Transition)o;
        int i = 0;
        boolean b;
        if (transition instanceof TransitionSet) {
            final TransitionSet set = (TransitionSet)transition;
            for (int transitionCount = set.getTransitionCount(); i < transitionCount; ++i) {
                this.replaceTargetsRecursive(set.getTransitionAt(i), list, list2);
            }
            b = true;
        }
        else {
            b = false;
        }
        if (!b && !isTargetFiltered(transition)) {
            final List targets = transition.getTargets();
            if (targets != null && targets.size() == list.size() && targets.containsAll(list)) {
                final int n = (list2 == null) ? 0 : list2.size();
                for (int j = 0; j < n; ++j) {
                    transition.addTarget((View)list2.get(j));
                }
                for (int k = list.size() - 1; k >= 0; --k) {
                    transition.removeTarget((View)list.get(k));
                }
            }
        }
    }

    @Override
    public final void setEpicenterRect(final Object o, final Rect rect) {
        ((Transition)o).setEpicenterCallback(new RectEpicenterCallback(1, rect));
    }

    /**
     * Does nothing for a null view. Otherwise it measures the view's screen bounds once, at this
     * call, and hands that rect to the epicenter callback.
     */
    @Override
    public final void setEpicenterToView( final View view,  final Object o) {
        if (view == null) {
            return;
        }

        final Transition transition = (Transition)o;
        final Rect rect = new Rect();
        BaseTransitionImpl.getBoundsOnScreen(view, rect);
        transition.setEpicenterCallback(new RectEpicenterCallback(0, rect));

    }

    /**
     * Replaces the set's own targets by editing the list returned from getTargets in place: it
     * adds the hierarchy of each shared view, then view. It also appends view to the caller's list
     * and passes that list to addTargets for untargeted children, so the caller's list grows by
     * one on each call.
     */
    @Override
    public final void setSharedTargets(final Object o, final View view, final ArrayList list) {
        final TransitionSet set = (TransitionSet)o;
        final List targets = set.getTargets();
        targets.clear();
        for (int size = list.size(), i = 0; i < size; ++i) {
            BaseTransitionImpl.addViewHierarchy(targets, (View)list.get(i));
        }
        targets.add(view);
        list.add(view);
        this.addTargets(set, list);
    }

    /**
     * Null-safe. It replaces the set's own targets with list2, then swaps list for list2 in any
     * nested leaf whose targets are exactly list.
     */
    @Override
    public final void setTargetsFromList(final Object o, final ArrayList list, final ArrayList list2) {
        final TransitionSet set = (TransitionSet)o;
        if (set != null) {
            set.getTargets().clear();
            set.getTargets().addAll(list2);
            this.replaceTargetsRecursive(set, list, list2);
        }
    }

    @Override
    public final Object wrapInSet(final Object o) {
        if (o == null) {
            return null;
        }
        final TransitionSet set = new TransitionSet();
        set.addTransition((Transition)o);
        return set;
    }

}
