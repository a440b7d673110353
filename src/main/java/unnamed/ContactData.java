package unnamed;

import androidx.room.Embedded;
import androidx.room.Ignore;
import androidx.room.Relation;

/**
 * A personalized-list row: the contact_lists_2 entry with its message. A contact read from a
 * contacts group (lookup, name, phone number) uses the second constructor.
 */
public final class ContactData {
    @Embedded
    public ContactItem contact;
    @Relation(parentColumn = "message_id", entityColumn = "_id")
    public MessageEntity message;
    @Ignore
    public boolean markedAsDeleted;
    @Ignore
    public String lookup;
    @Ignore
    public String name;
    @Ignore
    public String phoneNumber;

    public ContactData(ContactItem contact, MessageEntity message) {
        this.contact = contact;
        this.message = message;
    }

    @Ignore
    public ContactData(String lookup, String name, String phoneNumber) {
        this.lookup = lookup;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }
}
