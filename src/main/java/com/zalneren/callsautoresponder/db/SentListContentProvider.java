/*
 * Serves the sending_mms_v2 table read-only, under a content authority that includes the app
 * variant. query matches the URI through a shared static UriMatcher. The details path returns the
 * full rows for one profile and run; any other URI returns one row per profile and run, with
 * per-status counts. getType gives MIME types for the same two paths, while insert, delete and
 * update all throw SQLException.
 */
package com.zalneren.callsautoresponder.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import com.zalneren.callsautoresponder.data.AppVariant;
import unnamed.Logger2;

/**
 * Read-only provider for the sent list, grouped by profile and run, and for the details of one run
 */
public class SentListContentProvider extends ContentProvider {
    private static final int CODE_GENERAL = 1;
    private static final int CODE_DETAILS = 2;
    /**
     * Built once by initUriMatcher and shared by every instance; query and getType both call
     * initUriMatcher before each match.
     */
    private static UriMatcher uriMatcher;

    /**
     * Details URI; query expects profile_id and then run_id as its two selectionArgs.
     */
    public static Uri getDetailsUri() {
        String uriContent = "content://com.zalneren." + AppVariant.getVariant() + ".sentlist" + "/details";
        return Uri.parse(uriContent);
    }

    public static Uri getBaseUri() {
        String uriContent = "content://com.zalneren." + AppVariant.getVariant() + ".sentlist";
        return Uri.parse(uriContent);
    }

