package com.zalneren.callsautoresponder.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.app.Activity;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.Logger2;
import unnamed.OptionClickListener;
import unnamed.SettingsHandler;

/** Asks the user to rate the app in the store; shown after some profile activations. */
public class SupportUs extends BaseActivity {
    /** Star rating chosen (1-5); 0 until a star is tapped. */
    public int rating;
    public ImageView[] rateStars;
    public Activity hostActivity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_us);
        rateStars = new ImageView[]{findViewById(R.id.star_1), findViewById(R.id.star_2),
                findViewById(R.id.star_3), findViewById(R.id.star_4), findViewById(R.id.star_5)};
        for (int i = 0; i < rateStars.length; i++) {
            rateStars[i].setOnClickListener(new OptionClickListener(this, i, 1));
        }
        findViewById(R.id.btn_rate).setOnClickListener(v -> {
            // A low rating (1-3 stars) goes to the bad-rating report instead of the store.
            if (rating > 0 && rating < 4) startActivity(new Intent(this, SendBadRaiting.class));
            else onHighRating();
            finish();
        });
        findViewById(R.id.btn_dont_show).setOnClickListener(v -> {
            SettingsHandler.getInstance(this).putBoolean("done_share_us", true, true);
            finish();
        });
    }

    /** The store's rate action (rating 4 or 5, or the rate button). */
    public void onHighRating() {
        SettingsHandler.getInstance(this).putBoolean("done_share_us", true, true);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (Exception e) {
            Logger2.error("SupportUs", "Error open market : " + e.getMessage());
        }
    }
}
