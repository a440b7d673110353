/*
 * Turns the result of a contact picker or group picker into phone numbers to block for the
 * screen's status. Both kinds reset the screen's show state first, even on cancel, and then pass a
 * String[] of numbers to addBlockNumberByLookups.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zalneren.callsautoresponder.screen.BlockList;

import java.util.ArrayList;

/**
 * BlockList's picker results: kind 0 blocks the numbers of the chosen contact group (GroupId),
 * kind 1 the numbers of the picked contacts (contactsIds: lookup keys).
 */
public final class BlockListResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BlockList activity;
    public final int kind;

    public BlockListResultCallback(BlockList activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        BlockList screen = activity;
        Intent data = result.getData();
        // Runs before the result check, so the screen returns to show state 1 whether or not
        // anything was picked.
        screen.setShowState(1);
        // -1 is Activity.RESULT_OK; any other code or a missing intent means nothing was picked.
        if (result.getResultCode() != -1 || data == null) {
            return;
        }
        if (kind == 0) {
            // Gives -1 when the extra is missing, and that value is still passed to
            // getContactsOfGroup.
            long groupId = data.getLongExtra("GroupId", -1);
            ArrayList<?> contacts = ContactsHandler.lookupCache.getContactsHandler(screen).getContactsOfGroup(groupId);
            String[] numbers = new String[contacts.size()];
            for (int i = 0; i < numbers.length; i++) {
                numbers[i] = ((ContactData) contacts.get(i)).phoneNumber;
            }
            screen.getBlockViewModel().addBlockNumberByLookups(screen.statusId, numbers);
        } else {
            // A null array, meaning the extra is absent, ends the callback with nothing added.
            String[] ids = data.getStringArrayExtra("contactsIds");
            if (ids == null) {
                return;
            }
            String[] numbers = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // Each lookup key is resolved to one phone number, and the array keeps the
                // picker's order.
                numbers[i] = ContactsHandler.lookupCache.getContactsHandler(screen).getPhoneNumberByLookup(ids[i]);
            }
            screen.getBlockViewModel().addBlockNumberByLookups(screen.statusId, numbers);
        }
    }
}
