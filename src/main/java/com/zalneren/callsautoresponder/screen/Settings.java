package com.zalneren.callsautoresponder.screen;

import android.os.Bundle;
import android.widget.FrameLayout;

/** The app settings screen (drawer item and the profile screen's settings button open it). */
public class Settings extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
