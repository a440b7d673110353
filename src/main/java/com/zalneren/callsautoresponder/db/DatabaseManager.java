package com.zalneren.callsautoresponder.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import com.zalneren.callsautoresponder.data.SentData;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;
import unnamed.SendingMessagesDao;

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

    /** Closes the connection (a restore replaces the file under it); the next getInstance opens a new one. */
    public static synchronized void close() {
        if (instance != null) {
            instance.database.close();
            instance = null;
        }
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

    /** The sent list's reads and deletes in sending_mms_v2 (run on the caller's thread). */
    public SendingDao getSendingDao() {
        return new SendingDao(database, app.getDatabase().sendingMessagesDao());
    }

    /** A row of the sent-list provider's cursor: one reply (details) or one run with its counts. */
    public SentData readSentData(Cursor cursor, boolean isDetail) {
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        long profileId = cursor.getLong(cursor.getColumnIndexOrThrow("profile_id"));
        int runId = cursor.getInt(cursor.getColumnIndexOrThrow("run_id"));
        long sendingTime = cursor.getLong(cursor.getColumnIndexOrThrow("sending_time"));
        if (isDetail) {
            byte[] picture = cursor.getBlob(cursor.getColumnIndexOrThrow("contact_bitmap"));
            return new SentData(id, profileId, runId, sendingTime,
                    cursor.getInt(cursor.getColumnIndexOrThrow("status")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("send_type")),
                    cursor.getString(cursor.getColumnIndexOrThrow("lookup")),
                    cursor.getString(cursor.getColumnIndexOrThrow("phone_number")),
                    cursor.getString(cursor.getColumnIndexOrThrow("display_name")),
                    picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length));
        }
        // count_1/count_5: inserted/in process, count_2: sent SMS, count_3: errors, count_4: cancelled,
        // count_6..count_10: sent by send types 3..7
        return new SentData(id, profileId, runId, sendingTime,
                cursor.getString(cursor.getColumnIndexOrThrow("status_name")),
                count(cursor, 1) + count(cursor, 5), count(cursor, 2), count(cursor, 3), count(cursor, 4),
                count(cursor, 6), count(cursor, 7), count(cursor, 8), count(cursor, 9), count(cursor, 10));
    }

    private static int count(Cursor cursor, int n) {
        return cursor.getInt(cursor.getColumnIndexOrThrow("count_" + n));
    }

    public static final class SendingDao {
        private final SQLiteDatabase db;
        private final SendingMessagesDao dao;

        SendingDao(SQLiteDatabase db, SendingMessagesDao dao) {
            this.db = db;
            this.dao = dao;
        }

        public void deleteById(int id) {
            dao.deleteMessage(id);
        }

        public void deleteByRun(long profileId, int runId) {
            dao.deleteSendingMessages((int) profileId, runId);
        }

        /** The first column of each row of the query, as ids. */
        public ArrayList<Long> getIds(String sql, String[] selectionArgs) {
            ArrayList<Long> ids = new ArrayList<>();
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
            return ids;
        }

        /** Deletes the replies of the ids (details) or the whole runs that the rows of the ids belong to. */
        public void deleteByIds(List<Long> ids, boolean isDetail) {
            for (Long id : ids) {
                if (isDetail) {
                    deleteById(id.intValue());
                } else {
                    String runOfId = String.valueOf(id);
                    db.delete("sending_mms_v2", "profile_id = (SELECT profile_id FROM sending_mms_v2 WHERE _id = ?)"
                            + " AND run_id = (SELECT run_id FROM sending_mms_v2 WHERE _id = ?)", new String[]{runOfId, runOfId});
                }
            }
        }
    }
}
