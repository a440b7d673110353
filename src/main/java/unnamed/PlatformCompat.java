/*
 * Gathers static helpers that forward to platform window, input, accessibility, icon and insets
 * calls. Most are single delegations. The insets helper picks a source by SDK level and falls back
 * step by step when a call throws.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

public abstract class PlatformCompat {
    public static void enableEdgeToEdge(Window window) {
        View decorView = window.getDecorView();
        // ORs bit 256 into the current flags, so flags that are already set stay on before decor
        // fitting is turned off.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 256);
        window.setDecorFitsSystemWindows(false);
    }

    public static void disableDecorFit(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void setSurroundingSubText(EditorInfo editorInfo, CharSequence subText) {
        // The second argument is the offset into subText, so the whole sequence is used from its
        // start.
        editorInfo.setInitialSurroundingSubText(subText, 0);
    }

    public static void setStateDescription(AccessibilityNodeInfo nodeInfo, CharSequence stateDescription) {
        nodeInfo.setStateDescription(stateDescription);
    }

    public static CharSequence getStateDescription(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getStateDescription();
    }

    public static Rect getWindowBounds(WindowManager windowManager) {
        Rect bounds;
        bounds = windowManager.getCurrentWindowMetrics().getBounds();
        return bounds;
    }

    public static Icon createAdaptiveIcon(Uri uri) {
        Icon adaptiveIcon;
        adaptiveIcon = Icon.createWithAdaptiveBitmapContentUri(uri);
        return adaptiveIcon;
    }

    /**
     * On SDK 30 and up, reads the system-bar insets from the platform WindowInsets and copies
     * their four edges. When that object or its insets are null, or the SDK is lower, the
     * delegate's impl answers for type mask 519. Any throwable along that path switches to the
     * legacy system-window inset getters. If those also throw, NONE is returned, so this method
     * never throws.
     */
    public static final WindowInsets2 getSystemBarsInsets(InsetsDelegate insetsDelegate) {
        WindowInsets2 result;
        InsetsImpl impl = insetsDelegate.impl;
        try {
            Insets insets = null;
            if (Build.VERSION.SDK_INT >= 30) {
                WindowInsets windowInsets = insetsDelegate.toWindowInsets();
                if (windowInsets != null) {
                    insets = windowInsets.getInsets(WindowInsets.Type.systemBars());
                }
                if (insets != null) {
                    result = WindowInsets2.of(FunctionHub.getLeftInset(insets), FunctionHub.getTopInset(insets), FunctionHub.getRightInset(insets), FunctionHub.getBottomInset(insets));
                } else {
                    result = impl.getInsets(519);
                }
            } else {
                result = impl.getInsets(519);
            }
            return result;
        } catch (Throwable error) {
            try {
                return WindowInsets2.of(insetsDelegate.getSystemWindowInsetLeft(), insetsDelegate.getSystemWindowInsetTop(), insetsDelegate.getSystemWindowInsetRight(), insetsDelegate.getSystemWindowInsetBottom());
            } catch (Throwable fallbackError) {
                return WindowInsets2.NONE;
            }
        }
    }
}
