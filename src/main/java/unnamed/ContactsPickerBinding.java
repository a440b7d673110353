/*
 * Inflates layout contacts_picker and looks up each of the picker's views by id once, so the
 * activity reads them as fields. Its private constructor means the only way to get an instance is
 * through inflate().
 */
package unnamed;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.zalneren.smsautoreplytextmessagepro.R;

/** Views of layout contacts_picker. */
public final class ContactsPickerBinding implements ViewBinding {
    public final DrawerLayout root;
    public final Toolbar toolbar;
    public final LinearLayout searchLayout;
    public final EditText searchField;
    public final ImageButton backButton;
    public final LinearLayout emptyLayout;
    public final ListView contactsList;
    public final Button addButton;
    public final Button doneButton;

    /**
     * findViewById returns null for an id the layout lacks, so a field can be null, and a view of
     * another type fails with a ClassCastException at this assignment.
     */
    private ContactsPickerBinding(DrawerLayout root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        searchLayout = root.findViewById(R.id.search_layout);
        searchField = root.findViewById(R.id.search_field);
        backButton = root.findViewById(R.id.back_button);
        emptyLayout = root.findViewById(R.id.empty_layout);
        contactsList = root.findViewById(R.id.contacts_list);
        addButton = root.findViewById(R.id.add_button);
        doneButton = root.findViewById(R.id.done_button);
    }

    public static ContactsPickerBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller must set the root as content;
        // the cast requires the layout's top view to be a DrawerLayout.
        return new ContactsPickerBinding((DrawerLayout) inflater.inflate(R.layout.contacts_picker, null, false));
    }

    @Override
    public DrawerLayout getRoot() {
        return root;
    }
}
