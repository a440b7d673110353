package unnamed;

import android.view.ViewGroup;

import com.zalneren.smsautoreplytextmessagepro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Static helper that starts at most one pending transition per scene root and tracks running
 * transitions separately for each thread.
 */
public abstract class TransitionManagerHelper {

    // Transition used when no transition is given.
    public static final TransitionSet defaultTransition;

    // Running transitions keyed by scene root, held per thread
    public static final ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<ActionContainer>>>> runningTransitions;

    // The set of scene roots for which a transition is currently pending
    public static final ArrayList<ViewGroup> pendingSceneRoots;

    static {
        defaultTransition = new TransitionSet();
        defaultTransition.N = false;
        defaultTransition.addTransition(new FadeTransition(2));
        defaultTransition.addTransition(new ChangeBoundsTransition());
        defaultTransition.addTransition(new FadeTransition(1));

        runningTransitions = new ThreadLocal<>();
        pendingSceneRoots = new ArrayList<>();
    }

    /**
     * Runs a transition on the given scene root, unless one is already pending for it.
     *
     * @param sceneRoot     The root of the View hierarchy to run the transition on.
     * @param transition    The transition to use for this change. If null, a
     *                      default transition is used.
     */
    public static void beginTransition(final ViewGroup sceneRoot, ActionContainer transition) {
        // A root that already has a pending transition, or is not yet laid out, is skipped, so a
        // second call before the first runs does nothing.
        if (!pendingSceneRoots.contains(sceneRoot) && sceneRoot.isLaidOut()) {

            pendingSceneRoots.add(sceneRoot);

            if (transition == null) {
                transition = defaultTransition;
            }

            // Clone the transition so the given (or default) instance is never run directly.
            final ActionContainer transitionClone = transition.clone();
            // Ends every transition already running on this root, then hands the clone to
            // runTransition.
            endTransitions(sceneRoot, transitionClone);

            sceneRoot.setTag(R.id.transition_current_scene, null);

            SceneRootListener runListener = new SceneRootListener();
            runListener.sceneRoot = sceneRoot;
            runListener.transition = transitionClone;
            // The same listener is registered for attach-state changes and for the next pre-draw.
            sceneRoot.addOnAttachStateChangeListener(runListener);

            sceneRoot.getViewTreeObserver().addOnPreDrawListener(runListener);
        }
    }

    public static void endTransitions(ViewGroup sceneRoot, ActionContainer transition) {
        ArrayMap<ViewGroup, ArrayList<ActionContainer>> runningTransitions = getRunningTransitions();
        ArrayList<ActionContainer> currentTransitions = runningTransitions.get(sceneRoot);
        if (currentTransitions != null && currentTransitions.size() > 0) {
            int size = currentTransitions.size();
            for (int i = 0; i < size; i++) {
                currentTransitions.get(i).end(sceneRoot);
            }
        }
        if (transition != null) {
            transition.runTransition(sceneRoot, true);
        }
        // A root still tagged with a current scene at this point is treated as an error.
        if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
            ExceptionHelper.fail();
        }
    }

    /**
     * The map is held weakly, so after it is collected a fresh empty map replaces it and earlier
     * entries are lost.
     */
    public static ArrayMap<ViewGroup, ArrayList<ActionContainer>> getRunningTransitions() {
        WeakReference<ArrayMap<ViewGroup, ArrayList<ActionContainer>>> reference =
                TransitionManagerHelper.runningTransitions.get();
        if (reference != null) {
            ArrayMap<ViewGroup, ArrayList<ActionContainer>> runningTransitions = reference.get();
            if (runningTransitions != null) {
                return runningTransitions;
            }
        }
        ArrayMap<ViewGroup, ArrayList<ActionContainer>> runningTransitions = new ArrayMap<>(0);
        TransitionManagerHelper.runningTransitions.set(new WeakReference<>(runningTransitions));
        return runningTransitions;
    }

}
