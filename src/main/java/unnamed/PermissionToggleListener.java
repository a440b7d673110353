/*
 * One click-handler class serves many controls on the status-editing screen, and the integer given
 * at construction picks which branch runs on every click. Most branches read one switch from the
 * screen's binding, ask the activity to check notification access only when the switch is on, and
 * then store the state under a numeric type code with setTypeActivated. The other branches save
 * the screen with a chosen SaveAction and open a list screen, request the contacts permission or
 * show a tag dialog, start a coroutine for the selected status, or show a help popup built by
 * showInfoPopup. All state lives on the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelKt;

import com.zalneren.callsautoresponder.screen.BlockList;
import com.zalneren.callsautoresponder.screen.EditResponderStatus;
import com.zalneren.callsautoresponder.screen.PersonalizedContactList;
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsViewModel;
import com.zalneren.smsautoreplytextmessagepro.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PermissionToggleListener implements View.OnClickListener {
    /**
     * Branch selector, fixed for the listener's life. 0 to 11 and 21 to 23 are switch toggles, 12
     * to 20 are buttons and tooltips, and any other value, negative ones included, falls to the
     * default switch branch.
     */
    public final int action;
    /**
     * Screen whose binding, selected item, dialogs and save logic every branch uses. The listener
     * never replaces it, so one activity can be shared by many listeners, each with its own
     * action.
     */
    public final EditResponderStatus activity;

    public PermissionToggleListener(EditResponderStatus editResponderStatus, int i) {
        this.action = i;
        this.activity = editResponderStatus;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        // Evaluated on every click, but only branches 15 and 16 pass it to saveData. Branches 17
        // and 20 use other actions.
        SaveAction saveAction = SaveAction.OPEN_LIST;
        EditResponderStatus editResponderStatus = this.activity;
        // Every branch returns on its own, so nothing runs after the switch. The switch branches
        // differ only in the view read, the type code, the two dialog strings and, in case 3, one
        // extra write.
        switch (i) {
            case 0:
                EditResponderStatusBinding editResponderStatusBinding = editResponderStatus.binding;
                // binding is assigned late by the activity. A click that arrives before it is set
                // throws UninitializedPropertyAccessException from the Kotlin runtime, and the
                // throw null after that call is never reached.
                if (editResponderStatusBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The checked state read at click time decides both whether the permission check
                // runs and which value is stored.
                boolean isChecked = editResponderStatusBinding.signalResp.isChecked();
                // The permission check runs only when the switch is on. The dialog that
                // createPermissionDialog makes for type 15 and its two strings is passed in. If
                // checkNotificationPermission returns false, the method returns before
                // setTypeActivated, so nothing is stored on this click. When the switch is off,
                // the check is skipped and false is always stored.
                if (isChecked && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(15, R.string.need_signal_notification_settings_desc, R.string.missing_signal_permission_description))) {
                    return;
                }
                // Type code 15 belongs to case 0. Cases 1 and 2 use 16 and 17, cases 3 to 11 use
                // their own number, case 21 uses 1, cases 22 and 23 use 12 and 13, and default
                // uses 14.
                editResponderStatus.setTypeActivated(15, isChecked);
                return;
            case 1:
                EditResponderStatusBinding editResponderStatusBinding2 = editResponderStatus.binding;
                if (editResponderStatusBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked2 = editResponderStatusBinding2.discordResp.isChecked();
                if (isChecked2 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(16, R.string.need_discord_notification_settings_desc, R.string.missing_discord_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(16, isChecked2);
                return;
            case 2:
                EditResponderStatusBinding editResponderStatusBinding3 = editResponderStatus.binding;
                if (editResponderStatusBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked3 = editResponderStatusBinding3.msTeamsResp.isChecked();
                if (isChecked3 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(17, R.string.need_ms_teams_notification_settings_desc, R.string.missing_ms_teams_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(17, isChecked3);
                return;
            case 3:
                EditResponderStatusBinding editResponderStatusBinding4 = editResponderStatus.binding;
                if (editResponderStatusBinding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked4 = editResponderStatusBinding4.whatsappResp.isChecked();
                // Only case 3 also writes to the selected item's header: 1 when checked, 0 when
                // not, and nothing at all when no item is selected.
                ItemGroup itemGroup = editResponderStatus.selectedItem;
                if (itemGroup != null) {
                    itemGroup.header.respondToWhatsapp = isChecked4 ? 1 : 0;
                }
                // The header write above happens before this check, so the flag already holds 1
                // even when the check returns false and setTypeActivated is skipped.
                if (isChecked4 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(3, R.string.need_whatsapp_notification_settings_desc, R.string.missing_whatsapp_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(3, isChecked4);
                return;
            case 4:
                EditResponderStatusBinding editResponderStatusBinding5 = editResponderStatus.binding;
                if (editResponderStatusBinding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked5 = editResponderStatusBinding5.whatsappBusinessResp.isChecked();
                if (isChecked5 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(4, R.string.need_whatsapp_business_notification_settings_desc, R.string.missing_whatsapp_business_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(4, isChecked5);
                return;
            case 5:
                EditResponderStatusBinding editResponderStatusBinding6 = editResponderStatus.binding;
                if (editResponderStatusBinding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked6 = editResponderStatusBinding6.facebookResp.isChecked();
                if (isChecked6 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(5, R.string.need_facebook_notification_settings_desc, R.string.missing_facebook_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(5, isChecked6);
                return;
            case 6:
                EditResponderStatusBinding editResponderStatusBinding7 = editResponderStatus.binding;
                if (editResponderStatusBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked7 = editResponderStatusBinding7.googleVoiceResp.isChecked();
                if (isChecked7 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(6, R.string.need_google_voice_notification_settings_desc, R.string.missing_google_voice_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(6, isChecked7);
                return;
            case 7:
                EditResponderStatusBinding editResponderStatusBinding8 = editResponderStatus.binding;
                if (editResponderStatusBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked8 = editResponderStatusBinding8.hangoutsResp.isChecked();
                if (isChecked8 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(7, R.string.need_hangouts_notification_settings_desc, R.string.missing_hangouts_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(7, isChecked8);
                return;
            case 8:
                EditResponderStatusBinding editResponderStatusBinding9 = editResponderStatus.binding;
                if (editResponderStatusBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked9 = editResponderStatusBinding9.instagramResp.isChecked();
                if (isChecked9 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(8, R.string.need_instagram_notification_settings_desc, R.string.missing_instagram_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(8, isChecked9);
                return;
            case 9:
                EditResponderStatusBinding editResponderStatusBinding10 = editResponderStatus.binding;
                if (editResponderStatusBinding10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked10 = editResponderStatusBinding10.telegramResp.isChecked();
                if (isChecked10 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(9, R.string.need_telegram_notification_settings_desc, R.string.missing_telegram_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(9, isChecked10);
                return;
            case 10:
                EditResponderStatusBinding editResponderStatusBinding11 = editResponderStatus.binding;
                if (editResponderStatusBinding11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked11 = editResponderStatusBinding11.linkedinResp.isChecked();
                if (isChecked11 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(10, R.string.need_linkedin_notification_settings_desc, R.string.missing_linkedin_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(10, isChecked11);
                return;
            case 11:
                EditResponderStatusBinding editResponderStatusBinding12 = editResponderStatus.binding;
                if (editResponderStatusBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked12 = editResponderStatusBinding12.viberResp.isChecked();
                if (isChecked12 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(11, R.string.need_viber_notification_settings_desc, R.string.missing_viber_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(11, isChecked12);
                return;
            case 12:
                // checkSelfPermission returns 0, PERMISSION_GRANTED, only when contacts access is
                // held. Any other result leads to a request instead.
                if (ContextCompat.checkSelfPermission(editResponderStatus, "android.permission.READ_CONTACTS") != 0) {
                    // Request code 8 marks this request in the activity's permission-result
                    // callback. The tag dialog is not shown on this click.
                    ActivityCompat.requestPermissions(editResponderStatus, new String[]{"android.permission.READ_CONTACTS"}, 8);
                } else {
                    // With contacts access already granted, the tag-choosing dialog opens
                    // directly.
                    editResponderStatus.showChooseTagsDialog();
                }
                return;
            case 13:
                // No binding or selection is needed; the add-status dialog is shown on every click
                // of this control.
                editResponderStatus.showAddStatusDialog();
                return;
            case 14:
                ItemGroup selectedGroup = editResponderStatus.selectedItem;
                // With no selected item, statusEntity is null. It is still logged, as the text
                // null, and the check below then ends the click.
                StatusEntity statusEntity = selectedGroup != null ? selectedGroup.header : null;
                Logger2.logInfo("EditResponderStatus", "_delete_button.onClick currentStatus:" + statusEntity);
                if (statusEntity != null) {
                    Integer num = statusEntity.id;
                    // A status whose id is null or -1 is left alone. Any other id is handed to a
                    // coroutine in the view model's scope, so the work outlives this click but not
                    // the view model.
                    if (num == null || num.intValue() == -1) {
                        return;
                    }
                    StatusDetailsViewModel statusViewModel = editResponderStatus.getStatusViewModel();
                    // The id is unboxed here and passed with the view model to
                    // ProfileActivateCoroutine. The click returns without waiting for the
                    // coroutine.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(statusViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileActivateCoroutine(statusViewModel, num.intValue()));
                }
                return;
            case 15:
                // saveData with OPEN_LIST runs before statusId is read for the intent extra.
                editResponderStatus.saveData(saveAction);
                Intent intent = new Intent(editResponderStatus, PersonalizedContactList.class);
                intent.putExtra("status_id", editResponderStatus.statusId);
                // list_type 2 is sent only by this launch. Case 16 opens a different screen and
                // sends status_id alone.
                intent.putExtra("list_type", 2);
                // The new screen is started from the activity itself, so it opens above the
                // editing screen.
                editResponderStatus.startActivity(intent);
                return;
            case 16:
                editResponderStatus.saveData(saveAction);
                Intent intent2 = new Intent(editResponderStatus, BlockList.class);
                intent2.putExtra("status_id", editResponderStatus.statusId);
                editResponderStatus.startActivity(intent2);
                return;
            case 17:
                // Only saves, with OPEN_SET_TIME. Unlike 15 and 16, no activity is started here.
                editResponderStatus.saveData(SaveAction.OPEN_SET_TIME);
                return;
            case 18:
                LayoutInflater layoutInflater = editResponderStatus.getLayoutInflater();
                EditResponderStatusBinding editResponderStatusBinding16 = editResponderStatus.binding;
                if (editResponderStatusBinding16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The popup is anchored under the tooltip view from the binding and sized from the
                // view with id rlc. The returned PopupWindow is discarded here.
                showInfoPopup(layoutInflater, editResponderStatusBinding16.personalizedTooltip, R.string.personalized_desc, editResponderStatus.findViewById(R.id.rlc));
                return;
            case 19:
                LayoutInflater layoutInflater2 = editResponderStatus.getLayoutInflater();
                EditResponderStatusBinding editResponderStatusBinding17 = editResponderStatus.binding;
                // Same as case 18, with the null test written the other way round. A missing
                // binding still throws.
                if (editResponderStatusBinding17 != null) {
                    showInfoPopup(layoutInflater2, editResponderStatusBinding17.blockTooltip, R.string.blocklist_desc, editResponderStatus.findViewById(R.id.rlc));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 20:
                Logger2.logDebug("BlockList", "Click on done.");
                // The debug line is logged before saving, so it appears even if saveData throws.
                // CLOSE_SCREEN is passed as the save action.
                editResponderStatus.saveData(SaveAction.CLOSE_SCREEN);
                return;
            case 21:
                EditResponderStatusBinding editResponderStatusBinding18 = editResponderStatus.binding;
                if (editResponderStatusBinding18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked16 = editResponderStatusBinding18.smsResp.isChecked();
                if (isChecked16 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(1, R.string.need_sms_notification_settings_desc, R.string.missing_sms_permission_description))) {
                    return;
                }
                // Case 21 maps to type code 1, which does not match its case number.
                editResponderStatus.setTypeActivated(1, isChecked16);
                return;
            case 22:
                EditResponderStatusBinding editResponderStatusBinding13 = editResponderStatus.binding;
                if (editResponderStatusBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked13 = editResponderStatusBinding13.skypeResp.isChecked();
                if (isChecked13 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(12, R.string.need_skype_notification_settings_desc, R.string.missing_skype_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(12, isChecked13);
                return;
            case 23:
                EditResponderStatusBinding editResponderStatusBinding14 = editResponderStatus.binding;
                if (editResponderStatusBinding14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked14 = editResponderStatusBinding14.lineResp.isChecked();
                if (isChecked14 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(13, R.string.need_line_notification_settings_desc, R.string.missing_line_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(13, isChecked14);
                return;
            default:
                // Default handles action 24 and every value outside 0 to 23, storing the switch
                // state under type code 14.
                EditResponderStatusBinding editResponderStatusBinding15 = editResponderStatus.binding;
                if (editResponderStatusBinding15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked15 = editResponderStatusBinding15.kakaoTalkResp.isChecked();
                if (isChecked15 && !editResponderStatus.checkNotificationPermission(editResponderStatus, editResponderStatus.getPackageName(), editResponderStatus.createPermissionDialog(14, R.string.need_kakao_talk_notification_settings_desc, R.string.missing_kakao_talk_permission_description))) {
                    return;
                }
                editResponderStatus.setTypeActivated(14, isChecked15);
                return;
        }
    }

    /** A short help text in a popup at the anchor view; a tap outside closes it. */
    public static PopupWindow showInfoPopup(LayoutInflater inflater, View anchor, int textId, View root) {
        // The text view is built in the inflater's context, so it takes that context's theme. No
        // layout file is inflated.
        TextView text = new TextView(inflater.getContext());
        text.setText(textId);
        // 12 dp converted to pixels and truncated: density 2.0 gives 24 px on each side, density
        // 1.5 gives 18.
        int padding = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        // A framework frame drawable gives the plain text view a dialog-like background.
        text.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
        // Width is three quarters of root's current width in integer maths, so 1080 px gives 810
        // and 1001 gives 750. Height wraps the text, and true makes the popup focusable. root must
        // already be laid out, because a width of 0 gives a zero-width popup, and a null root
        // throws.
        PopupWindow popup = new PopupWindow(text, root.getWidth() * 3 / 4, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        // Shown below the anchor's bottom-left corner; the framework shifts it if it would run off
        // screen.
        popup.showAsDropDown(anchor);
        // Returned so a caller could dismiss it, but onClick ignores the result.
        return popup;
    }
}
