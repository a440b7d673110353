package unnamed;

import com.zalneren.callsautoresponder.screen.BaseActivity;

/** Base of the contact pickers (GroupChooser, ContactsPickerActivity): screens that return a choice. */
public abstract class GroupChooserHelper extends BaseActivity {
}
