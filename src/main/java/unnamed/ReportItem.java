package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

/**
 * One run of a profile in the reports list: a row of the grouped SELECT over sending_mms_v2 (one row per
 * profile_id and run_id, with the first and last sending time and one count per send type).
 * secondaryId is the profile id and tertiaryId the run id.
 */
public final class ReportItem {
    public int id;
    @ColumnInfo(name = "profileId")
    public int secondaryId;
    @ColumnInfo(name = "runId")
    public int tertiaryId;
    public String profileName;
    public long startSendingTime;
    public long endSendingTime;
    public int callsCount;
    @ColumnInfo(name = "smsCount")
    public int sentCount;
    public int whatsCount;
    public int whatsBusinessCount;
    public int facebookCount;
    public int googleVoiceCount;
    public int hangoutsCount;
    public int instagramCount;
    public int telegramCount;
    @ColumnInfo(name = "linkedInCount")
    public int linkedinCount;
    public int viberCount;
    public int skypeCount;
    public int lineCount;
    public int kakaoTalkCount;
    public int signalCount;
    public int discordCount;
    public int msTeamsCount;
    @Ignore
    public boolean markedAsDeleted;

    @Override
    public String toString() {
        return "ReportItem(id=" + id + ", profileId=" + secondaryId + ", runId=" + tertiaryId + ", profileName=" + profileName + ")";
    }
}
