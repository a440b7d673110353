/*
 * When the dropdown closes, this marks its controller as dismissed, records the time, and sets it
 * to not showing.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class AutoCompleteDismissListener implements AutoCompleteTextView.OnDismissListener {
   public final DropdownController owner;

   public AutoCompleteDismissListener(DropdownController owner) {
      this.owner = owner;
   }

   @Override
   public final void onDismiss() {
      DropdownController owner = this.owner;
      owner.dismissed = true;
      // Uses the uptime clock, which stops in deep sleep, so it compares only with other
      // uptimeMillis readings.
      owner.lastDismissTime = SystemClock.uptimeMillis();
      owner.setDropDownShowing(false);
   }
}
