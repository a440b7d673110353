/*
 * View binding for one reports-list row. Its fields hold the row's root and itemRoot layouts, the
 * profile name, the start time, the picture and selection mark, and a count TextView with its
 * LinearLayout for each messenger. The constructor stores each argument in the field of the same
 * name. ListViewHolder copies the fields out once, and getRoot gives the outer LinearLayout that
 * RecyclerView places.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Views of layout report_list_item: one run with its start time and a count per messenger. */
public final class ListBindings implements ViewBinding {
    /**
     * root is the outer layout returned by getRoot and handed to the ViewHolder as itemView.
     */
    public final LinearLayout root;
    /**
     * Each count TextView has a partner LinearLayout named after the same messenger; the pairs
     * follow one another down to whatsLayout.
     */
    public final TextView discordCount;
    public final LinearLayout discordLayout;
    public final TextView facebookCount;
    public final LinearLayout facebookLayout;
    public final TextView googleVoiceCount;
    public final LinearLayout googleVoiceLayout;
    public final TextView hangoutsCount;
    public final LinearLayout hangoutsLayout;
    public final TextView instagramCount;
    public final LinearLayout instagramLayout;
    public final TextView kakaoTalkCount;
    public final LinearLayout kakaoTalkLayout;
    public final TextView lineCount;
    public final LinearLayout lineLayout;
    public final TextView linkedinCount;
    public final LinearLayout linkedinLayout;
    public final TextView msTeamsCount;
    public final LinearLayout msTeamsLayout;
    /**
     * profileName and startSendingTime are the row's text besides the counts.
     */
    public final TextView profileName;
    /**
     * sentCount and sentLayout form one more count and layout pair, like the messenger pairs.
     */
    public final TextView sentCount;
    public final LinearLayout sentLayout;
    /**
     * itemRoot is a separate LinearLayout field, distinct from root.
     */
    public final LinearLayout itemRoot;
    public final TextView signalCount;
    public final LinearLayout signalLayout;
    public final TextView skypeCount;
    public final LinearLayout skypeLayout;
    public final TextView startSendingTime;
    public final TextView telegramCount;
    public final LinearLayout telegramLayout;
    /**
     * ListViewHolder uses userMarked as its selectionView.
     */
    public final ImageView userMarked;
    /**
     * ListViewHolder uses userpic as its rowView.
     */
    public final ImageView userpic;
    public final TextView viberCount;
    public final LinearLayout viberLayout;
    public final TextView whatsBusinessCount;
    public final LinearLayout whatsBusinessLayout;
    public final TextView whatsCount;
    public final LinearLayout whatsLayout;

    /**
     * The arguments are stored as given, with no null checks, so a null passed here reaches the
     * field unchanged.
     */
    public ListBindings(LinearLayout root, TextView discordCount, LinearLayout discordLayout, TextView facebookCount, LinearLayout facebookLayout, TextView googleVoiceCount, LinearLayout googleVoiceLayout, TextView hangoutsCount, LinearLayout hangoutsLayout, TextView instagramCount, LinearLayout instagramLayout, TextView kakaoTalkCount, LinearLayout kakaoTalkLayout, TextView lineCount, LinearLayout lineLayout, TextView linkedinCount, LinearLayout linkedinLayout, TextView msTeamsCount, LinearLayout msTeamsLayout, TextView profileName, TextView sentCount, LinearLayout sentLayout, LinearLayout itemRoot, TextView signalCount, LinearLayout signalLayout, TextView skypeCount, LinearLayout skypeLayout, TextView startSendingTime, TextView telegramCount, LinearLayout telegramLayout, ImageView userMarked, ImageView userpic, TextView viberCount, LinearLayout viberLayout, TextView whatsBusinessCount, LinearLayout whatsBusinessLayout, TextView whatsCount, LinearLayout whatsLayout) {
        this.root = root;
        this.discordCount = discordCount;
        this.discordLayout = discordLayout;
        this.facebookCount = facebookCount;
        this.facebookLayout = facebookLayout;
        this.googleVoiceCount = googleVoiceCount;
        this.googleVoiceLayout = googleVoiceLayout;
        this.hangoutsCount = hangoutsCount;
        this.hangoutsLayout = hangoutsLayout;
        this.instagramCount = instagramCount;
        this.instagramLayout = instagramLayout;
        this.kakaoTalkCount = kakaoTalkCount;
        this.kakaoTalkLayout = kakaoTalkLayout;
        this.lineCount = lineCount;
        this.lineLayout = lineLayout;
        this.linkedinCount = linkedinCount;
        this.linkedinLayout = linkedinLayout;
        this.msTeamsCount = msTeamsCount;
        this.msTeamsLayout = msTeamsLayout;
        this.profileName = profileName;
        this.sentCount = sentCount;
        this.sentLayout = sentLayout;
        this.itemRoot = itemRoot;
        this.signalCount = signalCount;
        this.signalLayout = signalLayout;
        this.skypeCount = skypeCount;
        this.skypeLayout = skypeLayout;
        this.startSendingTime = startSendingTime;
        this.telegramCount = telegramCount;
        this.telegramLayout = telegramLayout;
        this.userMarked = userMarked;
        this.userpic = userpic;
        this.viberCount = viberCount;
        this.viberLayout = viberLayout;
        this.whatsBusinessCount = whatsBusinessCount;
        this.whatsBusinessLayout = whatsBusinessLayout;
        this.whatsCount = whatsCount;
        this.whatsLayout = whatsLayout;
    }

    @Override
    public LinearLayout getRoot() {
        // The same root that was passed to the constructor is returned.
        return root;
    }
}
