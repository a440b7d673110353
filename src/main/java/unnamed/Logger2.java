package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zalneren.callsautoresponder.service.WriteLogWorker;

/**
 * The app's one logger. Every line goes to logcat; debug lines only while DEBUG is on (debug mode,
 * pref "db_server_log").
 */
public final class Logger2 {
    public static boolean DEBUG = false;
    public static boolean dbServerLog = false;
    public static SettingsHandler settingsHandler;
    public static Context context;

    private Logger2() {
    }

    /** Keeps the context that debug mode reads its settings from. */
    public static void logContext(Context ctx) {
        context = ctx.getApplicationContext();
        settingsHandler = SettingsHandler.getInstance(context);
        dbServerLog = settingsHandler.prefs.getBoolean("db_server_log", false);
        DEBUG = dbServerLog;
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
        store(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG) Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        store(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        store(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        store(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        v(tag, msg);
    }

    public static void trace(String tag, String msg) {
        v(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logDetailed(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warning(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logException(Throwable t, String tag, String msg) {
        Log.e(tag, msg, t);
    }

    /** Logs msg followed by value. */
    public static void logValue(int value, String msg, String tag) {
        i(tag, msg + value);
    }

    /** Guard some callers put around their log lines; logging is always on (debug lines still follow DEBUG). */
    public static boolean enabled = true;

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(Throwable t, String tag, String msg) {
        Log.e(tag, msg, t);
    }
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    /** Starts a debug session: server logging follows the saved "db_server_log" flag from now on. */
    public static void startSession(Context ctx) {
        dbServerLog = SettingsHandler.getInstance(ctx).prefs.getBoolean("db_server_log", false);
        i("Logger2", "startSession dbServerLog=" + dbServerLog);
    }

    /** While debug mode is on (pref db_server_log) every line is also stored in the logs table, by WriteLogWorker. */
    private static void store(String tag, String msg) {
        if (!dbServerLog) return;
        Data data = new Data.Builder().putString("log_string", tag + ": " + msg).build();
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(WriteLogWorker.class).setInputData(data).build());
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (DEBUG) Log.d(tag, msg, t);
        store(tag, msg);
    }
}
