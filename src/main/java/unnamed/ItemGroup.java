/*
 * A Room relation result that joins a StatusEntity row to its MessageEntity, matched through
 * message_id. It also gathers the ContactItem and BlockListData rows whose status_id equals the
 * status's _id. Equality and hashing cover all four parts and allow a null footer. toString gives
 * only the status name.
 */
package unnamed;

import androidx.room.Embedded;
import androidx.room.Relation;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ItemGroup {
    @Embedded
    public final StatusEntity header;
    @Relation(parentColumn = "message_id", entityColumn = "_id")
    public final MessageEntity footer;
    @Relation(parentColumn = "_id", entityColumn = "status_id")
    public final List<ContactItem> items;
    @Relation(parentColumn = "_id", entityColumn = "status_id")
    public final List<BlockListData> archived;

    public ItemGroup(StatusEntity header, MessageEntity footer, List<ContactItem> items, List<BlockListData> archived) {
        // items and archived must be non-null, and getClass() throws NullPointerException at once
        // if either is null. header and footer are not checked here.
        items.getClass();
        archived.getClass();
        this.header = header;
        this.footer = footer;
        this.items = items;
        this.archived = archived;
    }

    /**
     * Returns a new list of the contact-list items of list type 2.
     */
    public final ArrayList getCompletedItems() {
        ArrayList arrayList = new ArrayList();
        for (Object next : this.items) {
            if (((ContactItem) next).listType == 2) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemGroup)) {
            return false;
        }
        ItemGroup itemGroup = (ItemGroup) obj;
        // header is compared with a direct equals call, so it must be non-null. footer, items and
        // archived are compared in a way that tolerates null.
        if (!this.header.equals(itemGroup.header) || !Objects.equals(this.footer, itemGroup.footer) || !Objects.equals(this.items, itemGroup.items) || !Objects.equals(this.archived, itemGroup.archived)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The four parts are combined with the multiplier 31, and a null footer contributes 0.
        // Example: with a null footer the result is ((h*31*31) + items)*31 + archived, where h is
        // the header hash.
        int hashCode = this.header.hashCode() * 31;
        MessageEntity messageEntity = this.footer;
        int hashCode2 = (hashCode + (messageEntity == null ? 0 : messageEntity.hashCode())) * 31;
        int hashCode3 = (this.items.hashCode() + hashCode2) * 31;
        return this.archived.hashCode() + hashCode3;
    }

    @Override
    public final String toString() {
        // The display text is only the status name; the footer and the lists do not appear.
        return this.header.name;
    }
}
