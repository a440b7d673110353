/*
 * Holds one label TextView and one CheckBox as public fields for a caller to fill and read.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ItemHolder {
    public TextView label;
    public CheckBox checkBox;
}
