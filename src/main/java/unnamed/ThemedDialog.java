/*
 * Dialog subclass that only passes a context and theme resource id through to Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public final class ThemedDialog extends Dialog {
    public ThemedDialog(Context context, int i) {
        super(context, i);
    }
}
