/*
 * Background work that stores one log message from its input data as a dated row in the app
 * database. A missing "log_string" input fails the work; if the application returns no database,
 * the insert is skipped and the work still succeeds. A stop reason is logged first when one is
 * recorded.
 */
package com.zalneren.callsautoresponder.service;

import android.content.Context;
import android.os.Build;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import java.util.Date;

import com.zalneren.callsautoresponder.db.CallsAutoresponderDataBase;

import kotlin.coroutines.Continuation;
import unnamed.LogEntry;
import unnamed.Logger2;

public final class WriteLogWorker extends CoroutineWorker {
    public WriteLogWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }
    @Override
    public final Object doWork(Continuation<? super Result> continuation) {
        int code;
        // -256 is WorkManager's value for "not stopped"; below API 31 the reason is logged as -1.
        if (getStopReason() != -256) {
            if (Build.VERSION.SDK_INT >= 31) {
                code = getStopReason();
            } else {
                code = -1;
            }
            Logger2.logValue(code, "Worker stopped, reason: ", "WriteLogWorker");
        }
        String message = getInputData().getString("log_string");
        if (message == null) {
            return Result.failure();
        }

        Context context = getApplicationContext();

        // Requires the application context to be CallsAutoresponderApplication, because of the
        // cast.
        CallsAutoresponderDataBase value = ((CallsAutoresponderApplication) context).getDatabase();
        if (value != null) {
            long date = System.currentTimeMillis();

            Date entry = new Date(date);
            LogEntry emailEntry = new LogEntry();
            emailEntry.date = entry;
            emailEntry.message = message;
            // The insert runs directly inside doWork; the continuation is not used.
            value.logsDao().insert(emailEntry);
        }

        return Result.success();
    }
}
