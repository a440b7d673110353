/*
 * Handles a click on the add-contact screen according to the action code fixed at construction.
 * Code 0 closes the screen, code 1 checks the form and starts contact creation, and any other code
 * closes it with a cancelled result. The fields are read at click time, so the check sees the
 * current text.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.zalneren.callsautoresponder.screen.AddContactActivity;
import com.zalneren.smsautoreplytextmessagepro.R;

/**
 * Click handler for the buttons of the add-contact screen.
 */
public final class SaveContactClickListener implements View.OnClickListener {

    public final int action;
    public final AddContactActivity activity;

    public SaveContactClickListener(AddContactActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.finish();
                break;

            case 1:
                final String firstName = activity.firstNameField.getText().toString();
                final String lastName = activity.lastNameField.getText().toString();
                final String mobilePhone = activity.mobilePhoneField.getText().toString();
                // Only one name is needed: a contact with just a last name passes this check.
                if(!TextUtils.isEmpty(firstName)
                        || !TextUtils.isEmpty(lastName)) {
                    // A name is present but no mobile number. This dialog reuses the message
                    // resource of the missing-name dialog; only its first id (46 rather than 45)
                    // tells the two cases apart.
                    if(!TextUtils.isEmpty(mobilePhone)) {
                        // The group id and the account name and type come from the activity's
                        // fields, so the new contact goes to that group and account.
                        new CreateContactTask(activity, activity, firstName, lastName, mobilePhone, activity.groupId,
                                activity.accountName, activity.accountType).execute();
                    } else {
                        DialogFactory.create(ConfirmDialogFragment.FACTORY, 46, R.string.error,
                                R.string.please_input_name, R.string.btn_ok, null, null, 1008).show(
                                activity.getSupportFragmentManager(), "alertdialog");
                    }
                } else {
                    DialogFactory.create(ConfirmDialogFragment.FACTORY, 45, R.string.error,
                            R.string.please_input_name, R.string.btn_ok, null, null, 1008).show(
                            activity.getSupportFragmentManager(), "alertdialog");
                }
                break;

            default:
                // Gives the starting activity RESULT_CANCELED with an empty Intent before the
                // screen closes.
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
                break;
        }
    }
}
