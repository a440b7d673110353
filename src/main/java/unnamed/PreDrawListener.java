/*
 * Holds back a view's drawing while a splash screen's keep condition says to keep waiting, because
 * returning false cancels that draw pass. Once the condition clears, the listener removes itself
 * and returns true so drawing goes ahead. Kind 0 reads the condition from the SplashScreenCompat
 * itself. Other kinds cast the holder to SplashScreenApi31, so the holder must be that type.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final SplashScreenCompat holder;
    public final View view;

    public PreDrawListener(SplashScreenCompat splashScreenCompat, View view2, int i) {
        this.kind = i;
        this.holder = splashScreenCompat;
        this.view = view2;
    }

    @Override
    public final boolean onPreDraw() {
        boolean z;
        boolean z2;
        int i = this.kind;
        View view2 = this.view;
        SplashScreenCompat splashScreenCompat = this.holder;
        switch (i) {
            case 0:
                if (!((ViewWatcher) splashScreenCompat.keepCondition).shouldKeepWaiting()) {
                    // The listener removes itself before returning true, so later frames draw
                    // without this check.
                    view2.getViewTreeObserver().removeOnPreDrawListener(this);
                    z2 = true;
                } else {
                    z2 = false;
                }
                return z2;
            default:
                if (!((ViewWatcher) ((SplashScreenApi31) splashScreenCompat).keepCondition).shouldKeepWaiting()) {
                    view2.getViewTreeObserver().removeOnPreDrawListener(this);
                    z = true;
                } else {
                    z = false;
                }
                return z;
        }
    }
}
