/*
 * Lets a drawer toggle read the action bar's theme, up indicator and navigation visibility, and
 * set its indicator and description.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface DrawerToggleDelegate {
    Drawable getThemeUpIndicator();

    Context getActionBarThemedContext();

    boolean isNavigationVisible();

    void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes);

    void setActionBarDescription(int contentDescRes);
}
