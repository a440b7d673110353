package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddContactTest {

    /** Records what the app writes to the contacts provider. */
    public static class ContactsProvider extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            rows.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            values.put("uri", uri.getPath());
            rows.add(values);
            return ContentUris.withAppendedId(uri, 40 + rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private AddContactActivity open() {
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class)
                .putExtra("groupId", 7L).putExtra("accountName", "me@example.com").putExtra("accountType", "com.google");
        return Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
    }

    @Test
    public void savedContactIsCreatedInTheAccountAndAddedToTheGroup() throws Exception {
        AddContactActivity screen = open();
        screen.firstNameField.setText("Ann");
        screen.lastNameField.setText("Lee");
        screen.mobilePhoneField.setText("+15550100");
        screen.saveButton.performClick();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.isFinishing());
        List<ContentValues> rows = ContactsProvider.rows;
        assertEquals(4, rows.size());
        assertEquals("/raw_contacts", rows.get(0).getAsString("uri"));
        assertEquals("me@example.com", rows.get(0).getAsString("account_name"));
        assertEquals("Ann Lee", rows.get(1).getAsString("data1"));
        assertEquals("+15550100", rows.get(2).getAsString("data1"));
        // the new raw contact (id 41) joins group 7
        assertEquals("vnd.android.cursor.item/group_membership", rows.get(3).getAsString("mimetype"));
        assertEquals(Long.valueOf(7), rows.get(3).getAsLong("data1"));
        assertEquals(Long.valueOf(41), rows.get(3).getAsLong("raw_contact_id"));
    }

    @Test
    public void aContactWithoutPhoneIsNotSaved() {
        AddContactActivity screen = open();
        screen.firstNameField.setText("Ann");
        screen.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertTrue(ContactsProvider.rows.isEmpty());
    }
}
