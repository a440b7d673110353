/*
 * Adds to TextViewHolder the views that a custom group's own name and description fill.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** Views of one group_item row. */
public final class GroupViewHolder extends TextViewHolder {
    public TextView customName;
    public TextView customDescription;
    public View customContainer;
}
