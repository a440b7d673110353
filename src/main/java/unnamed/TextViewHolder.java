/*
 * A mutable holder for a single TextView reference, set and read directly.
 */
package unnamed;

import android.widget.TextView;

public class TextViewHolder {
  public TextView textView;
}
