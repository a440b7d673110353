/*
 * Popup controller that builds hover-aware dropdown lists and passes their menu events on to an
 * optional callback. createDropdownMenu registers this object as each new HoverPopupList's hover
 * listener. Item selection and state changes then reach the two listener methods here, which
 * forward them to callback only when it is set. The static block looks up PopupWindow's
 * setTouchModal(boolean) by reflection.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class ExtendedPopupMenu extends PopupController implements MenuHoverListener {
    public static final Method setTouchModalMethod;
    public ErrorReporter2 callback;

    static {
        Method declaredMethod = null;
        try {
            // The lookup runs only on SDK 28 and below, and a missing method is swallowed.
            // setTouchModalMethod is therefore null on newer releases or when the lookup fails,
            // and readers must allow for that.
            if (Build.VERSION.SDK_INT <= 28) {
                declaredMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            }
        } catch (NoSuchMethodException ignored) {
        }
        setTouchModalMethod = declaredMethod;
    }

    public ExtendedPopupMenu(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    @Override
    public final void onMenuItemSelected(ResponseRule input, MenuItem menuItem) {
        ErrorReporter2 f = this.callback;
        if (f != null) {
            f.onMenuItemSelected(input, menuItem);
        }
    }

    @Override
    public final void onMenuStateChanged(ResponseRule folderSelector, MenuItemView itemView) {
        ErrorReporter2 f = this.callback;
        if (f != null) {
            f.onMenuStateChanged(folderSelector, itemView);
        }
    }

    @Override
    public final PopupList createDropdownMenu(Context context, boolean z) {
        HoverPopupList list = new HoverPopupList(context, z);
        list.setHoverListener(this);
        return list;
    }
}
