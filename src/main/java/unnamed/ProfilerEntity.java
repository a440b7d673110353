/*
 * Maps one row of the Room table profilers to public fields and derives from them how the profile
 * runs and how it is shown. Flags are stored as ints and count as set only when equal to 1. A
 * profile counts as Bluetooth-driven when bluetoothDevices is non-empty, and as manual when
 * senderType is 0 and it has no devices. getRepeatType checks these in a fixed order to pick a row
 * layout. getStartMillis and getEndMillis pass the stored date and time strings to
 * BundleFactory.toMillis.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A profile (schedule) row of the profilers table; the columns follow the profilers UPDATE of EntityUpdateAdapter.
 */
@Entity(tableName = "profilers")
public final class ProfilerEntity {
    /**
     * A boxed Integer, so a new row can carry a null id and Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Integer id;
    @ColumnInfo(name = "status_id")
    public int statusId;
    @ColumnInfo(name = "status_type")
    public int statusType;
    @ColumnInfo(name = "active")
    public int active;
    /**
     * working is written apart from active, through the DAO's setActiveFlag, so a profile can be
     * switched on without running.
     */
    @ColumnInfo(name = "working")
    public int working;
    @ColumnInfo(name = "start_time")
    public String startTime;
    @ColumnInfo(name = "end_time")
    public String endTime;
    @ColumnInfo(name = "start_date")
    public String startDate;
    @ColumnInfo(name = "end_date")
    public String endDate;
    @ColumnInfo(name = "has_alarm")
    public int hasAlarm;
    @ColumnInfo(name = "is_repeat")
    public int isRepeat;
    /**
     * repeat0 to repeat6 are the seven week-day flags in the order isDayEnabled indexes them; only
     * the value 1 counts as chosen.
     */
    @ColumnInfo(name = "repeat_0")
    public int repeat0;
    @ColumnInfo(name = "repeat_1")
    public int repeat1;
    @ColumnInfo(name = "repeat_2")
    public int repeat2;
    @ColumnInfo(name = "repeat_3")
    public int repeat3;
    @ColumnInfo(name = "repeat_4")
    public int repeat4;
    @ColumnInfo(name = "repeat_5")
    public int repeat5;
    @ColumnInfo(name = "repeat_6")
    public int repeat6;
    @ColumnInfo(name = "is_default")
    public int isDefault;
    @ColumnInfo(name = "repeat_monthly")
    public int repeatMonthly;
    @ColumnInfo(name = "repeat_yearly")
    public int repeatYearly;
    @ColumnInfo(name = "last_run_id")
    public int lastRunId;
    @ColumnInfo(name = "sender_type")
    public int senderType;
    @ColumnInfo(name = "is_temporary")
    public int isTemporary;
    @ColumnInfo(name = "bluetooth_devices")
    public String bluetoothDevices;

    /**
     * Room builds loaded rows through this sole constructor; the parameters follow the columns one
     * for one.
     */
    public ProfilerEntity(Integer id, int statusId, int statusType, int active, int working, String startTime, String endTime, String startDate, String endDate, int hasAlarm, int isRepeat, int repeat0, int repeat1, int repeat2, int repeat3, int repeat4, int repeat5, int repeat6, int isDefault, int repeatMonthly, int repeatYearly, int lastRunId, int senderType, int isTemporary, String bluetoothDevices) {
        this.id = id;
        this.statusId = statusId;
        this.statusType = statusType;
        this.active = active;
        this.working = working;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startDate = startDate;
        this.endDate = endDate;
        this.hasAlarm = hasAlarm;
        this.isRepeat = isRepeat;
        this.repeat0 = repeat0;
        this.repeat1 = repeat1;
        this.repeat2 = repeat2;
        this.repeat3 = repeat3;
        this.repeat4 = repeat4;
        this.repeat5 = repeat5;
        this.repeat6 = repeat6;
        this.isDefault = isDefault;
        this.repeatMonthly = repeatMonthly;
        this.repeatYearly = repeatYearly;
        this.lastRunId = lastRunId;
        this.senderType = senderType;
        this.isTemporary = isTemporary;
        this.bluetoothDevices = bluetoothDevices;
    }


    /** The user's switch is on. */
    public boolean isActive() {
        return active == 1;
    }

    /** Runs while one of its Bluetooth devices is connected. */
    public boolean isBluetooth() {
        // An empty string counts the same as null, so clearing the device list makes the profile
        // scheduled or manual again.
        return bluetoothDevices != null && !bluetoothDevices.isEmpty();
    }

    /** Started and stopped by hand: no schedule and no Bluetooth device. */
    public boolean isManual() {
        // A profile with devices is never manual, even when senderType is 0.
        return senderType == 0 && !isBluetooth();
    }

    public boolean hasRepeatDays() {
        // True when at least one day flag is exactly 1; a stored 2 counts as off.
        return repeat0 == 1 || repeat1 == 1 || repeat2 == 1 || repeat3 == 1 || repeat4 == 1 || repeat5 == 1 || repeat6 == 1;
    }

    public boolean hasRepeatDates() {
        return repeatMonthly == 1 || repeatYearly == 1;
    }

    public long getStartMillis() {
        // The start date and start time go to BundleFactory.toMillis as a pair; getEndMillis does
        // the same with the end pair.
        return BundleFactory.toMillis(startDate, startTime);
    }

    public long getEndMillis() {
        return BundleFactory.toMillis(endDate, endTime);
    }

    public String getDescription() {
        return "id=" + id + " statusId=" + statusId + " type=" + statusType + " active=" + active + " working=" + working
                + " sender=" + senderType + " start=" + startDate + " " + startTime + " end=" + endDate + " " + endTime
                + " bluetooth=" + bluetoothDevices;
    }

    public boolean isWeeklyRepeat() {
        return isRepeat == 1;
    }

    public boolean hasDefaultName() {
        return isDefault == 1;
    }

    /** Only a manually run profile may serve as the default one. */
    public boolean isNotAllowedAsDefault() {
        // This equals !isManual, so a Bluetooth profile, or one whose senderType is not 0, cannot
        // be the default.
        return !isManual();
    }

    public boolean hasEndDate() {
        return endDate != null && !endDate.isEmpty();
    }

    /**
     * How a row shows the profile: 1 time range, 2 start and end date-times, 3 time range and
     * week days, 4 name only (manual or default), 5 name only (Bluetooth).
     */
    public int getRepeatType() {
        // The order matters. A default profile is type 4 even with devices or a schedule, and
        // devices (5) win over senderType. Example: isDefault 0 with devices "A" and senderType 2
        // gives 5. With no devices, senderType 2 gives 3, 1 gives 2, 0 gives 4, and any other
        // value, such as 3, gives 1.
        if (isDefault == 1 || isManual()) {
            return 4;
        }
        if (isBluetooth()) {
            return 5;
        }
        if (senderType == 1) {
            return 2;
        }
        return senderType == 2 ? 3 : 1;
    }

    /** The screens' name for getDescription. */
    public String describe() {
        return getDescription();
    }

    /** Repeat day 0 to 6 (Sunday first) is chosen. */
    public boolean isDayEnabled(int day) {
        int[] days = {repeat0, repeat1, repeat2, repeat3, repeat4, repeat5, repeat6};
        // A day out of range, such as 7 or -1, returns false instead of raising an index error;
        // the array is rebuilt on every call.
        return day >= 0 && day < 7 && days[day] == 1;
    }
}
