/*
 * Helpers that attach lifecycle handling to a plain Activity: addObserver registers observers only
 * when the activity and its lifecycle have the expected types, and addReportFragment installs an
 * mw1 fragment once per activity under a fixed tag.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

public abstract class LifecycleObserverUtil {

    public static void addObserver(Activity activity, final b51 lifecycleObservers) {
        lifecycleObservers.getClass();
        // Activities of other types, or ones whose lifecycle is not a p51, are left unchanged
        // without error.
        if (activity instanceof m51) {
            d51 lifecycle = ((m51) activity).getLifecycle();

            if (lifecycle instanceof p51) {
                ((p51) lifecycle).e(lifecycleObservers);
            }
        }
    }


    public static void addReportFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            ((mw1.a) null).Companion.getClass();
            lw1.a(activity);
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The report fragment is added only once per activity.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction()
                    .add(new mw1(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
                    .commit();
            // Running pending transactions at once makes the fragment findable by tag immediately,
            // so a second call in the same pass does not add another one.
            fragmentManager.executePendingTransactions();
        }
    }
}
