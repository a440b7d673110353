/*
 * Fills in AddContactActivity's fields and saves, then checks what reaches the contacts provider.
 * open registers ContactGroupsTest.Contacts under the com.android.contacts authority, and its rows
 * are read back with SQL over a table t; openWithoutContacts registers nothing, so saving fails.
 * The screen is opened for group 7 in a Google account, and save runs the save task on a paused
 * executor until it is done.
 */
package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalneren.callsautoresponder.service.ContactGroupsTest.Contacts;
import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AddContactTest {

    private AddContactActivity open() {
        // Registered before the activity starts, so its inserts reach this provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        return openWithoutContacts();
    }

    private AddContactActivity openWithoutContacts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class)
                .putExtra("groupId", 7L).putExtra("accountName", "me@example.com").putExtra("accountType", "com.google");
        return Robolectric.buildActivity(AddContactActivity.class, intent).setup().get();
    }

    /** Taps save and runs the save task to its end. */
    private static void save(AddContactActivity screen) {
        // AsyncTasks go to the paused executor, which holds them until runAll.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        screen.saveButton.performClick();
        // the save task runs after a garbage collection, as it may on a device
        System.gc();
        // runAll runs the background part of the save; idling the main looper then delivers its
        // result to the screen.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedContactIsCreatedInTheAccountAndAddedToTheGroup() throws Exception {
        AddContactActivity screen = open();
        screen.firstNameField.setText("Ann");
        screen.lastNameField.setText("Lee");
        screen.mobilePhoneField.setText("+15550100");
        save(screen);

        // Finishing is how the screen ends a successful save.
        assertTrue(screen.isFinishing());
        // One raw contact, in the account passed by intent.
        assertEquals(Collections.singletonList("me@example.com"), Contacts.rows("SELECT account_name FROM t WHERE kind='raw_contacts'"));
        String raw = Contacts.rows("SELECT _id FROM t WHERE kind='raw_contacts'").get(0);
        // name and mobile number of the new raw contact, which then joins group 7
        assertEquals(Arrays.asList("Ann Lee", "+15550100", "7"), Contacts.rows("SELECT data1 FROM t WHERE kind='data' AND raw_contact_id=" + raw + " ORDER BY _id"));
        // The value 7 appears only in a group membership data row.
        assertEquals(Collections.singletonList("vnd.android.cursor.item/group_membership"), Contacts.rows("SELECT mimetype FROM t WHERE data1='7'"));
    }

    @Test
    public void aContactTheContactsProviderRefusesKeepsTheFormAndTellsSo() {
        // No contacts provider is registered, so the save's inserts fail.
        AddContactActivity screen = openWithoutContacts();
        screen.firstNameField.setText("Ann");
        screen.mobilePhoneField.setText("+15550100");
        save(screen);

        // On failure the screen stays open and shows add_contact_error.
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.add_contact_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aContactWithoutPhoneIsNotSaved() {
        AddContactActivity screen = open();
        screen.firstNameField.setText("Ann");
        // Clicked without the paused executor: with no phone the screen must refuse before
        // anything is inserted.
        screen.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        // Table t is empty, so no raw contact or data row was written.
        assertTrue(Contacts.rows("SELECT _id FROM t").isEmpty());
    }
}
