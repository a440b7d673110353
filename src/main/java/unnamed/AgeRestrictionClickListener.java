/*
 * One listener class serves both buttons of the age restriction screen, told apart by the kind
 * fixed at construction. Each click is logged first. It then either opens a URL taken from
 * resources in a viewer or finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalneren.callsautoresponder.screen.AgeRestrictionActivity;
import com.zalneren.smsautoreplytextmessagepro.R;

/**
 * Buttons of AgeRestrictionActivity: kind 0 opens the Google account page (where the age is set),
 * kind 1 (OK) closes the screen.
 */
public final class AgeRestrictionClickListener implements View.OnClickListener {
    public final AgeRestrictionActivity activity;
    public final int kind;

    public AgeRestrictionClickListener(AgeRestrictionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 falls into default, so an unexpected value closes the screen
        // instead of failing.
        switch (this.kind) {
            case 0:
                Logger2.debug("AgeRestrictionActivity", "google account button");
                // If no app can handle the ACTION_VIEW intent for this URI, startActivity throws
                // ActivityNotFoundException.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.google_account_url))));
                return;
            default:
                Logger2.debug("AgeRestrictionActivity", "ok button");
                activity.finish();
                return;
        }
    }
}
