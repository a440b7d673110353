/*
 * Gets the result of a contacts query started on the activity and gives the cursor to the picker's
 * adapter. It then shows either the list or the empty notice, depending on whether any rows came
 * back.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.database.Cursor;

import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;

/** Runs ContactsPickerActivity's contact queries off the main thread and hands the rows to its adapter. */
public final class ContactsQueryHandler extends AsyncQueryHandler {
    public final ContactsPickerActivity activity;

    public ContactsQueryHandler(ContactsPickerActivity activity, ContactsPickerActivity context, ContactsPickerActivity owner) {
        // Queries run against the activity's content resolver; the other two arguments are not
        // used.
        super(context.getContentResolver());
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        // With the screen finishing or no adapter, nothing would take ownership of the cursor, so
        // it is closed here instead of leaking.
        if (activity.isFinishing() || activity.adapter == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        // CursorAdapter.changeCursor closes the previous cursor, so every new result replaces the
        // old one without a leak.
        activity.adapter.changeCursor(cursor);
        boolean empty = cursor == null || cursor.getCount() == 0;
        // 0 and 8 are View.VISIBLE and View.GONE: a null or zero-row result shows the empty layout
        // and removes the list from the layout.
        activity.binding.emptyLayout.setVisibility(empty ? 0 : 8);
        activity.binding.contactsList.setVisibility(empty ? 8 : 0);
    }
}
