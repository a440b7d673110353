/*
 * Three lifecycle hooks an implementer receives: start, stop and release.
 */
package unnamed;

public interface StateCallbacks {

    void onStart();

    void onStop();

    void onRelease();
}
