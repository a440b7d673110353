/*
 * Holds the views of one reports-list row, copied out of a ListBindings once at construction, so
 * the adapter binds fields directly. The per-messenger count and layout pairs keep the binding's
 * names, while the binding's picture and mark are renamed rowView and selectionView. itemView is
 * the binding's root.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the reports list: the picture flips to the mark when the run is selected. */
public final class ListViewHolder extends RecyclerView.ViewHolder {
    /**
     * Each count TextView pairs with the LinearLayout of the same messenger below it.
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
    public final TextView profileName;
    public final TextView sentCount;
    public final LinearLayout sentLayout;
    /**
     * itemRoot is kept apart from itemView, which the constructor sets to the binding's root.
     */
    public final LinearLayout itemRoot;
    public final TextView signalCount;
    public final LinearLayout signalLayout;
    public final TextView skypeCount;
    public final LinearLayout skypeLayout;
    /**
     * startSendingTime and profileName are the row's texts besides the counts.
     */
    public final TextView startSendingTime;
    public final TextView telegramCount;
    public final LinearLayout telegramLayout;
    public final TextView viberCount;
    public final LinearLayout viberLayout;
    public final TextView whatsBusinessCount;
    public final LinearLayout whatsBusinessLayout;
    public final TextView whatsCount;
    public final LinearLayout whatsLayout;
    /**
     * rowView is the binding's userpic.
     */
    public final View rowView;
    /**
     * selectionView is the binding's userMarked, the view that is shown instead of the picture
     * when the run is selected.
     */
    public final View selectionView;

    public ListViewHolder(ListBindings binding) {
        // The superclass takes binding.getRoot(), so itemView is the outer LinearLayout, not
        // itemRoot.
        super(binding.getRoot());
        // Each line copies one binding field into the field of the same name; only the last two
        // are renamed.
        discordCount = binding.discordCount;
        discordLayout = binding.discordLayout;
        facebookCount = binding.facebookCount;
        facebookLayout = binding.facebookLayout;
        googleVoiceCount = binding.googleVoiceCount;
        googleVoiceLayout = binding.googleVoiceLayout;
        hangoutsCount = binding.hangoutsCount;
        hangoutsLayout = binding.hangoutsLayout;
        instagramCount = binding.instagramCount;
        instagramLayout = binding.instagramLayout;
        kakaoTalkCount = binding.kakaoTalkCount;
        kakaoTalkLayout = binding.kakaoTalkLayout;
        lineCount = binding.lineCount;
        lineLayout = binding.lineLayout;
        linkedinCount = binding.linkedinCount;
        linkedinLayout = binding.linkedinLayout;
        msTeamsCount = binding.msTeamsCount;
        msTeamsLayout = binding.msTeamsLayout;
        profileName = binding.profileName;
        sentCount = binding.sentCount;
        sentLayout = binding.sentLayout;
        itemRoot = binding.itemRoot;
        signalCount = binding.signalCount;
        signalLayout = binding.signalLayout;
        skypeCount = binding.skypeCount;
        skypeLayout = binding.skypeLayout;
        startSendingTime = binding.startSendingTime;
        telegramCount = binding.telegramCount;
        telegramLayout = binding.telegramLayout;
        viberCount = binding.viberCount;
        viberLayout = binding.viberLayout;
        whatsBusinessCount = binding.whatsBusinessCount;
        whatsBusinessLayout = binding.whatsBusinessLayout;
        whatsCount = binding.whatsCount;
        whatsLayout = binding.whatsLayout;
        // The picture and the mark are stored under the holder's own names, so the adapter does
        // not need the binding's ids.
        rowView = binding.userpic;
        selectionView = binding.userMarked;
    }
}