    private void initUriMatcher(){
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

            String authority = "com.zalneren." + AppVariant.getVariant() + ".sentlist";
            // The empty path maps the bare authority, as built by getBaseUri, to the grouped list.
            uriMatcher.addURI(authority, "", CODE_GENERAL);
            uriMatcher.addURI(authority, "details", CODE_DETAILS);
        }
    }

    @Override
    public boolean onCreate() {
        // Gets the DatabaseManager singleton at startup; query fetches its database again on each
        // call.
        DatabaseManager.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (Logger2.enabled)
            Logger2.log("SentListContentProvider", "start query uri=" + uri.toString());
        String vSql;
        SQLiteDatabase db = DatabaseManager.getInstance(getContext()).getDatabase();

        Cursor vCursor;

        initUriMatcher();
        // An unmatched URI gives NO_MATCH, which falls into the grouped-list branch below rather
        // than failing.
        int code = uriMatcher.match(uri);

        //call for details
        if (code == CODE_DETAILS) {
            // Ignores projection, selection and sortOrder; selectionArgs must hold exactly
            // profile_id then run_id, so {"3", "17"} selects run 17 of profile 3.
            vSql = "select _id, profile_id, run_id, sending_time, status, lookup, phone_number, message, keywords, display_name, contact_bitmap, send_type from sending_mms_v2 where profile_id=? AND run_id=?";
            if (Logger2.enabled)
                Logger2.log("SentListContentProvider", "start DETAILS_SQL query SQL=" + vSql);
            vCursor = db.rawQuery(vSql, selectionArgs);
        }
        else{
            //call for the list grouped by profile and run
            StringBuilder vSqlBuilder = new StringBuilder();
            // Columns outside aggregates come from one row of each profile/run group, as SQLite
            // allows; each countN is a correlated subquery over that same profile and run.
            vSqlBuilder.append("select s._id as _id, s.profile_id, s.status_name, s.run_id, s.sending_time, ");
            // Because each subquery also groups, a run with no matching rows yields no row and so
            // NULL, not 0; for example, a run with only status 3 rows has count_1 NULL and count_3
            // set.
            vSqlBuilder.append("( select count(s1.status) from sending_mms_v2 s1 where s1.status=1 ");
            vSqlBuilder.append("and s1.profile_id = s.profile_id and s1.run_id = s.run_id group by s1.profile_id, s1.run_id, s1.status ) as count_1, ");

            // count_2 and count_6 to count_10 all count status 2, split by send_type 1, 3, 4, 5, 6
            // and 7; status 2 rows with any other send_type fall into none of them.
            vSqlBuilder.append("( select count(s2.status) from sending_mms_v2 s2 where s2.status=2 and s2.send_type=1  ");
            vSqlBuilder.append("and s2.profile_id = s.profile_id and s2.run_id = s.run_id group by s2.profile_id, s2.run_id, s2.status ) as count_2, ");

            vSqlBuilder.append("( select count(s3.status) from sending_mms_v2 s3 where s3.status=3 ");
            vSqlBuilder.append("and s3.profile_id = s.profile_id and s3.run_id = s.run_id group by s3.profile_id, s3.run_id, s3.status ) as count_3, ");
            vSqlBuilder.append("( select count(s4.status) from sending_mms_v2 s4 where s4.status=4 ");
            vSqlBuilder.append("and s4.profile_id = s.profile_id and s4.run_id = s.run_id group by s4.profile_id, s4.run_id, s4.status ) as count_4, ");
            vSqlBuilder.append("( select count(s5.status) from sending_mms_v2 s5 where s5.status=5 ");
            vSqlBuilder.append("and s5.profile_id = s.profile_id and s5.run_id = s.run_id group by s5.profile_id, s5.run_id, s5.status ) as count_5, ");

            vSqlBuilder.append("( select count(s6.status) from sending_mms_v2 s6 where s6.status=2 and s6.send_type=3  ");
            vSqlBuilder.append("and s6.profile_id = s.profile_id and s6.run_id = s.run_id group by s6.profile_id, s6.run_id, s6.status ) as count_6, ");

            vSqlBuilder.append("( select count(s7.status) from sending_mms_v2 s7 where s7.status=2 and s7.send_type=4  ");
            vSqlBuilder.append("and s7.profile_id = s.profile_id and s7.run_id = s.run_id group by s7.profile_id, s7.run_id, s7.status ) as count_7, ");

            vSqlBuilder.append("( select count(s8.status) from sending_mms_v2 s8 where s8.status=2 and s8.send_type=5  ");
            vSqlBuilder.append("and s8.profile_id = s.profile_id and s8.run_id = s.run_id group by s8.profile_id, s8.run_id, s8.status ) as count_8, ");

            vSqlBuilder.append("( select count(s9.status) from sending_mms_v2 s9 where s9.status=2 and s9.send_type=6  ");
            vSqlBuilder.append("and s9.profile_id = s.profile_id and s9.run_id = s.run_id group by s9.profile_id, s9.run_id, s9.status ) as count_9, ");

            vSqlBuilder.append("( select count(s10.status) from sending_mms_v2 s10 where s10.status=2 and s10.send_type=7  ");
            vSqlBuilder.append("and s10.profile_id = s.profile_id and s10.run_id = s.run_id group by s10.profile_id, s10.run_id, s10.status ) as count_10 ");

            vSqlBuilder.append("from sending_mms_v2 s ");
            // The caller's selection is pasted into the SQL text, its ? placeholders are bound
            // from selectionArgs, and it filters rows before they are grouped.
            if (!TextUtils.isEmpty(selection))
                vSqlBuilder.append("where ").append(selection);
            // Groups are ordered newest first by the sending_time of the row SQLite picked for
            // each group.
            vSqlBuilder.append(" group by s.profile_id, s.run_id order by s.sending_time desc");
            vSql = vSqlBuilder.toString();
            if (Logger2.enabled)
                Logger2.log("SentListContentProvider", "start CODE_GENERAL query SQL=" + vSql);
            vCursor = db.rawQuery(vSql, selectionArgs);
        }


        // Lets observers of this URI requery when a change is notified on it.
        vCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return vCursor;
    }

    @Override
    public String getType(Uri uri) {
        initUriMatcher();

        int code = uriMatcher.match(uri);
        switch (code) {
            case CODE_DETAILS:
                return "vnd.android.cursor.item/com.zalneren.sentlist/details";

            case CODE_GENERAL:
                return "vnd.android.cursor.dir/com.zalneren.sentlist";
        }

        // Any URI outside the two paths has no type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // All three write methods throw, so callers get an exception rather than a null or zero
        // result.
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
