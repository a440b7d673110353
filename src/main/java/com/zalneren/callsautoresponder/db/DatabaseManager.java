package com.zalneren.callsautoresponder.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import unnamed.Logger2;

/**
 * Plain SQLite access to the app's database file (autoresponses.db, which Room creates and migrates),
 * for the older screens and providers that read it with SQL.
 */
public final class DatabaseManager {
    private static final String TAG = "DatabaseManager";
    private static DatabaseManager instance;

    private final CallsAutoresponderApplication app;
    private final SQLiteDatabase database;

    private DatabaseManager(Context context) {
        app = (CallsAutoresponderApplication) context.getApplicationContext();
        // Room opens (creates or migrates) the file first.
        String path = app.getDatabase().getOpenHelper().getWritableDatabase().getPath();
        database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        if (instance == null || instance.app != context.getApplicationContext()) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Logs every row of a table (debug output). */
    public static void dumpTable(SQLiteDatabase db, String table) {
        Cursor cursor = db.query(table, null, null, null, null, null, null);
        try {
            Logger2.debug(TAG, DatabaseUtils.dumpCursorToString(cursor));
        } finally {
            cursor.close();
        }
    }
}
