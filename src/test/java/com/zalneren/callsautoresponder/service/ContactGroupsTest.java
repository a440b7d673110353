/*
 * Runs the contact-list and contact-group screens against a small contacts provider held in an
 * in-memory SQLite database and registered for the com.android.contacts authority. Work the app
 * enqueues is caught by the EnqueuedWork shadow, and runEnqueuedWork replays it through
 * AddContactGroupIntentService on the test thread, so its effects can be checked right after. The
 * tests read results from the app's table contact_lists_2, from the provider's table, from dialogs
 * and from a notification. The provider database, the caught intents and the ContactsHandler
 * singleton are static and are reset in setUp; the app database is closed after each test.
 */
package com.zalneren.callsautoresponder.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase;
import com.zalneren.callsautoresponder.screen.ContactsPickerActivity;
import com.zalneren.callsautoresponder.screen.EditContactList;
import com.zalneren.callsautoresponder.screen.GroupChooser;
import com.zalneren.callsautoresponder.screen.GroupContactsActivity;
import com.zalneren.callsautoresponder.screen.ReplayStatusListsEditor;
import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.ContactsHandler;

/** Jobs 14 and 16: the older status lists and the contact groups, over a small contacts provider. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class ContactGroupsTest {

    /** Contacts provider: raw contacts and data rows in one table, answering the queries the app makes. */
    public static class Contacts extends ContentProvider {
        /**
         * Static so that member and rows reach the database the provider created; each onCreate
         * replaces it with a new, empty one.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // One table stands for raw contacts, data rows and the contacts view; kind tells them
            // apart, and the columns carry the contract names the app's queries use.
            db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, kind TEXT, raw_contact_id INTEGER, contact_id INTEGER,"
                    + " mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, is_primary INTEGER, display_name TEXT, lookup TEXT,"
                    + " has_phone_number INTEGER DEFAULT 0, in_visible_group INTEGER DEFAULT 1, account_name TEXT, account_type TEXT)");
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The first path segment becomes the kind, e.g. an insert into raw_contacts stores
            // kind 'raw_contacts', and the returned URI ends with the new row id.
            values.put("kind", uri.getPathSegments().get(0));
            return ContentUris.withAppendedId(uri, db.insert("t", null, values));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            List<String> path = uri.getPathSegments();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            if (path.get(0).equals("contacts")) {
                // contacts/lookup/<key>
                builder.setTables("(SELECT contact_id AS _id, lookup, display_name FROM t WHERE kind='data' AND lookup="
                        + DatabaseUtils.sqlEscapeString(path.get(2)) + " LIMIT 1)");
            } else {
                builder.setTables("t");
                // Any other path with more than one segment returns phone data rows; a single
                // segment returns the rows of that kind.
                builder.appendWhere(path.size() > 1 ? "kind='data' AND mimetype='vnd.android.cursor.item/phone_v2'" : "kind='" + path.get(0) + "'");
            }
            // The caller's projection, selection and arguments run unchanged against t; only the
            // COLLATE LOCALIZED clause is taken out of the sort order.
            return builder.query(db, projection, selection, args, null, null, order == null ? null : order.replace("COLLATE LOCALIZED", ""));
        }

        @Override
        public String getType(Uri uri) {
            // getType, delete and update change nothing, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** A contact with a mobile number, member of the group. */
        static void member(long contactId, String lookup, String name, String number, long groupId) {
            // Two data rows per contact share contact_id, lookup and display name: a group
            // membership row with the group id in data1, and a phone row with the number in data1.
            // raw_contact_id stays null, which is how the later queries tell seeded rows from rows
            // the app inserted.
            db.execSQL("INSERT INTO t (kind, contact_id, mimetype, data1, display_name, lookup, has_phone_number) VALUES ('data', ?, ?, ?, ?, ?, 1)",
                    new Object[]{contactId, "vnd.android.cursor.item/group_membership", groupId, name, lookup});
            db.execSQL("INSERT INTO t (kind, contact_id, mimetype, data1, data2, display_name, lookup) VALUES ('data', ?, ?, ?, 2, ?, ?)",
                    new Object[]{contactId, "vnd.android.cursor.item/phone_v2", number, name, lookup});
        }

        /**
         * Returns the first column of each result row as a string, for checking what the app wrote
         * into the provider.
         */
        public static List<String> rows(String sql) {
            List<String> rows = new ArrayList<>();
            try (Cursor cursor = db.rawQuery(sql, null)) {
                while (cursor.moveToNext()) {
                    rows.add(cursor.getString(0));
                }
            }
            return rows;
        }
    }

    private final CallsAutoresponderApplication app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // ContactsHandler's static instance and the caught intents are cleared, so nothing from an
        // earlier test is replayed.
        ContactsHandler.instance = null;
        EnqueuedWork.intents.clear();
        // Registering the provider runs its onCreate and so gives a fresh table; the seeding that
        // follows puts Ann and Bob in group 5 and Cid in group 6.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Contacts.member(7, "lk-ann", "Ann", "+1 555 0100", 5);
        Contacts.member(8, "lk-bob", "Bob", "+15550101", 5);
        Contacts.member(9, "lk-cid", "Cid", "+15550102", 6);
    }

    @After
    public void closeDatabase() {
        if (CallsAutoresponderDataBase.instance != null) {
            CallsAutoresponderDataBase.instance.close();
            CallsAutoresponderDataBase.instance = null;
        }
    }

    /** Runs the work the app enqueued, as the system would. */
    private void runEnqueuedWork() {
        for (Intent intent : EnqueuedWork.intents) {
            // Each intent gets a newly created service, and onHandleWork runs on the test thread
            // before the next intent is handled.
            Robolectric.buildService(AddContactGroupIntentService.class).create().get().onHandleWork(intent);
        }
        EnqueuedWork.intents.clear();
    }

    private static void idle() throws InterruptedException {
        // About 200 ms of 10 ms sleeps and main looper idles, so that results posted from other
        // threads reach the screens.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<String> statusList(int statusId, int listType) {
        List<String> rows = new ArrayList<>();
        // Reads the app's list rows straight from its database, ordered by lookup and formatted as
        // "lookup name contact_id", e.g. "lk-ann Ann 7".
        try (Cursor cursor = app.getDatabase().getOpenHelper().getReadableDatabase().query(
                "SELECT lookup, display_name, contact_id FROM contact_lists_2 WHERE status_id=? AND list_type=? ORDER BY lookup",
                new Object[]{statusId, listType})) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getInt(2));
            }
        }
        return rows;
    }

    @Test
    public void emergencyListGetsThePickedContactsAndAGroup() throws Exception {
        // the status's list screen opens the emergency list of status 3
        ReplayStatusListsEditor editor = Robolectric.buildActivity(ReplayStatusListsEditor.class,
                new Intent(app, ReplayStatusListsEditor.class).putExtra("status_id", 3)).setup().get();
        editor.findViewById(R.id.emergency).performClick();
        // The list screen is started for a result, so its intent is read from the for-result queue
        // and is later used to hand a result back.
        Intent listIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(EditContactList.class.getName(), listIntent.getComponent().getClassName());
        EditContactList list = Robolectric.buildActivity(EditContactList.class, listIntent).setup().get();

        list.findViewById(R.id.adds_btn).performClick();
        Intent picker = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ContactsPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The lookup key "lk-ann" matches Ann's seeded rows, and her contact id 7 shows up in the
        // stored row.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("contactsIds", new String[]{"lk-ann"}));
        runEnqueuedWork();
        assertEquals(List.of("lk-ann Ann 7"), statusList(3, 1));

        // a group adds its members; Ann, already listed, stays once
        list.findViewById(R.id.add_group).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(GroupChooser.class.getName(), chooser.getComponent().getClassName());
        // Group 5 holds Ann and Bob; after the work runs, Bob is added and Ann's row is not
        // duplicated.
        shadowOf(list).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("GroupId", 5L));
        runEnqueuedWork();
        assertEquals(List.of("lk-ann Ann 7", "lk-bob Bob 8"), statusList(3, 1));
        idle();
        // After idling, the list view shows the same two contacts.
        assertEquals(2, ((ListView) list.findViewById(R.id.contact_list)).getAdapter().getCount());

        shadowOf(editor).receiveResult(listIntent, Activity.RESULT_CANCELED, null);
        // Even a cancelled result with no data leaves the editor showing 2, the count of stored
        // emergency rows.
        assertEquals("2", ((TextView) editor.findViewById(R.id.emergency_count)).getText().toString());
    }

    /**
     * Kept so a test can recreate the group screen it opened.
     */
    private ActivityController<GroupContactsActivity> group;

    /**
     * Starts the group screen with the group id, name and account it needs, then idles so that its
     * member list loads.
     */
    private GroupContactsActivity openGroup(long groupId, String name) throws InterruptedException {
        group = Robolectric.buildActivity(GroupContactsActivity.class,
                new Intent(app, GroupContactsActivity.class).putExtra("groupId", groupId).putExtra("groupName", name)
                        .putExtra("accountName", "me@example.com").putExtra("accountType", "com.google")).setup();
        idle();
        return group.get();
    }

    @Test
    public void groupScreenListsTheMembersOfItsGroup() throws Exception {
        GroupContactsActivity screen = openGroup(5, "Friends");

        ListView listView = screen.findViewById(R.id.contact_list);
        assertEquals(2, listView.getAdapter().getCount());
        // Items are ordered Ann then Bob, and the adapter uses the contact id as the item id.
        assertEquals(8L, listView.getAdapter().getItemId(1)); // Bob's contact id
        assertEquals("Friends", screen.getSupportActionBar().getTitle());
    }

    @Test
    public void contactsPickedFromTheAccountJoinTheGroup() throws Exception {
        GroupContactsActivity screen = openGroup(6, "Work");
        screen.findViewById(R.id.adds_btn).performClick();
        idle();
        // After recreation the open choice dialog is shown again, and its first item is tapped on
        // the new instance.
        screen = group.recreate().get(); // turning the device brings the open choice back
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ContactsPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is given the account name from the group screen's extras.
        assertEquals("me@example.com", picker.getStringExtra("accountName"));

        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("contactsIds", new String[]{"41", "42"}));
        runEnqueuedWork();

        // The ids "41" and "42" come back as new membership rows for group 6; the raw_contact_id
        // filter leaves out Cid's seeded row, which has none.
        assertEquals(List.of("41", "42"), Contacts.rows("SELECT raw_contact_id FROM t WHERE data1='6' AND raw_contact_id IS NOT NULL ORDER BY 1"));
    }

    @Test
    public void csvImportCreatesTheContactsInTheGroupAndReportsTheLinesWithoutNumber() throws Exception {
        File csv = File.createTempFile("friends", ".csv");
        // Four lines: one with a name only, one repeating Dan Lee's number, and one with its
        // number written in another format.
        Files.write(csv.toPath(), "Dan Lee,+15550103\nEve\nFay,+15550103\nGus,555-0104\n".getBytes(StandardCharsets.UTF_8));
        GroupContactsActivity screen = openGroup(5, "Friends");
        screen.findViewById(R.id.adds_btn).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Item 2 of the add choice starts a content chooser, which is answered here with the
        // file's URI.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(csv)));
        runEnqueuedWork();
        idle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The summary must read exactly so; two raw contacts are created, both under the group
        // screen's account, named Dan Lee and Gus and joined to group 5.
        assertEquals("Contacts imported: 2.\nLines without a name or number: 2.\nLines repeating a number: 3.\n", message.getText().toString());
        assertEquals(List.of("me@example.com", "me@example.com"), Contacts.rows("SELECT account_name FROM t WHERE kind='raw_contacts'"));
        // Seeded rows have no raw_contact_id, so the membership subquery matches only contacts the
        // import created.
        assertEquals(List.of("Dan Lee", "Gus"), Contacts.rows("SELECT data1 FROM t WHERE mimetype='vnd.android.cursor.item/name'"
                + " AND raw_contact_id IN (SELECT raw_contact_id FROM t WHERE data1='5' AND raw_contact_id IS NOT NULL) ORDER BY 1"));
        // the notification opens the group's screen
        Intent open = shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(111).contentIntent).getSavedIntent();
        // Notification 111's content intent is unwrapped to the intent it was made with, which
        // names GroupContactsActivity and groupId 5.
        assertEquals(GroupContactsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5L, open.getLongExtra("groupId", -1));
    }

    @Test
    public void groupExportWritesACsvOfItsMembers() throws Exception {
        GroupContactsActivity screen = openGroup(5, "Friends");
        // On this screen the add_group button starts the export, which runs as enqueued work.
        screen.findViewById(R.id.add_group).performClick();
        runEnqueuedWork();
        idle();

        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The path is whatever follows the fixed prefix of the dialog message.
        String path = message.substring("The contacts were saved to ".length());
        // Rows come out as name,number; Ann's seeded "+1 555 0100" is written as "+15550100".
        assertEquals(List.of("Ann,+15550100", "Bob,+15550101"), Files.readAllLines(new File(path).toPath()));
    }
}
