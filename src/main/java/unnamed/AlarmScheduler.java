package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Exact alarms that also fire in doze (the profile switch asks for SCHEDULE_EXACT_ALARM first).
 */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    public static void scheduleAlarm(Context context, PendingIntent pendingIntent, long time) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }
}
