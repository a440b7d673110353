/*
 * Shows UnlockFunctionalityDialog over a small host activity and checks what the dialog displays
 * and what it reports back. The dialog hands the chosen SKU and feature to its host through
 * UnlockListener, and Host records the two as one string.
 */
package com.zalneren.callsautoresponder.screen.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The unlock dialog shows the price and hands the chosen feature to its host. */
@RunWith(RobolectricTestRunner.class)
public class UnlockFunctionalityDialogTest {
    /**
     * A bare AppCompatActivity that implements the listener and keeps the last request in
     * requested.
     */
    public static class Host extends AppCompatActivity implements UnlockFunctionalityDialog.UnlockListener {
        String requested;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The app's theme is applied before super.onCreate, so the activity and the dialog
            // shown over it inflate with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onUnlockRequested(String sku, String appFeature) {
            // Joining the two values with a slash lets one assertion check both, e.g.
            // "sku_all/all".
            requested = sku + "/" + appFeature;
        }
    }

    @Test
    public void buttonAsksHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        UnlockFunctionalityDialog.Factory.newInstance(
                new UnlockFunctionalityDialog.UnlockData("2.99", "sku_one", "profile", R.string.app_name, R.string.btn_rate),
                new UnlockFunctionalityDialog.UnlockData("", "sku_all", "all", R.string.app_name, R.string.btn_rate))
                .show(host.getSupportFragmentManager(), "unlock");
        // show() commits its fragment transaction asynchronously, so idling the looper makes the
        // dialog appear before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The first UnlockData's price "2.99" is shown as "Only 2.99", and the second button
        // reports the second UnlockData, whose price is empty.
        assertEquals("Only 2.99", ((TextView) dialog.findViewById(R.id.unlock_price)).getText().toString());
        dialog.findViewById(R.id.second_action_btn).performClick();
        assertEquals("sku_all/all", host.requested);
    }
}
