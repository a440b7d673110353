/*
 * Formats a send time relative to a given now, with the date only when the day differs.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Send times of the reports: the time alone for today, else the date with the time.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String formatDateTime(long time, Date now, boolean is24Hour) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTime(now);
        String timePattern = is24Hour ? "HH:mm" : "h:mm a";
        // Year and day of year are both compared, so the same calendar day a year apart still
        // counts as another day; both use the default time zone.
        boolean sameDay = then.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        // Example with is24Hour true: a time today gives a pattern of HH:mm, for instance 14:05;
        // any other day gives dd MMM yy HH:mm.
        String pattern = sameDay ? timePattern : "dd MMM yy " + timePattern;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
