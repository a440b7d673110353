/*
 * Feeds a RecyclerView in one of two modes fixed by the constructor: a list of report summaries,
 * each with per-channel sent counts, or a detail list of the individual send records of one
 * report. The mode lives in viewType and decides how the shared untyped fields are read, so
 * listScreen, payload and selectedKeys hold different types in each mode and every cast below must
 * match it. onCreateViewHolder inflates and checks the mode's row layout, and onBindViewHolder
 * fills a row and rewires its click handlers. The two mark methods keep the selectedKeys set, each
 * item's markedAsDeleted flag and the screen's delete mode in step while animating the row's mark.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.TypeIntrinsics;

import com.zalneren.callsautoresponder.screen.BaseActivity;
import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.callsautoresponder.screen.ReportsList;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashSet;

public final class ReportsAdapter extends RecyclerView.Adapter {

    /**
     * 0 selects detail-record mode and 1 summary mode; every switch treats any value other than 0
     * as summary mode.
     */
    public final int viewType;
    /**
     * Rows in display order: DetailsLogRecord objects in detail mode, ReportItem objects in
     * summary mode. No method here adds to it; it is only read by index.
     */
    public final ArrayList items;
    /**
     * Holds the ReportsList screen in summary mode and the ContactsHandler used for names and
     * photos in detail mode.
     */
    public final Object listScreen;
    /**
     * Captured once at construction and passed to DateFormatter as the reference time for every
     * row, so it does not advance while this adapter lives.
     */
    public final Date now;
    /**
     * Read once at construction from the activity's 12/24-hour setting; later changes to the
     * setting are not seen by this adapter.
     */
    public final boolean is24Hour;
    public final BaseActivity activity;
    /**
     * Keys of rows marked for deletion: ItemKey triples in summary mode, Integer record ids in
     * detail mode. It outlives view recycling, so binding compares each item's flag against it.
     */
    public final HashSet selectedKeys;
    /**
     * Holds the colors int array in summary mode, indexed by position modulo ten, and the
     * ReportsDetailList screen in detail mode.
     */
    public final Object payload;

    /**
     * Summary-mode constructor. Both parameters are typed ReportsList; the first is kept as the
     * screen whose delete mode is read and toggled, the second as the activity used for resources,
     * the time format and animations.
     */
    public ReportsAdapter(ReportsList listScreen, ReportsList activity) {
        this.viewType = 1;
        this.listScreen = listScreen;
        this.activity = activity;
        this.items = new ArrayList();
        this.selectedKeys = new HashSet();
        this.now = new Date(System.currentTimeMillis());
        this.is24Hour = DateFormat.is24HourFormat(activity);
        int[] colors = activity.getResources().getIntArray(R.array.colors_array);
        // Null check: getClass throws NullPointerException if the resource lookup gave a null
        // array, before it is stored.
        colors.getClass();
        this.payload = colors;
    }

    /**
     * Detail-mode constructor. The screen goes into payload and a ContactsHandler obtained for the
     * activity goes into listScreen, the reverse of the slots used in summary mode.
     */
    public ReportsAdapter(ReportsDetailList detailList, ReportsDetailList activity) {
        this.viewType = 0;
        this.payload = detailList;
        this.activity = activity;
        this.items = new ArrayList();
        this.listScreen = ContactsHandler.lookupCache.getContactsHandler(activity);
        this.selectedKeys = new HashSet();
        this.now = new Date(System.currentTimeMillis());
        this.is24Hour = DateFormat.is24HourFormat(activity);
    }

    /**
     * Detail mode returns the record's Integer id widened to long, or 0 when the id is null.
     * Summary mode returns the ReportItem id for an index inside the list and -1 otherwise; for
     * example index 5 in a five-item list gives -1.
     */
    @Override
    public final long getItemId(int index) {
        switch (this.viewType) {
            case 0:
                Integer detailId = ((DetailsLogRecord) this.items.get(index)).id;
                return detailId != null ? (long) detailId : 0L;
            default:
                if (index >= 0 && index < this.items.size()) {
                    return ((ReportItem) this.items.get(index)).id;
                }
                return -1;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    /**
     * The layout depends only on the adapter's mode, not on itemType, so every row of one adapter
     * uses the same layout.
     */
    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        switch (this.viewType) {
            case 0: {
                // Inflated with attachToRoot false because RecyclerView attaches the row view
                // itself.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.report_details_item, viewGroup, false);
                int missingId;
                // Required child views are looked up in turn; the first missing one is reported by its id.
                bind:
                {
                    missingId = R.id.default_delim;
                    if (ViewBindings.findChildViewById(view, R.id.default_delim) == null) break bind;
                    missingId = R.id.recipient;
                    TextView recipient = (TextView) ViewBindings.findChildViewById(view, R.id.recipient);
                    if (recipient == null) break bind;
                    missingId = R.id.send_type;
                    TextView sendType = (TextView) ViewBindings.findChildViewById(view, R.id.send_type);
                    if (sendType == null) break bind;
                    // The inflated root must be a LinearLayout; it fills two slots in the
                    // bindings, as the row root and again as a second view.
                    LinearLayout root = (LinearLayout) view;
                    missingId = R.id.start_sending_time;
                    TextView startSendingTime = (TextView) ViewBindings.findChildViewById(view, R.id.start_sending_time);
                    if (startSendingTime == null) break bind;
                    missingId = R.id.state;
                    TextView state = (TextView) ViewBindings.findChildViewById(view, R.id.state);
                    if (state == null) break bind;
                    missingId = R.id.user_marked;
                    ImageView userMarked = (ImageView) ViewBindings.findChildViewById(view, R.id.user_marked);
                    if (userMarked == null) break bind;
                    missingId = R.id.userpic;
                    ImageView userpic = (ImageView) ViewBindings.findChildViewById(view, R.id.userpic);
                    if (userpic == null) break bind;
                    // Reached only when all seven lookups succeeded; any null leaves the labeled
                    // block early and skips this return.
                    return new DetailViewHolder(new DetailBindings(root, recipient, sendType, root, startSendingTime, state, userMarked, userpic));
                }
                // Reports the resource name of the first missing child: if state is absent,
                // missingId still holds R.id.state when the block is left. Null is returned only
                // if fail itself returns.
                ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            default: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.report_list_item, viewGroup, false);
                int missingId;
                // Required child views are looked up in turn; the first missing one is reported by its id.
                bind:
                {
                    missingId = R.id.default_delim;
                    if (ViewBindings.findChildViewById(view, R.id.default_delim) == null) break bind;
                    // The details icon, like the delimiter, is only checked for presence and is
                    // not passed to the bindings.
                    missingId = R.id.detatils;
                    if ((ImageView) ViewBindings.findChildViewById(view, R.id.detatils) == null) break bind;
                    missingId = R.id.discord_count;
                    TextView discordCount = (TextView) ViewBindings.findChildViewById(view, R.id.discord_count);
                    if (discordCount == null) break bind;
                    missingId = R.id.discord_layout;
                    LinearLayout discordLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.discord_layout);
                    if (discordLayout == null) break bind;
                    missingId = R.id.facebook_count;
                    TextView facebookCount = (TextView) ViewBindings.findChildViewById(view, R.id.facebook_count);
                    if (facebookCount == null) break bind;
                    missingId = R.id.facebook_layout;
                    LinearLayout facebookLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.facebook_layout);
                    if (facebookLayout == null) break bind;
                    missingId = R.id.google_voice_count;
                    TextView googleVoiceCount = (TextView) ViewBindings.findChildViewById(view, R.id.google_voice_count);
                    if (googleVoiceCount == null) break bind;
                    missingId = R.id.google_voice_layout;
                    LinearLayout googleVoiceLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.google_voice_layout);
                    if (googleVoiceLayout == null) break bind;
                    missingId = R.id.hangouts_count;
                    TextView hangoutsCount = (TextView) ViewBindings.findChildViewById(view, R.id.hangouts_count);
                    if (hangoutsCount == null) break bind;
                    missingId = R.id.hangouts_layout;
                    LinearLayout hangoutsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.hangouts_layout);
                    if (hangoutsLayout == null) break bind;
                    missingId = R.id.instagram_count;
                    TextView instagramCount = (TextView) ViewBindings.findChildViewById(view, R.id.instagram_count);
                    if (instagramCount == null) break bind;
                    missingId = R.id.instagram_layout;
                    LinearLayout instagramLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.instagram_layout);
                    if (instagramLayout == null) break bind;
                    missingId = R.id.kakao_talk_count;
                    TextView kakaoTalkCount = (TextView) ViewBindings.findChildViewById(view, R.id.kakao_talk_count);
                    if (kakaoTalkCount == null) break bind;
                    missingId = R.id.kakao_talk_layout;
                    LinearLayout kakaoTalkLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.kakao_talk_layout);
                    if (kakaoTalkLayout == null) break bind;
                    missingId = R.id.line_count;
                    TextView lineCount = (TextView) ViewBindings.findChildViewById(view, R.id.line_count);
                    if (lineCount == null) break bind;
                    missingId = R.id.line_layout;
                    LinearLayout lineLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.line_layout);
                    if (lineLayout == null) break bind;
                    missingId = R.id.linkedin_count;
                    TextView linkedinCount = (TextView) ViewBindings.findChildViewById(view, R.id.linkedin_count);
                    if (linkedinCount == null) break bind;
                    missingId = R.id.linkedin_layout;
                    LinearLayout linkedinLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linkedin_layout);
                    if (linkedinLayout == null) break bind;
                    missingId = R.id.ms_teams_count;
                    TextView msTeamsCount = (TextView) ViewBindings.findChildViewById(view, R.id.ms_teams_count);
                    if (msTeamsCount == null) break bind;
                    missingId = R.id.ms_teams_layout;
                    LinearLayout msTeamsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ms_teams_layout);
                    if (msTeamsLayout == null) break bind;
                    missingId = R.id.profile_name;
                    TextView profileName = (TextView) ViewBindings.findChildViewById(view, R.id.profile_name);
                    if (profileName == null) break bind;
                    missingId = R.id.sent_count;
                    TextView sentCount = (TextView) ViewBindings.findChildViewById(view, R.id.sent_count);
                    if (sentCount == null) break bind;
                    missingId = R.id.sent_layout;
                    LinearLayout sentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.sent_layout);
                    if (sentLayout == null) break bind;
                    // The row root must be a LinearLayout; the cast sits between lookups, so a
                    // missing child found earlier is reported before the cast is tried.
                    LinearLayout root = (LinearLayout) view;
                    missingId = R.id.signal_count;
                    TextView signalCount = (TextView) ViewBindings.findChildViewById(view, R.id.signal_count);
                    if (signalCount == null) break bind;
                    missingId = R.id.signal_layout;
                    LinearLayout signalLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.signal_layout);
                    if (signalLayout == null) break bind;
                    missingId = R.id.skype_count;
                    TextView skypeCount = (TextView) ViewBindings.findChildViewById(view, R.id.skype_count);
                    if (skypeCount == null) break bind;
                    missingId = R.id.skype_layout;
                    LinearLayout skypeLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.skype_layout);
                    if (skypeLayout == null) break bind;
                    missingId = R.id.start_sending_time;
                    TextView startSendingTime = (TextView) ViewBindings.findChildViewById(view, R.id.start_sending_time);
                    if (startSendingTime == null) break bind;
                    missingId = R.id.telegram_count;
                    TextView telegramCount = (TextView) ViewBindings.findChildViewById(view, R.id.telegram_count);
                    if (telegramCount == null) break bind;
                    missingId = R.id.telegram_layout;
                    LinearLayout telegramLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.telegram_layout);
                    if (telegramLayout == null) break bind;
                    missingId = R.id.user_marked;
                    ImageView userMarked = (ImageView) ViewBindings.findChildViewById(view, R.id.user_marked);
                    if (userMarked == null) break bind;
                    missingId = R.id.userpic;
                    ImageView userpic = (ImageView) ViewBindings.findChildViewById(view, R.id.userpic);
                    if (userpic == null) break bind;
                    missingId = R.id.viber_count;
                    TextView viberCount = (TextView) ViewBindings.findChildViewById(view, R.id.viber_count);
                    if (viberCount == null) break bind;
                    missingId = R.id.viber_layout;
                    LinearLayout viberLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.viber_layout);
                    if (viberLayout == null) break bind;
                    missingId = R.id.whats_business_count;
                    TextView whatsBusinessCount = (TextView) ViewBindings.findChildViewById(view, R.id.whats_business_count);
                    if (whatsBusinessCount == null) break bind;
                    missingId = R.id.whats_business_layout;
                    LinearLayout whatsBusinessLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.whats_business_layout);
                    if (whatsBusinessLayout == null) break bind;
                    missingId = R.id.whats_count;
                    TextView whatsCount = (TextView) ViewBindings.findChildViewById(view, R.id.whats_count);
                    if (whatsCount == null) break bind;
                    missingId = R.id.whats_layout;
                    LinearLayout whatsLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.whats_layout);
                    if (whatsLayout == null) break bind;
                    // Each channel adds a count TextView and its container LinearLayout; the
                    // bindings take them in lookup order, with the root again in two slots.
                    return new ListViewHolder(new ListBindings(root, discordCount, discordLayout, facebookCount, facebookLayout, googleVoiceCount, googleVoiceLayout, hangoutsCount, hangoutsLayout, instagramCount, instagramLayout, kakaoTalkCount, kakaoTalkLayout, lineCount, lineLayout, linkedinCount, linkedinLayout, msTeamsCount, msTeamsLayout, profileName, sentCount, sentLayout, root, signalCount, signalLayout, skypeCount, skypeLayout, startSendingTime, telegramCount, telegramLayout, userMarked, userpic, viberCount, viberLayout, whatsBusinessCount, whatsBusinessLayout, whatsCount, whatsLayout));
                }
                // Same failure path as in detail mode: missingId names the first child that was
                // not found.
                ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
        }
    }

    /**
     * Sets a summary row's deletion mark to marked and plays the mark animation. The set key is
     * the (id, secondaryId, tertiaryId) triple, so removal finds an entry added earlier only if
     * ItemKey compares by these three values.
     */
    public void markItemAsDeleted(ReportItem reportItem, View userpicView, View markView, boolean marked) {
        int tertiaryId = reportItem.tertiaryId;
        int secondaryId = reportItem.secondaryId;
        Logger2.log("ReportsList", "markItemAsDeleted " + marked);
        HashSet hashSet = this.selectedKeys;
        if (marked) {
            hashSet.add(new ItemKey(reportItem.id, secondaryId, tertiaryId));
        } else {
            hashSet.remove(new ItemKey(reportItem.id, secondaryId, tertiaryId));
            // Only an unmark can end delete mode, and only when it empties the set while the
            // screen is in delete mode; marking never switches delete mode on here.
            if (hashSet.isEmpty() && ((ReportsList) this.listScreen).deleteMode) {
                ReportsList reportsList = (ReportsList) this.listScreen;
                // runOnUiThread runs turnDeleteMode at once when already on the UI thread and
                // posts it to the UI thread otherwise.
                reportsList.runOnUiThread(() -> ReportsList.turnDeleteMode(reportsList, false));
            }
        }
        reportItem.markedAsDeleted = marked;
        // A mark view left turned by an earlier animation is set back to face-on unless
        // MiscUtils.isZero treats its rotation as zero; alpha is then forced to 1 so the animation
        // starts from a visible mark.
        if (!(MiscUtils.isZero(markView != null ? Float.valueOf(markView.getRotationY()) : null)) && markView != null) {
            markView.setRotationY(0.0f);
        }
        if (markView != null) {
            markView.setAlpha(1.0f);
        }
        // Runs after the set and the flag are updated, receiving the mark view, the userpic view
        // and the new marked state.
        new ReportDeleteAnimator(9, false).animate((ReportsList) this.activity, markView, userpicView, marked);
    }

    /**
     * Detail-mode counterpart keyed by the record's Integer id. A record whose id is null is left
     * as it is: no set change, no flag change and no animation.
     */
    public void markDetailAsDeleted(DetailsLogRecord item, View userpicView, View markView, boolean marked) {
        Integer id = item.id;
        if (id != null) {
            HashSet hashSet = this.selectedKeys;
            if (marked) {
                // Null guard before the id enters the set; the outer check already rules out null
                // here.
                id.getClass();
                hashSet.add(id);
            } else {
                // Kotlin cast check that the set is a mutable collection; it does not change the
                // set.
                TypeIntrinsics.asMutableCollection(hashSet);
                hashSet.remove(id);
                // As in summary mode, only emptying the set while the screen is in delete mode
                // turns delete mode off.
                if (hashSet.isEmpty() && ((ReportsDetailList) this.payload).deleteMode) {
                    ReportsDetailList detailList = (ReportsDetailList) this.payload;
                    detailList.runOnUiThread(() -> detailList.turnDeleteMode(false));
                }
            }
            item.markedAsDeleted = marked;
            if (!(MiscUtils.isZero(markView != null ? Float.valueOf(markView.getRotationY()) : null)) && markView != null) {
                markView.setRotationY(0.0f);
            }
            if (markView != null) {
                markView.setAlpha(1.0f);
            }
            new ReportDeleteAnimator(9, false).animate((ReportsDetailList) this.activity, markView, userpicView, marked);
        }
    }

    /**
     * Fills a recycled holder for the item at position. Every view state and listener is set again
     * here because the holder may still show a previous item.
     */
    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0: {
                DetailViewHolder holder = (DetailViewHolder) viewHolder;
                ContactsHandler contactsHelper = (ContactsHandler) this.listScreen;
                ReportsDetailList detailList = (ReportsDetailList) this.payload;
                View itemRoot = holder.itemRoot;
                View markView = holder.selectionView;
                View userpicView = holder.rowView;
                DetailsLogRecord item = (DetailsLogRecord) this.items.get(position);
                item.getClass();
                String phone = item.phoneNumber;
                String lookupKey = item.lookup;
                String contactName = item.displayName;
                Logger2.log("ReportsDetailList", "onBindViewHolder " + contactName + " position markedAsDeleted " + item + ".markedAsDeleted " + position + " " + item);
                // Name resolution order: the stored display name, then the contact found by lookup
                // key, then the phone number. For example, an empty name with a lookup key that
                // matches no contact and a phone set shows the phone.
                if (TextUtils.isEmpty(contactName)) {
                    String lookupContactName;
                    contactsHelper.getClass();
                    if (TextUtils.isEmpty(lookupKey)) {
                        lookupContactName = null;
                    } else {
                        Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
                        lookupUri.getClass();
                        lookupContactName = null;
                        Cursor cursor = null;
                        try {
                            try {
                                // Queries the contacts provider by lookup URI and reads the first
                                // column of the first row, per DISPLAY_NAME_PROJECTION.
                                cursor = ((Context) contactsHelper.primary).getContentResolver().query(lookupUri, ContactsHandler.DISPLAY_NAME_PROJECTION, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    lookupContactName = cursor.getString(0);
                                }
                            } catch (Exception e) {
                                Logger2.logError("ContactsHandler", "getContactInfo error : ");
                            }
                        } finally {
                            // The cursor is closed whether the query succeeded, failed or returned
                            // no row.
                            if (!(cursor == null)) {
                                cursor.close();
                            }
                        }
                    }
                    // A null lookup result becomes an empty string so the phone-number fallback
                    // below applies.
                    contactName = lookupContactName == null ? "" : lookupContactName;
                }
                TextView recipientView = holder.recipient;
                if (TextUtils.isEmpty(contactName)) {
                    contactName = phone;
                }
                recipientView.setText(contactName);
                // The photo is looked up by lookup key first; if that gives none and a phone
                // number exists, the phone is mapped to a lookup key and tried. A null bitmap
                // clears any image left from a previous row.
                Bitmap contactPhoto = !TextUtils.isEmpty(lookupKey) ? contactsHelper.getContactPhoto(lookupKey) : null;
                if (contactPhoto == null && !TextUtils.isEmpty(phone)) {
                    contactPhoto = !TextUtils.isEmpty(phone) ? contactsHelper.getContactPhoto(contactsHelper.getContactLookupByPhone(phone)) : null;
                }
                ((ImageView) userpicView).setImageBitmap(contactPhoto);
                userpicView.invalidate();
                (markView).setAlpha(0.0f);
                Integer id = item.id;
                // Resync runs only when the record's flag disagrees with set membership. The new
                // mark is the screen's current delete mode, not the membership itself; otherwise
                // the mark view stays at the alpha 0 set above.
                if (id != null && item.markedAsDeleted != this.selectedKeys.contains(id)) {
                    markDetailAsDeleted(item, userpicView, markView, detailList.deleteMode);
                }
                holder.state.setText(MiscUtils.getStatusText(item.status));
                TextView sendTypeView = holder.sendType;
                int reportMode = ReportsDetailList.REPORT_MODE;
                sendTypeView.setText(MiscUtils.getSendTypeText(item.sendType));
                // sendingTime must be non-null; its milliseconds are formatted relative to the
                // adapter's fixed now.
                holder.startSendingTime.setText(DateFormatter.formatDateTime(item.sendingTime.getTime(), this.now, this.is24Hour));
                // Listeners are replaced on each bind so they capture this row's item and holder,
                // not the ones the holder showed before.
                itemRoot.setOnLongClickListener(new LongClickHandler(detailList, this, item, holder, 3));
                itemRoot.setOnClickListener(new RowClickHandler(detailList, this, item, holder, 3));
                return;
            }
            default: {
                ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
                ReportsList reportsList = (ReportsList) this.listScreen;
                View itemRoot = listViewHolder.itemRoot;
                View markView = listViewHolder.selectionView;
                View userpicView = listViewHolder.rowView;
                // Summary rows need no contact lookup; every field comes straight from the
                // ReportItem.
                ReportItem reportItem = (ReportItem) this.items.get(position);
                Logger2.log("ReportsList", "onBindViewHolder position " + position + " " + reportItem);
                listViewHolder.profileName.setText(reportItem.profileName);
                // startSendingTime is already in milliseconds here and is formatted against the
                // same fixed now as detail rows.
                listViewHolder.startSendingTime.setText(DateFormatter.formatDateTime(reportItem.startSendingTime, this.now, this.is24Hour));
                listViewHolder.discordCount.setText(String.valueOf(reportItem.discordCount));
                listViewHolder.facebookCount.setText(String.valueOf(reportItem.facebookCount));
                listViewHolder.googleVoiceCount.setText(String.valueOf(reportItem.googleVoiceCount));
                listViewHolder.hangoutsCount.setText(String.valueOf(reportItem.hangoutsCount));
                listViewHolder.instagramCount.setText(String.valueOf(reportItem.instagramCount));
                listViewHolder.kakaoTalkCount.setText(String.valueOf(reportItem.kakaoTalkCount));
                listViewHolder.lineCount.setText(String.valueOf(reportItem.lineCount));
                listViewHolder.linkedinCount.setText(String.valueOf(reportItem.linkedinCount));
                listViewHolder.msTeamsCount.setText(String.valueOf(reportItem.msTeamsCount));
                listViewHolder.sentCount.setText(String.valueOf(reportItem.sentCount));
                listViewHolder.signalCount.setText(String.valueOf(reportItem.signalCount));
                listViewHolder.skypeCount.setText(String.valueOf(reportItem.skypeCount));
                listViewHolder.telegramCount.setText(String.valueOf(reportItem.telegramCount));
                listViewHolder.viberCount.setText(String.valueOf(reportItem.viberCount));
                listViewHolder.whatsBusinessCount.setText(String.valueOf(reportItem.whatsBusinessCount));
                listViewHolder.whatsCount.setText(String.valueOf(reportItem.whatsCount));
                // Visibility 0 is View.VISIBLE and 8 is View.GONE: a channel block shows only with
                // a positive count, so a row whose counts are all 0 shows no channel blocks.
                listViewHolder.discordLayout.setVisibility(reportItem.discordCount > 0 ? 0 : 8);
                listViewHolder.facebookLayout.setVisibility(reportItem.facebookCount > 0 ? 0 : 8);
                listViewHolder.googleVoiceLayout.setVisibility(reportItem.googleVoiceCount > 0 ? 0 : 8);
                listViewHolder.hangoutsLayout.setVisibility(reportItem.hangoutsCount > 0 ? 0 : 8);
                listViewHolder.instagramLayout.setVisibility(reportItem.instagramCount > 0 ? 0 : 8);
                listViewHolder.kakaoTalkLayout.setVisibility(reportItem.kakaoTalkCount > 0 ? 0 : 8);
                listViewHolder.lineLayout.setVisibility(reportItem.lineCount > 0 ? 0 : 8);
                listViewHolder.linkedinLayout.setVisibility(reportItem.linkedinCount > 0 ? 0 : 8);
                listViewHolder.msTeamsLayout.setVisibility(reportItem.msTeamsCount > 0 ? 0 : 8);
                listViewHolder.sentLayout.setVisibility(reportItem.sentCount > 0 ? 0 : 8);
                listViewHolder.signalLayout.setVisibility(reportItem.signalCount > 0 ? 0 : 8);
                listViewHolder.skypeLayout.setVisibility(reportItem.skypeCount > 0 ? 0 : 8);
                listViewHolder.telegramLayout.setVisibility(reportItem.telegramCount > 0 ? 0 : 8);
                listViewHolder.viberLayout.setVisibility(reportItem.viberCount > 0 ? 0 : 8);
                listViewHolder.whatsBusinessLayout.setVisibility(reportItem.whatsBusinessCount > 0 ? 0 : 8);
                listViewHolder.whatsLayout.setVisibility(reportItem.whatsCount > 0 ? 0 : 8);
                // Tints the avatar background only when it is a GradientDrawable. Colors cycle
                // every ten positions, for example position 23 uses index 3, so the array needs at
                // least ten entries.
                if (userpicView.getBackground() instanceof GradientDrawable){
                    Drawable background = userpicView.getBackground();
                    background.getClass();
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setColor(((int[])payload)[position % 10]);
                 }
                (markView).setAlpha(0.0f);
                int id = reportItem.id;
                int secondaryId = reportItem.secondaryId;
                int tertiaryId = reportItem.tertiaryId;
                // Builds the same triple that markItemAsDeleted stores, so contains matches an
                // entry made there.
                ItemKey key = new ItemKey(id, secondaryId, tertiaryId);
                boolean marked = reportItem.markedAsDeleted;
                // When flag and set disagree, the row is re-marked with the screen's current
                // delete mode; otherwise the mark view stays hidden.
                if (marked != this.selectedKeys.contains(key)) {
                    markItemAsDeleted(reportItem, userpicView, markView, reportsList.deleteMode);
                }
                // Listeners are rebuilt per bind around the summary screen, this adapter and the
                // current item, replacing those from the row's previous item.
                itemRoot.setOnLongClickListener(new LongClickHandler(reportsList, this, reportItem, listViewHolder, 4));
                itemRoot.setOnClickListener(new RowClickHandler(reportsList, this, reportItem, listViewHolder, 4));
                return;
            }
        }
    }
}
