package com.zalneren.callsautoresponder.screen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.Logger2;
import unnamed.SettingsHandler;

/** Asks the user to rate the app in the store; shown after some profile activations. */
public class SupportUs extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_us);
        findViewById(R.id.btn_rate).setOnClickListener(v -> {
            SettingsHandler.getInstance(this).putBoolean("done_share_us", true, true);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
                Logger2.error("SupportUs", "Error open market : " + e.getMessage());
            }
            finish();
        });
        findViewById(R.id.btn_dont_show).setOnClickListener(v -> {
            SettingsHandler.getInstance(this).putBoolean("done_share_us", true, true);
            finish();
        });
    }
}
