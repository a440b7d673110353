/*
 * Inflates layout edit_responder_status and looks up every control of the status editor by id, so
 * the screen reads them as typed fields. The private constructor means instances only come from
 * inflate(). getRoot() returns the inflated top view, which the caller sets as content. The
 * controls fall into groups: the status picker with add and delete, the name and message fields
 * with the tag button, one switch per messenger the status answers on, the personalized and block
 * buttons each with a count and a tooltip icon, and the set-time and done buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zalneren.smsautoreplytextmessagepro.R;

/**
 * View binding of layout edit_responder_status (written by hand: no binding generator here).
 */
public final class EditResponderStatusBinding implements ViewBinding {
    /**
     * The inflated top view, of no fixed type, unlike pickers whose root is cast to a layout
     * class.
     */
    private final View rootView;
    public final Toolbar toolbar;
    /**
     * The spinner that picks which status is edited; addStatus and deleteStatus sit next to it.
     */
    public final Spinner statuses;
    public final ImageView addStatus;
    public final ImageView deleteStatus;
    public final EditText setName;
    /**
     * The reply message text; addTag sits next to it.
     */
    public final EditText assignMsg;
    public final Button addTag;
    /**
     * From here to msTeamsResp, each switch turns the replies on one messenger on or off; all
     * fourteen are looked up the same way.
     */
    public final SwitchCompat smsResp;
    public final SwitchCompat whatsappResp;
    public final SwitchCompat whatsappBusinessResp;
    public final SwitchCompat facebookResp;
    public final SwitchCompat googleVoiceResp;
    public final SwitchCompat hangoutsResp;
    public final SwitchCompat instagramResp;
    public final SwitchCompat telegramResp;
    public final SwitchCompat linkedinResp;
    public final SwitchCompat viberResp;
    public final SwitchCompat skypeResp;
    public final SwitchCompat lineResp;
    public final SwitchCompat kakaoTalkResp;
    public final SwitchCompat signalResp;
    public final SwitchCompat discordResp;
    public final SwitchCompat msTeamsResp;
    /**
     * personalized and block each come with a count label and a tooltip icon; personilizedCount
     * keeps the layout's own spelling of its id.
     */
    public final Button personalized;
    public final TextView personilizedCount;
    public final ImageView personalizedTooltip;
    public final Button block;
    public final TextView blockCount;
    public final ImageView blockTooltip;
    public final Button btnSetTime;
    public final Button btnDone;

    /**
     * findViewById returns null for an id the layout lacks, and a view of another type fails with
     * a ClassCastException at its assignment, so the field types must match the layout.
     */
    private EditResponderStatusBinding(View root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        statuses = root.findViewById(R.id.statuses);
        addStatus = root.findViewById(R.id.add_status);
        deleteStatus = root.findViewById(R.id.delete_status);
        setName = root.findViewById(R.id.set_name);
        assignMsg = root.findViewById(R.id.assign_msg);
        addTag = root.findViewById(R.id.add_tag);
        smsResp = root.findViewById(R.id.sms_resp);
        whatsappResp = root.findViewById(R.id.whatsapp_resp);
        whatsappBusinessResp = root.findViewById(R.id.whatsapp_business_resp);
        facebookResp = root.findViewById(R.id.facebook_resp);
        googleVoiceResp = root.findViewById(R.id.google_voice_resp);
        hangoutsResp = root.findViewById(R.id.hangouts_resp);
        instagramResp = root.findViewById(R.id.instagram_resp);
        telegramResp = root.findViewById(R.id.telegram_resp);
        linkedinResp = root.findViewById(R.id.linkedin_resp);
        viberResp = root.findViewById(R.id.viber_resp);
        skypeResp = root.findViewById(R.id.skype_resp);
        lineResp = root.findViewById(R.id.line_resp);
        kakaoTalkResp = root.findViewById(R.id.kakao_talk_resp);
        signalResp = root.findViewById(R.id.signal_resp);
        discordResp = root.findViewById(R.id.discord_resp);
        msTeamsResp = root.findViewById(R.id.ms_teams_resp);
        personalized = root.findViewById(R.id.personalized);
        personilizedCount = root.findViewById(R.id.personilized_count);
        personalizedTooltip = root.findViewById(R.id.personalized_tooltip);
        block = root.findViewById(R.id.block);
        blockCount = root.findViewById(R.id.block_count);
        blockTooltip = root.findViewById(R.id.block_tooltip);
        btnSetTime = root.findViewById(R.id.btn_set_time);
        btnDone = root.findViewById(R.id.btn_done);
    }

    public static EditResponderStatusBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller must set getRoot() as the
        // screen content.
        return new EditResponderStatusBinding(inflater.inflate(R.layout.edit_responder_status, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
