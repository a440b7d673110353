package unnamed;

import android.widget.Button;
import android.widget.EditText;

/** Views of the block list's panel that adds a range of numbers. */
public final class RangeInputBinding {
    public final Button addButton;
    public final Button cancelButton;
    public final EditText endRangeText;
    public final EditText startRangeText;

    public RangeInputBinding(Button addButton, Button cancelButton, EditText endRangeText, EditText startRangeText) {
        this.addButton = addButton;
        this.cancelButton = cancelButton;
        this.endRangeText = endRangeText;
        this.startRangeText = startRangeText;
    }
}
