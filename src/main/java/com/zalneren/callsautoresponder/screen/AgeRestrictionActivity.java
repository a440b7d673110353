/*
 * Shows the age-restriction screen with two buttons, both handled by AgeRestrictionClickListener:
 * the Google account button with selector 0 and OK with selector 1.
 */
package com.zalneren.callsautoresponder.screen;

import android.os.Bundle;
import android.widget.Button;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.AgeRestrictionClickListener;

public final class AgeRestrictionActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_age_restriction);

        Button googleAccountBtn = findViewById(R.id.google_account_btn);
        googleAccountBtn.setOnClickListener(new AgeRestrictionClickListener(this, DEFAULT_FLAG));

        Button okBtn = findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new AgeRestrictionClickListener(this, 1));
    }
}
