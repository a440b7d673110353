/*
 * An IntentService that works through the reply queue. It handles one intent at a time on its
 * worker thread, so two send requests to this service never run side by side. It goes foreground
 * as soon as it is created, before any intent is read. MessageSender feeds it by setting failed
 * rows back to status 1 and then asking SendMmsService to send.
 */
package com.zalneren.callsautoresponder.response;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.SmsManager;

import com.zalneren.callsautoresponder.callreceiver.CallReceiverManager;
import com.zalneren.callsautoresponder.callreceiver.ForegroundNotificationInfo;
import com.zalneren.callsautoresponder.db.DatabaseManager;

import unnamed.Logger2;

/**
 * Started by SendMmsService with TransactionType 128 (a send request): sends every queued reply of
 * sending_mms_v2 (status 1) through SmsManager, with the text of its message row, and marks it sent
 * (2) or failed (3).
 */
public class TransactionService extends IntentService {
    public static final String ACTION_SEND = "com.zalneren.callsautoresponder.ACTION_SEND_QUEUED_MESSAGES";
    private static final String TAG = "TransactionService";
    /** Values of the status column of sending_mms_v2 (3 and 4 are the error values). */
    public static final int STATUS_QUEUED = 1;
    private static final int STATUS_SENT = 2;
    private static final int STATUS_ERROR = 3;

    public TransactionService() {
        super("TransactionService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Started through startForegroundService from O on, like SendMmsService.
        ForegroundNotificationInfo notificationInfo = CallReceiverManager.getInstance(this).getForegroundNotificationInfo();
        // Doing this in onCreate, before any intent is handled, keeps to the
        // startForegroundService deadline even when the queue is long.
        startForeground(notificationInfo.getNotificationId(), notificationInfo.getNotification());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any other TransactionType, or a missing extra (default 0), returns without touching the
        // table.
        if (intent.getIntExtra("TransactionType", 0) != 128) {
            return;
        }
        SQLiteDatabase db = DatabaseManager.getInstance(this).getDatabase();
        // The LEFT JOIN keeps a queued row even when its message row is missing; column 3 is then
        // null.
        Cursor cursor = db.rawQuery("SELECT s._id, s.phone_number, s.subscription_id, m._message FROM sending_mms_v2 s"
                + " LEFT JOIN messages m ON m._id = s.message WHERE s.status = ?", new String[]{String.valueOf(STATUS_QUEUED)});
        try {
            while (cursor.moveToNext()) {
                // Each row starts as sent, and any exception in choosing the manager or sending
                // turns it to error, so one bad row does not stop the loop.
                int status = STATUS_SENT;
                try {
                    int subscriptionId = cursor.getInt(2);
                    // A subscription id of 0 or less means no chosen SIM, so the default manager
                    // is used; an id of 2, for example, picks that SIM's manager.
                    SmsManager smsManager = subscriptionId > 0 ? SmsManager.getSmsManagerForSubscriptionId(subscriptionId) : SmsManager.getDefault();
                    // No sent or delivery intents are passed, so status 2 only means that the call
                    // returned without throwing.
                    smsManager.sendMultipartTextMessage(cursor.getString(1), null, smsManager.divideMessage(cursor.getString(3)), null, null);
                } catch (Exception e) {
                    Logger2.error(TAG, "send failed id=" + cursor.getInt(0), e);
                    status = STATUS_ERROR;
                }
                ContentValues values = new ContentValues();
                values.put("status", status);
                // Each row is updated by its own id right after its send, so a crash midway leaves
                // only the rows not yet tried at status 1.
                db.update("sending_mms_v2", values, "_id = ?", new String[]{String.valueOf(cursor.getInt(0))});
            }
        } finally {
            cursor.close();
        }
    }
}
