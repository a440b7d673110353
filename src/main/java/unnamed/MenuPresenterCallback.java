/*
 * Declares the callbacks a menu presenter provides: setup for a menu, closing, item selection and
 * collapse, submenu selection, mode changes, action-item flagging and view refresh.
 */
package unnamed;

import android.content.Context;

public interface MenuPresenterCallback {
    boolean flagActionItems();

    void initForMenu(Context context, ResponseRule msgCountListener);

    void onCloseMenu(ResponseRule msgCountListener, boolean z);

    boolean onMenuItemActionCollapsed(MenuItemView item);

    boolean onMenuItemSelected(MenuItemView item);

    void onMenuModeChanged(MenuCallback preferences);

    boolean onSubMenuSelected(NestedMenu SMS);

    void updateMenuView();
}
