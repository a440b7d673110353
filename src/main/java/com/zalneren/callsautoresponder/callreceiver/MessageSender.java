package com.zalneren.callsautoresponder.callreceiver;

import android.content.ContentValues;
import android.content.Context;

import com.zalneren.callsautoresponder.db.DatabaseManager;
import com.zalneren.callsautoresponder.response.SendMmsService;
import com.zalneren.callsautoresponder.response.TransactionService;

/**
 * Resends failed replies (status 3 or 4 in sending_mms_v2): they are queued again (status 1) and
 * SendMmsService hands the queue to the transaction service, which sends them through SmsManager.
 * The first argument is false from every caller; nothing in the code gives it a use.
 */
public final class MessageSender {

    /** One failed row, by its id. */
    public static void resendErrorMessage(boolean flag, Context context, int id, long profileId) {
        queue(context, "_id = ? AND profile_id = ?", String.valueOf(id), String.valueOf(profileId));
    }

    /** Every failed row of one run of a profile. */
    public static void resendErrorMessages(boolean flag, Context context, long profileId, int runId) {
        queue(context, "profile_id = ? AND run_id = ?", String.valueOf(profileId), String.valueOf(runId));
    }

    private static void queue(Context context, String where, String first, String second) {
        ContentValues values = new ContentValues();
        values.put("status", TransactionService.STATUS_QUEUED);
        int queued = DatabaseManager.getInstance(context).getDatabase().update("sending_mms_v2", values,
                where + " AND status IN (?, ?)", new String[]{first, second, "3", "4"});
        if (queued > 0) {
            SendMmsService.sendMms(context);
        }
    }
}
