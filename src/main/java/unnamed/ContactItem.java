/*
 * Room entity for one row of contact_lists_2, linking a device contact (lookup key, contact id,
 * display name) to a status, a list kind and a message; ContactData embeds it and fetches the
 * message through message_id.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A contact of a status's personalised or contact list (table contact_lists_2).
 */
@Entity(tableName = "contact_lists_2")
public final class ContactItem {
    /**
     * Boxed so that a null id lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Integer id;
    @ColumnInfo(name = "status_id")
    public int statusId;
    /**
     * ContactListDao treats list_type 2 as the personalized list.
     */
    @ColumnInfo(name = "list_type")
    public int listType;
    @ColumnInfo(name = "lookup")
    public String lookup;
    @ColumnInfo(name = "contact_id")
    public int contactId;
    @ColumnInfo(name = "display_name")
    public String displayName;
    /**
     * Matched against MessageEntity's _id through ContactData's relation.
     */
    @ColumnInfo(name = "message_id")
    public int messageId;

    public ContactItem(Integer id, int statusId, int listType, String lookup, int contactId, String displayName, int messageId) {
        this.id = id;
        this.statusId = statusId;
        this.listType = listType;
        this.lookup = lookup;
        this.contactId = contactId;
        this.displayName = displayName;
        this.messageId = messageId;
    }

    /** The name a list shows. */
    @Override
    public String toString() {
        // Returns null when no display name is stored.
        return displayName;
    }
}
