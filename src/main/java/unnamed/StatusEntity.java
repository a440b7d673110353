/*
 * Room builds rows through the full constructor, since the short one is marked @Ignore. The flags
 * are plain int columns. StatusesDao filters on visible = 1 and is_default = 1, and the short
 * constructor leaves every flag except visible at 0.
 */
package unnamed;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A responder status row of the statuses table; the columns follow the statuses UPDATE of EntityUpdateAdapter.
 */
@Entity(tableName = "statuses")
public final class StatusEntity {
    /**
     * The id is a boxed Integer, so a new row can carry null and let autoGenerate assign the key
     * on insert; StatusesDao.insert returns that new key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public Integer id;
    /**
     * Both observe queries filter on type, so a status appears only in the list for its own type.
     */
    @ColumnInfo(name = "type")
    public Integer type;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "message_id")
    public int messageId;
    /**
     * getDefault reads with LIMIT 1, so if several rows have is_default = 1, only one of them is
     * returned, in no guaranteed order.
     */
    @ColumnInfo(name = "is_default")
    public int isDefault;
    /**
     * The keywords column is nullable text; the short constructor leaves it null.
     */
    @ColumnInfo(name = "keywords")
    public String keywords;
    @ColumnInfo(name = "is_keyword_part_of_sentence")
    public int isKeywordPartOfSentence;
    /**
     * Rows whose visible is not 1 are skipped by both observe queries, so setting it to 0 hides a
     * status without deleting it.
     */
    @ColumnInfo(name = "visible")
    public int visible;
    @ColumnInfo(name = "respond_to_calls")
    public int respondToCalls;
    @ColumnInfo(name = "respond_to_sms")
    public int respondToSms;
    @ColumnInfo(name = "respond_to_whatsapp")
    public int respondToWhatsapp;
    @ColumnInfo(name = "respond_to_whatsapp_business")
    public int respondToWhatsappBusiness;
    @ColumnInfo(name = "respond_to_facebook")
    public int respondToFacebook;
    @ColumnInfo(name = "respond_to_google_voice")
    public int respondToGoogleVoice;
    @ColumnInfo(name = "respond_to_hangouts")
    public int respondToHangouts;
    @ColumnInfo(name = "respond_to_instagram")
    public int respondToInstagram;
    @ColumnInfo(name = "respond_to_telegram")
    public int respondToTelegram;
    @ColumnInfo(name = "respond_to_linkedin")
    public int respondToLinkedin;
    @ColumnInfo(name = "respond_to_viber")
    public int respondToViber;
    @ColumnInfo(name = "respond_to_skype")
    public int respondToSkype;
    @ColumnInfo(name = "respond_to_line")
    public int respondToLine;
    @ColumnInfo(name = "respond_to_kakao_talk")
    public int respondToKakaoTalk;
    @ColumnInfo(name = "respond_to_signal")
    public int respondToSignal;
    @ColumnInfo(name = "respond_to_discord")
    public int respondToDiscord;
    @ColumnInfo(name = "respond_to_ms_teams")
    public int respondToMsTeams;

    /**
     * Parameters follow the field order. Swapping two adjacent int flags still compiles but stores
     * them in the wrong columns.
     */
    public StatusEntity(Integer id, Integer type, String name, int messageId, int isDefault, String keywords, int isKeywordPartOfSentence, int visible, int respondToCalls, int respondToSms, int respondToWhatsapp, int respondToWhatsappBusiness, int respondToFacebook, int respondToGoogleVoice, int respondToHangouts, int respondToInstagram, int respondToTelegram, int respondToLinkedin, int respondToViber, int respondToSkype, int respondToLine, int respondToKakaoTalk, int respondToSignal, int respondToDiscord, int respondToMsTeams) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.messageId = messageId;
        this.isDefault = isDefault;
        this.keywords = keywords;
        this.isKeywordPartOfSentence = isKeywordPartOfSentence;
        this.visible = visible;
        this.respondToCalls = respondToCalls;
        this.respondToSms = respondToSms;
        this.respondToWhatsapp = respondToWhatsapp;
        this.respondToWhatsappBusiness = respondToWhatsappBusiness;
        this.respondToFacebook = respondToFacebook;
        this.respondToGoogleVoice = respondToGoogleVoice;
        this.respondToHangouts = respondToHangouts;
        this.respondToInstagram = respondToInstagram;
        this.respondToTelegram = respondToTelegram;
        this.respondToLinkedin = respondToLinkedin;
        this.respondToViber = respondToViber;
        this.respondToSkype = respondToSkype;
        this.respondToLine = respondToLine;
        this.respondToKakaoTalk = respondToKakaoTalk;
        this.respondToSignal = respondToSignal;
        this.respondToDiscord = respondToDiscord;
        this.respondToMsTeams = respondToMsTeams;
    }


    /** A new status with only its name and type; it is visible, every other flag is 0. */
    @Ignore
    public StatusEntity(Integer id, Integer type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
        // Without this, the new row would match neither observe query of StatusesDao and would
        // stay out of the lists.
        this.visible = 1;
    }
}
