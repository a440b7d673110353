package com.zalneren.callsautoresponder.screen;

import android.app.Dialog;
import android.os.Bundle;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.SetProfileDialogFactory;
import unnamed.SettingsHandler;

/**
 * The profile list screen: hosts {@link ProfileFragment}. Opened with show_activate_dialog it first
 * explains activation (until the info dialog has been shown once); when the update check found a newer
 * version (need_update) it offers the update.
 */
public class SetProfile extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public static final int REQUEST_CODE = 65510;

    public SettingsHandler settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = SettingsHandler.getInstance(this);
        setContentView(R.layout.set_profile);
        if (savedInstanceState == null && getIntent().getBooleanExtra("show_activate_dialog", false)
                && !settings.getBoolean("dont_show_activate_descr", false)) {
            ((Dialog) new SetProfileDialogFactory(this, 1).invoke()).show();
        }
        if (savedInstanceState == null && settings.getBoolean("need_update", false)) {
            ((Dialog) new SetProfileDialogFactory(this, 0).invoke()).show();
        }
    }
}
