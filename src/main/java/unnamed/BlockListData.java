/*
 * Room entity for one row of the block_lists table, which describes either a single phone number
 * or a start/end number range. getRangeType classifies a row by which of those columns are filled.
 * Two extra fields, contactName and markedAsDeleted, are not stored in the table. They are still
 * compared in equals, hashed and printed, so two objects read from the same row compare unequal
 * once those fields differ.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import java.util.Objects;

@Entity(tableName = "block_lists")
public final class BlockListData {
    /**
     * Boxed so it can be null: with autoGenerate, Room assigns the key on insert when the value is
     * null.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Integer recordId;
    @ColumnInfo(name = "status_id")
    public final int statusId;
    @ColumnInfo(name = "phone")
    public final String phone;
    @ColumnInfo(name = "start_range")
    public final String startRange;
    @ColumnInfo(name = "end_range")
    public final String endRange;
    /**
     * Ignored by Room, so it is never read from or written to the table.
     */
    @Ignore
    public String contactName;
    @Ignore
    public Boolean markedAsDeleted;

    public BlockListData(Integer recordId, int statusId, String phone, String startRange, String endRange) {
        this.recordId = recordId;
        this.statusId = statusId;
        this.phone = phone;
        this.startRange = startRange;
        this.endRange = endRange;
        // Both non-persisted fields start as null, and toString prints them as null until they are
        // set.
        this.contactName = null;
        this.markedAsDeleted = null;
    }

    /**
     * Returns 1 whenever phone is non-empty, whatever the range columns hold. It returns 2 when
     * phone is null or empty and both startRange and endRange are non-empty, and -1 otherwise. For
     * example, phone "" with start "100" and end null gives -1, while phone "5" with both ranges
     * set still gives 1.
     */
    public final int getRangeType() {
        CharSequence charSequence = this.phone;
        if (!(charSequence == null || charSequence.length() == 0)) {
            return 1;
        }
        CharSequence charSequence2 = this.startRange;
        if (charSequence2 != null && charSequence2.length() != 0) {
            CharSequence charSequence3 = this.endRange;
            if (charSequence3 != null && charSequence3.length() != 0) {
                return 2;
            }
        }
        return -1;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockListData)) {
            return false;
        }
        BlockListData item = (BlockListData) other;
        // Objects.equals lets null match null; the order of the checks does not change the result.
        if (!Objects.equals(this.recordId, item.recordId)) {
            return false;
        }
        if (this.statusId != item.statusId) {
            return false;
        }
        if (!Objects.equals(this.phone, item.phone)) {
            return false;
        }
        if (!Objects.equals(this.startRange, item.startRange)) {
            return false;
        }
        if (!Objects.equals(this.endRange, item.endRange)) {
            return false;
        }
        if (!Objects.equals(this.contactName, item.contactName)) {
            return false;
        }
        if (!Objects.equals(this.markedAsDeleted, item.markedAsDeleted)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer num = this.recordId;
        // Folds the same seven fields that equals compares with a multiplier of 31, using 0 for
        // any null, so equal objects get equal hash codes.
        int result = num == null ? 0 : num.hashCode();
        int iC3 = (result * 31 + Integer.hashCode(this.statusId)) * 31;
        String str = this.phone;
        int iHashCode = (iC3 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.startRange;
        int iHashCode2 = (iHashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.endRange;
        int iHashCode3 = (iHashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.contactName;
        int iHashCode4 = (iHashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Boolean bool = this.markedAsDeleted;

        return iHashCode4 + (bool != null ? bool.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Integer num = this.recordId;
        String str = this.contactName;
        Boolean bool = this.markedAsDeleted;

        StringBuilder sb = new StringBuilder("BlockListData(_id=");
        sb.append(num);
        sb.append(", status_id=");
        sb.append(this.statusId);
        sb.append(", phone=");
        sb.append(this.phone).append(", start_range=").append(this.startRange).append(", end_range=");
        sb.append(this.endRange).append(", contactName=").append(str).append(", markedAsDeleted=");

        return sb.append(bool).append(")").toString();
    }
}
