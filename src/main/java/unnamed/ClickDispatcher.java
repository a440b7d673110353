package unnamed;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;

import com.zalneren.callsautoresponder.screen.AlarmDialog;

/**
 * One listener shared by several targets. action selects the cast applied to target, so the two
 * must match or the click throws ClassCastException.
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
            // Collapses the toolbar's expanded action view if there is one; otherwise the click
            // does nothing.
            default: {
                final ToolbarMenuState menuState = ((Toolbar)target).U;
                MenuItemView item;
                if (menuState == null) {
                    item = null;
                }
                else {
                    item = menuState.expandedItem;
                }
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
            }
            case 4: {
                ((Preference)target).r(view);
                return;
            }
            case 3: {
                final MessageDialogHelper messageDialogHelper = (MessageDialogHelper)target;
                Message obtain = null;
                Message positiveMessage;
                Message negativeMessage;
                // Message.obtain sends a copy, so the stored message can be sent again on a later
                // click.
                if (view == messageDialogHelper.positiveButton && (positiveMessage = messageDialogHelper.positiveMessage) != null) {
                    obtain = Message.obtain(positiveMessage);
                }
                else if (view == messageDialogHelper.negativeButton && (negativeMessage = messageDialogHelper.negativeMessage) != null) {
                    obtain = Message.obtain(negativeMessage);
                }
                else if (view == messageDialogHelper.neutralButton) {
                    final Message neutralMessage = messageDialogHelper.neutralMessage;
                    if (neutralMessage != null) {
                        obtain = Message.obtain(neutralMessage);
                    }
                }
                if (obtain != null) {
                    obtain.sendToTarget();
                }
                // Sent after every click on the dialog, whichever button it was and even when no
                // button message was set.
                messageDialogHelper.handler.obtainMessage(1, (Object) messageDialogHelper.dialog).sendToTarget();
                return;
            }
            case 2: {
                final AlarmDialog alarmDialog = (AlarmDialog)target;
                // The alarm is deactivated before the activity finishes.
                alarmDialog.alarmHelper.setActive(false);
                alarmDialog.finish();
                return;
            }
            case 1: {
                final DrawerLayout drawerLayout = ((DrawerToggle)target).drawerLayout;
                // 8388611 is Gravity.START.
                final int lockMode = drawerLayout.g(8388611);
                final View drawer = drawerLayout.e(8388611);
                // The first branch is skipped when lockMode is 2 and the second when lockMode is
                // 1. If both are skipped, the click does nothing.
                if (((drawer != null) ? DrawerLayout.n(drawer) : false) && lockMode != 2) {
                    drawerLayout.c();
                }
                else if (lockMode != 1) {
                    final View drawerView = drawerLayout.e(8388611);
                    if (drawerView != null) {
                        drawerLayout.o(drawerView);
                    }
                    else {
                        // Throws when no view is registered for that gravity.
                        FunctionHub.throwIllegalArgument(DrawerLayout.j(8388611), "No drawer view found with gravity ");
                    }
                }
                return;
            }
            case 0: {
                ((CancelAction)target).perform();
                return;
            }
        }
    }
}
