package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.zalneren.callsautoresponder.screen.MainActivity;

/**
 * Pads MainActivity's toolbar below the system bars: the app's case 4 of the merged
 * MultiResultCallback, whose other cases are library code that stays out of the build.
 */
public final class ToolbarInsetsListener implements OnApplyWindowInsetsListener {
    public final Object target;

    public ToolbarInsetsListener(Object target) {
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View toolbar = (Toolbar) target;
        int defaultId = MainActivity.DEFAULT_ID;
        view.getClass();
        // Only the top is padded, by the system-bar inset; the other sides are zeroed. The insets
        // are returned unconsumed, so later views still receive them.
        toolbar.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0);
        return insets;
    }
}
