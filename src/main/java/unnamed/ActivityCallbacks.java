/*
 * Makes each newly created activity get a report fragment attached, through
 * LifecycleObserverUtil.addReportFragment.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCallbacks extends EmptyActivityCallbacks {
   @Override
   public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      int state = ReportFragmentHolder.state;
      LifecycleObserverUtil.addReportFragment(activity);
   }
}
