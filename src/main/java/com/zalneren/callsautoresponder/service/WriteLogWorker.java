package com.zalneren.callsautoresponder.service;

import android.content.Context;
import android.os.Build;

import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import java.util.Date;

import unnamed.AppDatabase;
import unnamed.CoroutineContinuation;
import unnamed.DatabaseHolder;
import unnamed.DispatchFunction;
import unnamed.FailureResult;
import unnamed.HashUtils;
import unnamed.LazyMetadataHolder;
import unnamed.LogEntry;
import unnamed.SuccessResult;
import unnamed.TransactionRunner;

/**
 * Background job that writes one message, given as input "log_string", to the database stamped
 * with the current time.
 */
public final class WriteLogWorker extends CoroutineWorker {
    public WriteLogWorker(Context context, WorkerParameters parameters) {
        super(context, parameters);
    }
    @Override
    public final Object doWork(CoroutineContinuation continuation) {
        int code;
        // The value -256 skips the stop log entirely. Below API 31 the reason is reported as -1.
        if (this.c.get() != -256) {
            if (Build.VERSION.SDK_INT >= 31) {
                code = this.c.get();
            } else {
                code = -1;
            }
            HashUtils.log(code, "Worker stopped, reason: ", "WriteLogWorker");
        }
        String message = this.b.b.a("log_string");
        // Missing input fails the work rather than writing an empty entry.
        if (message == null) {
            return new FailureResult();
        }

        Context context = this.a;

        // The context is cast to CallsAutoresponderApplication. If its database holder is null,
        // the message is dropped yet the work still reports success.
        DatabaseHolder value = (DatabaseHolder) ((CallsAutoresponderApplication) context).databaseHolder.getValue();
        if (value != null) {
            LazyMetadataHolder metadata = value.metadata;
            long date = System.currentTimeMillis();

            Date entry = new Date(date);
            LogEntry emailEntry = new LogEntry();
            emailEntry.date = entry;
            emailEntry.message = message;
            TransactionRunner.withTransaction((AppDatabase) metadata.database, false, true,
                    new DispatchFunction(12, metadata, emailEntry));
        }

        return new SuccessResult();
    }
}
