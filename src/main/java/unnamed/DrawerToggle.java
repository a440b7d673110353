/*
 * Keeps a navigation drawer's toggle indicator in step with the drawer. The constructor picks
 * where the indicator lives. With a toolbar, it wraps the toolbar's current navigation icon and
 * description and routes navigation clicks to this object. Without one, it adapts the activity's
 * action bar delegate. setPosition then moves the arrow drawable with the given offset.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalneren.callsautoresponder.screen.MainActivity;
import com.zalneren.smsautoreplytextmessagepro.R;

public final class DrawerToggle implements DrawerListener {
    public final DrawerToggleDelegate indicator;
    public final DrawerArrowDrawable drawable;
    public final DrawerLayout drawerLayout;
    public boolean flipped;
    public final int openDescRes;
    public final int closeDescRes;

    public DrawerToggle(MainActivity screen, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.flipped = false;
        if (toolbar != null) {
            StatusDao core = new StatusDao(0);
            core.toolbar = toolbar;
            core.navigationIcon = toolbar.getNavigationIcon();
            core.navigationDescription = toolbar.getNavigationContentDescription();
            this.indicator = core;
            toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 1));
        } else {
            // Without a toolbar the activity's action bar provides the indicator
            ActionBarDelegate bar = (ActionBarDelegate) screen.getDelegate();
            ActionBarToggleAdapter adapter = new ActionBarToggleAdapter(bar, 4);
            this.indicator = adapter;
        }
        this.drawerLayout = drawerLayout;
        int openRes = R.string.drawer_open;
        openDescRes = openRes;
        int closeRes = R.string.drawer_close;
        closeDescRes = closeRes;
        // The arrow drawable takes the indicator's themed context, so the indicator must be chosen
        // before this line.
        this.drawable = new DrawerArrowDrawable(this.indicator.getActionBarThemedContext());
        this.indicator.getThemeUpIndicator();
    }

    /**
     * An offset of exactly 1 sets flipped and exactly 0 clears it. Values in between keep the last
     * flip, so 0.5 after 1 stays flipped. The drawable is invalidated only when flipped or
     * position actually changes.
     */
    public final void setPosition(float offset) {
        DrawerArrowDrawable drawable = this.drawable;
        if (offset == 1.0f) {
            if (!drawable.flipped) {
                drawable.flipped = true;
                drawable.invalidateSelf();
            }
        } else if (offset == 0.0f && drawable.flipped) {
            drawable.flipped = false;
            drawable.invalidateSelf();
        }
        if (drawable.position != offset) {
            drawable.position = offset;
            drawable.invalidateSelf();
        }
    }
}
