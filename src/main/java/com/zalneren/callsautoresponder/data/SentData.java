/*
 * Holds one row of the sent list in one of two shapes, chosen by the constructor: a single reply
 * with its status, send type and contact fields, or a run with a profile name and per-outcome
 * counts. The fields of the other shape keep their defaults, so on a run getStatus returns 0, and
 * on a reply getProfileName returns null and each count text is "0". Only the lookup can change
 * after construction. The count getters return the numbers as decimal strings, and toString prints
 * the reply fields.
 */
package com.zalneren.callsautoresponder.data;

import android.graphics.Bitmap;

/**
 * One row of the sent list (SentList): a run of a profile with its counts, or one sent reply of a
 * run. DatabaseManager.readSentData fills it from the sent-list provider's cursor.
 */
public class SentData {
    /**
     * For a reply this is its own row id. profileId and runId together name the run a row belongs
     * to, which is how the deletes in DatabaseManager group replies.
     */
    int id;
    long profileId;
    int runId;
    long sendingTime;
    String profileName;

    // a sent reply
    int status;
    int sendType;
    String lookup;
    String phoneNumber;
    String displayName;
    /**
     * Null when the row has no picture blob, so readers must allow for a missing picture.
     */
    Bitmap contactBitmap;

    // a run: replies being sent (inserted or in process), sent SMS, errors, cancelled, sent by messenger
    int sendingCount;
    /**
     * sendingCount already sums two cursor columns: count_1 = 2 and count_5 = 1 give 3. Each count
     * below comes from a single column.
     */
    int sentCount;
    int errorCount;
    int cancelCount;
    int whatsAppCount;
    int whatsAppBusinessCount;
    int facebookCount;
    int googleVoiceCount;
    int hangoutsCount;

    /** A sent reply of a run. */
    public SentData(int id, long profileId, int runId, long sendingTime, int status, int sendType, String lookup,
                    String phoneNumber, String displayName, Bitmap contactBitmap) {
        this.id = id;
        this.profileId = profileId;
        this.runId = runId;
        this.sendingTime = sendingTime;
        this.status = status;
        this.sendType = sendType;
        this.lookup = lookup;
        this.phoneNumber = phoneNumber;
        this.displayName = displayName;
        this.contactBitmap = contactBitmap;
    }

    /** A run of a profile with its counts. */
    public SentData(int id, long profileId, int runId, long sendingTime, String profileName, int sendingCount,
                    int sentCount, int errorCount, int cancelCount, int whatsAppCount, int whatsAppBusinessCount,
                    int facebookCount, int googleVoiceCount, int hangoutsCount) {
        this.id = id;
        this.profileId = profileId;
        this.runId = runId;
        this.sendingTime = sendingTime;
        this.profileName = profileName;
        this.sendingCount = sendingCount;
        this.sentCount = sentCount;
        this.errorCount = errorCount;
        this.cancelCount = cancelCount;
        this.whatsAppCount = whatsAppCount;
        this.whatsAppBusinessCount = whatsAppBusinessCount;
        this.facebookCount = facebookCount;
        this.googleVoiceCount = googleVoiceCount;
        this.hangoutsCount = hangoutsCount;
    }

    public int getId() {
        return id;
    }

    public long getProfileId() {
        return profileId;
    }

    public int getRunId() {
        return runId;
    }

    public long getSendingTime() {
        return sendingTime;
    }

    public String getProfileName() {
        return profileName;
    }

    public int getStatus() {
        return status;
    }

    public int getSendType() {
        return sendType;
    }

    public String getLookup() {
        return lookup;
    }

    /**
     * The only setter, so the lookup can be replaced after the row is read while every other field
     * stays as the constructor set it.
     */
    public void setLookup(String lookup) {
        this.lookup = lookup;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Bitmap getContactBitmap() {
        return contactBitmap;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public int getCancelCount() {
        return cancelCount;
    }

    /**
     * On a reply row this gives "0", because the reply constructor never sets the counts.
     */
    public String getSendingCountText() {
        return String.valueOf(sendingCount);
    }

    public String getSentCountText() {
        return String.valueOf(sentCount);
    }

    public String getErrorCountText() {
        return String.valueOf(errorCount);
    }

    public String getCancelCountText() {
        return String.valueOf(cancelCount);
    }

    public String getWhatsAppCountText() {
        return String.valueOf(whatsAppCount);
    }

    public String getWhatsAppBusinessCountText() {
        return String.valueOf(whatsAppBusinessCount);
    }

    public String getFacebookCountText() {
        return String.valueOf(facebookCount);
    }

    public String getGoogleVoiceCountText() {
        return String.valueOf(googleVoiceCount);
    }

    public String getHangoutsCountText() {
        return String.valueOf(hangoutsCount);
    }

    @Override
    public String toString() {
        // Prints only reply fields, so for a run row status and sendType show 0 and phone shows
        // null.
        return "SentData id=" + id + " profileId=" + profileId + " runId=" + runId + " status=" + status
                + " sendType=" + sendType + " phone=" + phoneNumber;
    }
}
