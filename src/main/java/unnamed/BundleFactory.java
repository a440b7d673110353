package unnamed;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers of the profiles: a date is stored as "day.month.year" (month 0-based, as
 * android.text.format.Time gives it), a time as "HH:mm".
 */
public final class BundleFactory {
    private BundleFactory() {
    }

    public static String formatDate(int day, int month, int year) {
        return day + "." + month + "." + year;
    }

    public static String formatTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /** A time for display: "14:05" in 24-hour form, else "2:05 PM". */
    public static String formatTime(int hour, int minute, boolean is24) {
        if (is24) {
            return formatTime(hour, minute);
        }
        int hour12 = hour % 12 == 0 ? 12 : hour % 12;
        return String.format(Locale.US, "%d:%02d %s", hour12, minute, hour < 12 ? "AM" : "PM");
    }

    /** A stored date ({day, month, year}) and time ({hour, minute}) for display; a missing part is left out. */
    public static String formatDateTime(int[] time, int[] date, boolean is24) {
        String timeText = time != null && time.length >= 2 ? formatTime(time[0], time[1], is24) : "";
        if (date == null || date.length < 3) {
            return timeText;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date[2], date[1], date[0]);
        String dateText = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(calendar.getTime());
        return timeText.isEmpty() ? dateText : dateText + " " + timeText;
    }

    /** The numbers of a stored date or time, e.g. "9.4.2025" gives {9, 4, 2025}; empty for none. */
    public static int[] parseTime(String value) {
        if (value == null || value.trim().isEmpty()) {
            return new int[0];
        }
        String[] parts = value.trim().split("\\D+");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i]);
        }
        return numbers;
    }

    /** The moment of a time and date (month 0-based). */
    public static java.util.Date createDate(int hour, int minute, int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }

    /** True when now lies in the window from rangeStart to rangeEnd. */
    public static boolean isNowInRange(String startTime, String endTime, long rangeStart, long rangeEnd, long now) {
        return rangeStart <= now && now < rangeEnd;
    }

    /** Millis of a stored date and time; 0 when the date is missing. */
    public static long toMillis(String date, String time) {
        int[] d = parseTime(date);
        if (d.length < 3) {
            return 0;
        }
        int[] t = parseTime(time);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(d[2], d[1], d[0], t.length > 0 ? t[0] : 0, t.length > 1 ? t[1] : 0);
        return calendar.getTimeInMillis();
    }

    /** Stores the end date and time of the profile from millis. */
    public static void setEndDay(ProfilerEntity profile, long endMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endMillis);
        profile.endDate = formatDate(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        profile.endTime = formatTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * The next window {start, end} of a repeating profile that ends after fromTime: on a marked
     * weekday (repeat_0 = Sunday), or monthly / yearly on the day of its start date, from its start
     * time to its end time (the next day when the end time is not after the start time). {0, 0}
     * when none is found within a year.
     */
    public static long[] getStartEndTimes(ProfilerEntity profile, long fromTime) {
        int[] start = parseTime(profile.startTime);
        int[] end = parseTime(profile.endTime);
        int[] startDate = parseTime(profile.startDate);
        int startMinutes = start.length > 1 ? start[0] * 60 + start[1] : 0;
        int endMinutes = end.length > 1 ? end[0] * 60 + end[1] : 24 * 60;
        long duration = (endMinutes > startMinutes ? endMinutes - startMinutes : endMinutes + 24 * 60 - startMinutes) * 60000L;
        int[] weekDays = {profile.repeat0, profile.repeat1, profile.repeat2, profile.repeat3, profile.repeat4, profile.repeat5, profile.repeat6};
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(fromTime);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -1);
        for (int i = 0; i < 368; i++) {
            boolean matches = weekDays[day.get(Calendar.DAY_OF_WEEK) - 1] == 1;
            if (!matches && startDate.length >= 3 && day.get(Calendar.DAY_OF_MONTH) == startDate[0]) {
                matches = profile.repeatMonthly == 1 || (profile.repeatYearly == 1 && day.get(Calendar.MONTH) == startDate[1]);
            }
            if (matches) {
                long windowStart = day.getTimeInMillis() + startMinutes * 60000L;
                if (windowStart + duration > fromTime) {
                    return new long[]{windowStart, windowStart + duration};
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new long[]{0, 0};
    }
}
