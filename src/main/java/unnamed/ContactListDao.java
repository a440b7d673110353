/*
 * Room queries over contact_lists_2; every read is filtered by status and list type, while
 * deletion works by row ids and insertion takes a whole ContactItem.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import java.util.List;

/**
 * Contacts of a status's lists (table contact_lists_2); list_type 2 is the personalized list.
 */
@Dao
public interface ContactListDao {
    @Query("DELETE FROM contact_lists_2 WHERE _id in (:ids)")
    int removeContactsFromList(List<Integer> ids);

    @Query("SELECT contact_id FROM contact_lists_2 WHERE status_id = :statusId AND list_type = :listType")
    List<Integer> getContactIds(long statusId, int listType);

    @Transaction
    @Query("SELECT * FROM contact_lists_2 WHERE status_id = :statusId AND list_type = :listType")
    List<ContactData> getContactsByList(int statusId, int listType);

    @Query("SELECT count(*) FROM contact_lists_2 WHERE status_id = :statusId AND list_type = :listType")
    int countContactsInList(long statusId, int listType);

    /**
     * Returns the row id of the new contact.
     */
    @Insert
    long insertContact(ContactItem item);

    /**
     * Matches by lookup key rather than contact_id, so this check ignores the contact_id column.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM contact_lists_2 WHERE lookup = :lookup AND status_id = :statusId AND list_type = :listType)")
    boolean isContactExist(String lookup, int statusId, int listType);
}
