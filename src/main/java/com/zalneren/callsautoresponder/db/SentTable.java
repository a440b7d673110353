package com.zalneren.callsautoresponder.db;

/**
 * The sent-replies table (sending_mms_v2) as the sent list reads it.
 */
public final class SentTable {
    /** The columns of one run's replies, as the sent-list provider's details query selects them. */
    public static final String[] DETAIL_PROJECTION = {"_id", "profile_id", "run_id", "sending_time", "status",
            "lookup", "phone_number", "message", "keywords", "display_name", "contact_bitmap", "send_type"};

    private SentTable() {
    }
}
