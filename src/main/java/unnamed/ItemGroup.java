package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A header with an optional footer, plus the item and archived lists. Null lists are rejected in
 * the constructor. A null header is not rejected there, but equals, hashCode and toString then
 * throw.
 */
public final class ItemGroup {
    public final StatusEntity header;
    public final MessageEntity footer;
    public final List items;
    public final List archived;

    public ItemGroup(StatusEntity statusEntity, MessageEntity messageEntity, ArrayList arrayList, ArrayList arrayList2) {
        arrayList.getClass();
        arrayList2.getClass();
        this.header = statusEntity;
        this.footer = messageEntity;
        this.items = arrayList;
        this.archived = arrayList2;
    }

    /**
     * Returns a new list of the items whose status is 2. Every item must be an ItemEntry.
     */
    public final ArrayList getCompletedItems() {
        ArrayList arrayList = new ArrayList();
        for (Object next : this.items) {
            if (((ItemEntry) next).status == 2) {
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
        if (!this.header.equals(itemGroup.header) || !ObjectUtils.areEqual(this.footer, itemGroup.footer) || !ObjectUtils.areEqual(this.items, itemGroup.items) || !ObjectUtils.areEqual(this.archived, itemGroup.archived)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in equals order with multiplier 31, and a null footer counts as 0,
        // which keeps the hash consistent with equals.
        int hashCode = this.header.hashCode() * 31;
        MessageEntity messageEntity = this.footer;
        int hashCode2 = (hashCode + (messageEntity == null ? 0 : messageEntity.hashCode())) * 31;
        int hashCode3 = (this.items.hashCode() + hashCode2) * 31;
        return this.archived.hashCode() + hashCode3;
    }

    @Override
    public final String toString() {
        return this.header.name;
    }
}
