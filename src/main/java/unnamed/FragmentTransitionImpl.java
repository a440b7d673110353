/*
 * Abstract base for transitions, with started and canceled flags and abstract start and end hooks.
 * By default, configureTransition and finishTransition only reject null arguments.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class FragmentTransitionImpl {
    public boolean canceled;
    public boolean started;

    public abstract void startTransition(ViewGroup viewGroup);

    public abstract void endTransition(ViewGroup viewGroup);

    public boolean isFragmentBased() {
        return this instanceof androidx.fragment.app.e;
    }

    public void configureTransition(FragmentState fragmentState, ViewGroup viewGroup) {
        if (fragmentState == null) {
            // throw null raises NullPointerException, so null arguments fail immediately even
            // though the default body does nothing else.
            throw null;
        }
        if (viewGroup == null) {
            throw null;
        }
    }

    public void finishTransition(ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw null;
        }
    }
}
