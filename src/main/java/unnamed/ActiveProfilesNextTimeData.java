package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import java.util.Objects;

import java.util.Date;

@Entity(tableName = "activeProfilesNextTimes")
public final class ActiveProfilesNextTimeData {
      /**
       * Integer rather than int, so a new row can carry null until the database assigns its key.
       */
      @PrimaryKey(autoGenerate = true)
      @ColumnInfo(name = "_id")
      public final Integer rowId;
      @ColumnInfo(name = "time_on")
      public final Date timeOn;
      @ColumnInfo(name = "time_off")
      public final Date timeOff;
      @ColumnInfo(name = "current_profile_id")
      public final int currentProfileId;
      @ColumnInfo(name = "repeated")
      public final int repeated;

      @Ignore
      public ActiveProfilesNextTimeData(final int currentProfileId, final int repeated, final long timeOnMillis, final long timeOffMillis) {
         this((Integer)null, new Date(timeOnMillis), new Date(timeOffMillis), currentProfileId, repeated);
      }

      public ActiveProfilesNextTimeData(final Integer rowId, final Date timeOn, final Date timeOff, final int currentProfileId, final int repeated) {
         // Throws NullPointerException on a null date up front; hashCode later dereferences both
         // dates without a check.
         timeOn.getClass();
         timeOff.getClass();
         this.rowId = rowId;
         this.timeOn = timeOn;
         this.timeOff = timeOff;
         this.currentProfileId = currentProfileId;
         this.repeated = repeated;
      }

      @Override
      public final boolean equals(final Object o) {
         if (this == o) {
            return true;
         }
         if (!(o instanceof ActiveProfilesNextTimeData)) {
            return false;
         }
         final ActiveProfilesNextTimeData activeProfilesNextTimeData = (ActiveProfilesNextTimeData)o;
         return Objects.equals(this.rowId, activeProfilesNextTimeData.rowId) && Objects.equals(this.timeOn, activeProfilesNextTimeData.timeOn) && Objects.equals(this.timeOff, activeProfilesNextTimeData.timeOff) && this.currentProfileId == activeProfilesNextTimeData.currentProfileId && this.repeated == activeProfilesNextTimeData.repeated;
      }

      @Override
      public final int hashCode() {
         final Integer rowId = this.rowId;
         int hashCode;
         // A null id (an unsaved row) hashes as 0. This agrees with equals, which treats two null
         // ids as equal.
         if (rowId == null) {
            hashCode = 0;
         }
         else {
            hashCode = rowId.hashCode();
         }
         // Each step multiplies by 31 before adding the next field. With id null, date hashes 1
         // and 2, profile 3 and repeated 4, the result is (((0*31+1)*31+2)*31+3)*31+4 = 31810.
         final int combined = (((hashCode * 31 + this.timeOn.hashCode()) * 31 + this.timeOff.hashCode()) * 31 + Integer.hashCode(this.currentProfileId)) * 31;
         return Integer.hashCode(this.repeated) + combined;
      }

      @Override
      public final String toString() {
         final StringBuilder sb = new StringBuilder("ActiveProfilesNextTimeData(_id=");
         sb.append(this.rowId);
         sb.append(", time_on=");
         sb.append(this.timeOn);
         sb.append(", time_off=");
         sb.append(this.timeOff);
         sb.append(", current_profile_id=");
         sb.append(this.currentProfileId);
         sb.append(", repeated=");
         return sb.append(this.repeated).append(")").toString();
      }
   }
