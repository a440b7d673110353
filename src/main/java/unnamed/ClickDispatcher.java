package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import com.zalneren.callsautoresponder.screen.AlarmDialog;

/**
 * One listener shared by several targets. action selects the cast applied to target, so the two
 * must match or the click throws ClassCastException. Action 2 closes the AlarmDialog.
 */
public final class ClickDispatcher implements View.OnClickListener
{
    public final int action;
    public final Object target;

    public ClickDispatcher(final Object target, final int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 2: {
                final AlarmDialog alarmDialog = (AlarmDialog)target;
                // The alarm is deactivated before the activity finishes.
                alarmDialog.alarmHelper.setActive(false);
                alarmDialog.finish();
                return;
            }
            case 4: {
                ((Preference)target).performClick();
                return;
            }
            // Collapses the toolbar's expanded action view if there is one; otherwise the click
            // does nothing.
            default: {
                final Toolbar menuState = (Toolbar)target;
                if (menuState.hasExpandedActionView()) {
                    menuState.collapseActionView();
                    return;
                }
                return;
            }
        }
    }
}
