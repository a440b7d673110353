/*
 * A Room entity mapped to the sent_cache_data table. Each immutable instance holds one row:
 * profile id, phone number, contact and group names, message type, incoming and respond message
 * text, a respond time and four boolean flags. equals, hashCode and toString are written by hand
 * over all thirteen fields, so instances with equal field values compare equal and hash alike.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.Objects;

@Entity(tableName = "sent_cache_data")
public final class SentCacheData {
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "_id")
	public final Integer rowId;
	@ColumnInfo(name = "profile_id")
	public final int profileId;
	@ColumnInfo(name = "phone_number")
	public final String phoneNumber;
	@ColumnInfo(name = "contact_name")
	public final String contactName;
	@ColumnInfo(name = "message_type")
	public final String messageType;
	@ColumnInfo(name = "is_group")
	public final boolean isGroup;
	@ColumnInfo(name = "group_name")
	public final String groupName;
	@ColumnInfo(name = "incoming_message")
	public final String incomingMessage;
	@ColumnInfo(name = "respond_message")
	public final String respondMessage;
	@ColumnInfo(name = "is_tts_done")
	public final boolean isTtsDone;
	@ColumnInfo(name = "is_answered")
	public final boolean isAnswered;
	@ColumnInfo(name = "respond_time")
	public final long respondTime;
	@ColumnInfo(name = "is_created")
	public final boolean isCreated;

	/**
	 * Takes the fields in the order they are declared. Nothing is validated, so any String or
	 * rowId may be null.
	 */
	public SentCacheData(Integer rowId, int profileId, String phoneNumber, String contactName, String messageType, boolean isGroup, String groupName, String incomingMessage, String respondMessage, boolean isTtsDone, boolean isAnswered, long respondTime, boolean isCreated) {
		this.rowId = rowId;
		this.profileId = profileId;
		this.phoneNumber = phoneNumber;
		this.contactName = contactName;
		this.messageType = messageType;
		this.isGroup = isGroup;
		this.groupName = groupName;
		this.incomingMessage = incomingMessage;
		this.respondMessage = respondMessage;
		this.isTtsDone = isTtsDone;
		this.isAnswered = isAnswered;
		this.respondTime = respondTime;
		this.isCreated = isCreated;
	}

	@Override  // java.lang.Object
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o instanceof SentCacheData) {
			SentCacheData sentCacheData = (SentCacheData) o;
			// Nullable fields are compared with Objects.equals, so two nulls match, and primitives
			// are compared with ==. Because rowId takes part, a row built with a null id does not
			// equal the same data read back with its assigned id.
			return Objects.equals(this.rowId, sentCacheData.rowId) && this.profileId == sentCacheData.profileId && Objects.equals(this.phoneNumber, sentCacheData.phoneNumber) && Objects.equals(this.contactName, sentCacheData.contactName) && Objects.equals(this.messageType, sentCacheData.messageType) && this.isGroup == sentCacheData.isGroup && Objects.equals(this.groupName, sentCacheData.groupName) && Objects.equals(this.incomingMessage, sentCacheData.incomingMessage) && Objects.equals(this.respondMessage, sentCacheData.respondMessage) && this.isTtsDone == sentCacheData.isTtsDone && this.isAnswered == sentCacheData.isAnswered && this.respondTime == sentCacheData.respondTime && this.isCreated == sentCacheData.isCreated;
		}
		return false;
	}

	@Override  // java.lang.Object
	public int hashCode() {
		Integer num = this.rowId;
		// Folds each field in declaration order with a multiplier of 31, counting null as 0, which
		// keeps the result consistent with equals. For example, a null rowId with profileId 2
		// gives (0*31+2)*31 = 62 before phoneNumber is added. Overflow simply wraps.
		int combine = ((num == null ? 0 : num.hashCode()) * 31 + Integer.hashCode(this.profileId)) * 31;
		String str = this.phoneNumber;
		int hashCode = (combine + (str == null ? 0 : str.hashCode())) * 31;
		String str2 = this.contactName;
		// messageType goes through Objects.hashCode, which also yields 0 for null, matching the
		// explicit null checks around it.
		int combined = ((hashCode + (str2 == null ? 0 : str2.hashCode())) * 31 + Objects.hashCode(this.messageType)) * 31;
		int hashCode2 = (Boolean.hashCode(this.isGroup) + combined) * 31;
		String str3 = this.groupName;
		int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
		String str4 = this.incomingMessage;
		int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
		String str5 = this.respondMessage;
		int hashCode5 = (hashCode4 + (str5 == null ? 0 : str5.hashCode())) * 31;
		int hashCode6 = (Boolean.hashCode(this.isTtsDone) + hashCode5) * 31;
		int hashCode7 = (Boolean.hashCode(this.isAnswered) + hashCode6) * 31;
		int hashCode8 = (Long.hashCode(this.respondTime) + hashCode7) * 31;
		return Boolean.hashCode(this.isCreated) + hashCode8;
	}

	@Override  // java.lang.Object
	public String toString() {
		Integer num = this.rowId;
		int i = this.profileId;
		String str = this.phoneNumber;
		String str2 = this.contactName;
		String str3 = this.messageType;
		boolean z = this.isGroup;
		String str4 = this.groupName;
		String str5 = this.incomingMessage;
		String str6 = this.respondMessage;
		boolean z2 = this.isTtsDone;
		boolean z3 = this.isAnswered;
		long j = this.respondTime;
		boolean z4 = this.isCreated;
		StringBuilder sb = new StringBuilder();
		// rowId is labelled _id, after its column name, while every other label uses the field
		// name. Null values print as "null".
		sb.append("SentCacheData(_id=");
		sb.append(num);
		sb.append(", profileId=");
		sb.append(i);
		sb.append(", phoneNumber=");
		sb.append(str).append(", contactName=").append(str2).append(", messageType=");
		sb.append(str3);
		sb.append(", isGroup=");
		sb.append(z);
		sb.append(", groupName=");
		sb.append(str4).append(", incomingMessage=").append(str5).append(", respondMessage=");
		sb.append(str6);
		sb.append(", isTtsDone=");
		sb.append(z2);
		sb.append(", isAnswered=");
		sb.append(z3);
		sb.append(", respondTime=");
		sb.append(j);
		sb.append(", isCreated=");
		sb.append(z4);
		sb.append(")");
		return sb.toString();
	}
}
