package unnamed;

import android.content.Context;

/**
 * Holds the context of a screen's dialogs until the screen is destroyed.
 */
public final class DialogManager {
    public Context context;

    public DialogManager(Context context) {
        this.context = context;
    }

    public final void release() {
        this.context = null;
    }
}
