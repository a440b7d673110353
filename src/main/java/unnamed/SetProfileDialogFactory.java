/*
 * Builds one of two AlertDialogs for the SetProfile screen when invoked, the kind fixed by the
 * type code given at construction. Type 0 gives an update prompt with update and later buttons;
 * any other type gives an info dialog inflated from a layout, with linked texts and a single OK
 * button. Building the info dialog also records in the screen's settings that the description
 * should not be shown again.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import android.widget.TextView;

import com.zalneren.callsautoresponder.screen.SetProfile;
import com.zalneren.smsautoreplytextmessagepro.R;

public final class SetProfileDialogFactory implements Function0<Object> {
    public final int type;
    public final SetProfile profile;

    public SetProfileDialogFactory(SetProfile setProfile, int i) {
        this.type = i;
        this.profile = setProfile;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        SetProfile profile = this.profile;
        switch (i) {
            case 0:
                int updateRequestCode = SetProfile.REQUEST_CODE;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(profile);
                dialogBuilder.setTitle(R.string.update_dialog_title);
                dialogBuilder.setMessage(R.string.update_dialog_main_message);
                dialogBuilder.setPositiveButton(R.string.btn_update, new DialogClickHandler(profile, 8));
                dialogBuilder.setNegativeButton(R.string.btn_later, new DialogClickListener2(14));
                return dialogBuilder.create();
            default:
                int infoRequestCode = SetProfile.REQUEST_CODE;
                AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(profile);
                dialogBuilder2.setTitle(R.string.info_title);
                // A null root inflates the layout unattached; setView below then hands it to the
                // dialog.
                View inflate = profile.getLayoutInflater().inflate(R.layout.info_dialog, null);
                // The getClass calls throw NullPointerException right away if the inflated view or
                // either TextView is missing.
                inflate.getClass();
                TextView supportedMessengers = (TextView) inflate.findViewById(R.id.supported_messengers);
                supportedMessengers.getClass();
                // Each call pairs a text resource with a link resource and applies them to the
                // found TextView, using profile as the context.
                UiUtils.setLinkedText(profile, supportedMessengers, R.string.first_supported_messenger, R.string.first_supported_messenger_market_link, false);
                TextView supportedMessengersDesc = (TextView) inflate.findViewById(R.id.supported_messengers_desc);
                supportedMessengersDesc.getClass();
                UiUtils.setLinkedText(profile, supportedMessengersDesc, R.string.supported_messengers_description_with_link, R.string.supported_messenger_link, false);
                dialogBuilder2.setView(inflate);
                dialogBuilder2.setPositiveButton(R.string.btn_ok, new DialogClickListener2(13));
                SettingsHandler settingsHandler = profile.settings;
                // The flag is written when the dialog is built, not when it is shown or dismissed,
                // and only if the screen already has its settings object.
                if (settingsHandler != null) {
                    settingsHandler.putBoolean("dont_show_activate_descr", true, true);
                }
                return dialogBuilder2.create();
        }
    }
}
