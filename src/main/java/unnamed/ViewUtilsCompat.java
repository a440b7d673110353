/*
 * Chooses one view-utilities implementation when the class loads and forwards position and
 * transition-visibility calls to it; it also creates a Float and a Rect compat property.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtilsCompat {
    public static final CompatProperty translationAlphaProperty;
    public static ViewUtilsImpl impl;

    static {
        // SDK 29 and later get ap2 and older versions get ViewUtilsImpl; impl is public and not
        // final, so other code can replace it after loading.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new ap2();
        } else {
            impl = new ViewUtilsImpl();
        }
        translationAlphaProperty = new CompatProperty(Float.class, "translationAlpha", 18);
        new CompatProperty(Rect.class, "clipBounds", 19);
    }

    public static void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        impl.setLeftTopRightBottom(view, i, i2, i3, i4);
    }

    public static void setTransitionVisibility(View view, int i) {
        impl.setTransitionVisibility(view, i);
    }
}
