/*
 * Room entity for one sent-reply record of table sending_mms_v2, with one public field per column.
 * Room fills the first sixteen fields through the constructor. keywords has no constructor
 * parameter, so Room sets it directly and it stays null when the object is built by hand. The
 * ignored flag carries list selection state that never reaches the table.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import java.util.Date;

/**
 * A sent-reply report row (table sending_mms_v2); columns as MmsProfileQuery reads them.
 */
@Entity(tableName = "sending_mms_v2")
public final class DetailsLogRecord {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Integer id;
    @ColumnInfo(name = "profile_id")
    public int profileId;
    @ColumnInfo(name = "lookup")
    public String lookup;
    @ColumnInfo(name = "phone_number")
    public String phoneNumber;
    @ColumnInfo(name = "send_type")
    public int sendType;
    @ColumnInfo(name = "message")
    public int message;
    @ColumnInfo(name = "due_time")
    public Date dueTime;
    @ColumnInfo(name = "error_type")
    public int errorType;
    @ColumnInfo(name = "status")
    public int status;
    @ColumnInfo(name = "run_id")
    public int runId;
    @ColumnInfo(name = "sending_time")
    public Date sendingTime;
    @ColumnInfo(name = "status_name")
    public String statusName;
    @ColumnInfo(name = "status_type")
    public int statusType;
    @ColumnInfo(name = "display_name")
    public String displayName;
    @ColumnInfo(name = "contact_bitmap")
    public byte[] contactBitmap;
    @ColumnInfo(name = "subscription_id")
    public int subscriptionId;
    @ColumnInfo(name = "multipart_sent")
    public String multipartSent;
    /** Selected by the sent list's details query (SentListContentProvider). */
    @ColumnInfo(name = "keywords")
    public String keywords;
    @Ignore
    public boolean markedAsDeleted;

    /**
     * Parameter order follows the column order above, and Room matches the parameters to the
     * columns by name.
     */
    public DetailsLogRecord(Integer id, int profileId, String lookup, String phoneNumber, int sendType, int message, Date dueTime, int errorType, int status, int runId, Date sendingTime, String statusName, int statusType, String displayName, byte[] contactBitmap, int subscriptionId) {
        this.id = id;
        this.profileId = profileId;
        this.lookup = lookup;
        this.phoneNumber = phoneNumber;
        this.sendType = sendType;
        this.message = message;
        this.dueTime = dueTime;
        this.errorType = errorType;
        this.status = status;
        this.runId = runId;
        this.sendingTime = sendingTime;
        this.statusName = statusName;
        this.statusType = statusType;
        this.displayName = displayName;
        this.contactBitmap = contactBitmap;
        this.subscriptionId = subscriptionId;
    }
}
