package com.zalneren.callsautoresponder.callreceiver;

import android.content.ContentUris;
import android.content.Context;

import com.zalneren.callsautoresponder.db.ContactListContentProvider;

/** Tells the readers of the status lists (observers of the .contactlist provider) that a status's list changed. */
public final class ContactChangeNotifier {
    private ContactChangeNotifier() {
    }

    public static void notifyChange(boolean syncToNetwork, Context context, int statusId) {
        context.getContentResolver().notifyChange(ContentUris.withAppendedId(ContactListContentProvider.getBaseUri(), statusId), null, syncToNetwork);
    }
}
