/*
 * Serves contact_lists_2 as a read-only cursor, with list_type renamed to type by a subquery used
 * as the table. Queries run on DatabaseManager's shared connection and register the requested URI
 * for changes. A cursor opened on the base URI also hears ContactChangeNotifier's per-status child
 * URIs, since notifications reach descendants. Insert, update and delete all throw.
 */
package com.zalneren.callsautoresponder.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import unnamed.DeviceUtils;
import unnamed.Logger2;

/**
 * Read-only provider for the contacts of the statuses' lists (table contact_lists_2), with the
 * list type in column "type".
 */
public class ContactListContentProvider extends ContentProvider {
    /**
     * Callers filter and sort by type, not list_type. The URI path is never parsed, so a status id
     * in the URI does not narrow the rows; only the selection does.
     */
    private static final String TABLE = "(select _id, status_id, list_type as type, lookup, contact_id, display_name, message_id from contact_lists_2)";

    public static Uri getBaseUri() {
        return Uri.parse("content://" + "com.zalneren." + DeviceUtils.getPackageSuffix() + ".contactlist");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Logger2.debug("ContactListContentProvider", "query uri=" + uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        // Group-by and having are always null; only the caller's projection, selection and sort
        // order reach the query.
        Cursor cursor = builder.query(DatabaseManager.getInstance(getContext()).getDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/com.zalneren.contactlist";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new SQLException("Read-only access is allowed");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new SQLException("Read-only access is allowed");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new SQLException("Read-only access is allowed");
    }
}
