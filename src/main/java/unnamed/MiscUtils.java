package unnamed;

import com.zalneren.smsautoreplytextmessagepro.R;

/**
 * Small helpers of the reports screens.
 */
public final class MiscUtils {
    private MiscUtils() {
    }

    /** The state of a reply by the status of sending_mms_v2, as the details export names it. */
    public static int getStatusText(int status) {
        return status == 1 ? R.string.sent_inserted : status == 3 ? R.string.sent_err
                : status == 4 ? R.string.sent_canceled : status == 5 ? R.string.sent_process : R.string.sent_general;
    }

    /** The name of the messenger a reply went through, by the send_type of sending_mms_v2. */
    public static int getSendTypeText(int sendType) {
        switch (sendType) {
            case 1:
                return R.string.send_type_sms;
            case 3:
                return R.string.send_type_whatsapp;
            case 4:
                return R.string.send_type_whatsapp_business;
            case 5:
                return R.string.send_type_facebook;
            case 6:
                return R.string.send_type_google_voice;
            case 7:
                return R.string.send_type_hangouts;
            case 8:
                return R.string.send_type_instagram;
            case 9:
                return R.string.send_type_telegram;
            case 10:
                return R.string.send_type_linkedin;
            case 11:
                return R.string.send_type_viber;
            case 12:
                return R.string.send_type_skype;
            case 13:
                return R.string.send_type_line;
            case 14:
                return R.string.send_type_kakao_talk;
            case 15:
                return R.string.send_type_signal;
            case 16:
                return R.string.send_type_discord;
            case 17:
                return R.string.send_type_ms_teams;
            case 18:
                return R.string.send_type_call;
            default:
                return R.string.send_type_other;
        }
    }

    /** True for a value of 0; null counts as not zero. */
    public static boolean isZero(Float value) {
        return value != null && value == 0.0f;
    }
}
