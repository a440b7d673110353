package unnamed;

import android.view.View;

/** Visibility helpers of the screens: show() makes views visible, hide() takes them out of the layout. */
public final class DataConverter {
    private DataConverter() {
    }

    public static void show(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void disable(View view) {
        view.setEnabled(false);
    }
}
