package com.zalneren.callsautoresponder.screen;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContactData;

/**
 * Base of the screens listing a queried cursor whose rows can be selected for deleting
 * (GroupContactsActivity). The cursor comes back through SelectionHelper into listCursor.
 */
public abstract class ListSelectedActivity extends BaseActivity {
    public Activity currentActivity;
    public Cursor listCursor;
    public long selectedItemId = -1;

    /** Queries the list again. */
    protected void reloadContacts() {
    }

    /** The ids of all rows, for "select all". */
    protected ArrayList getGroupContacts() {
        return null;
    }

    /** Hands listCursor to the list's adapter. */
    protected void updateCursor() {
    }

    protected void onListItemClick(ContactData clickedItem) {
    }

    @Override
    public List getSelectableItemIds() {
        return getGroupContacts();
    }

    @Override
    protected void requery() {
        reloadContacts();
    }

    /** Runs the list's query off the main thread and hands the cursor to the screen. */
    public static class SelectionHelper extends AsyncQueryHandler {
        private final WeakReference<ListSelectedActivity> activityRef;

        public SelectionHelper(Context context, ListSelectedActivity activity) {
            super(context.getContentResolver());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            ListSelectedActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            activity.listCursor = cursor;
            activity.updateCursor();
        }
    }
}
