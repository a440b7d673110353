/*
 * Binds each contact row from the cursor and keeps the activity's two parallel lists in step with
 * the rows the user ticks. listItems holds the keys and displayItems the names at the same index,
 * so a row is found by its key and removed from both lists at one index. The adapter starts with
 * no cursor; the query handler supplies rows later through changeCursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;

/**
 * Rows of the contacts picker. A click marks or unmarks a contact: its lookup key (or, for raw
 * contacts of an account, its id) goes to listItems and its name to displayItems.
 */
public final class ContactsPickerAdapter extends CursorAdapter {
    public final ContactsPickerActivity activity;

    public ContactsPickerAdapter(Context context, ContactsPickerActivity activity) {
        // No cursor at first, so the list stays empty until a query result is swapped in.
        super(context, null, 0);
        this.activity = activity;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // getColumnIndex returns -1 when the cursor has no lookup column, and then the _id column
        // gives the key instead.
        int lookupIndex = cursor.getColumnIndex("lookup");
        String key = cursor.getString(lookupIndex >= 0 ? lookupIndex : cursor.getColumnIndex("_id"));
        String name = cursor.getString(cursor.getColumnIndex("display_name"));
        CheckedTextView text = (CheckedTextView) view;
        text.setText(name);
        // Checked state comes from the activity's list, not from the recycled view, so a reused
        // row never shows a stale tick.
        text.setChecked(activity.listItems.contains(key));
        view.setOnClickListener(v -> {
            // Example: listItems [k1, k2] and displayItems [A, B]; tapping k2 finds index 1 and
            // removes index 1 from both, leaving [k1] and [A].
            int index = activity.listItems.indexOf(key);
            if (index >= 0) {
                activity.listItems.remove(index);
                activity.displayItems.remove(index);
            } else {
                activity.listItems.add(key);
                // A null name is stored as an empty string, so displayItems never holds null and
                // its size keeps matching listItems.
                activity.displayItems.add(name != null ? name : "");
            }
            // index < 0 means the key was absent and has just been added, so the row is now
            // ticked; otherwise it was removed and is unticked.
            text.setChecked(index < 0);
        });
    }
}
