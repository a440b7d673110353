/*
 * Keeps one activity in two fields alongside a Handler and a new CallbackRegistry, all set at
 * construction; the no-argument Handler binds to the looper of the thread that runs the
 * constructor.
 */
package unnamed;

import android.os.Handler;

public abstract class FragmentHelper extends BaseFragmentHelper {
    public final androidx.fragment.app.o activity;
    public final Handler handler;
    public final androidx.fragment.app.o fragmentActivity;
    public final CallbackRegistry callbacks;

    public FragmentHelper(androidx.fragment.app.o oVar) {
        final Handler handler = new Handler();
        this.activity = oVar;
        this.fragmentActivity = oVar;
        this.handler = handler;
        this.callbacks = new CallbackRegistry();
    }
}
