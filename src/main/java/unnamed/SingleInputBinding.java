package unnamed;

import android.widget.Button;
import android.widget.EditText;

/** Views of the block list's panel that adds one number. */
public final class SingleInputBinding {
    public final Button addButton;
    public final EditText numberText;
    public final Button cancelButton;

    public SingleInputBinding(Button addButton, EditText numberText, Button cancelButton) {
        this.addButton = addButton;
        this.numberText = numberText;
        this.cancelButton = cancelButton;
    }
}
