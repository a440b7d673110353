/*
 * Hosts the settings fragment under a toolbar whose up arrow closes the screen. The fragment is
 * created only on a first start: on recreation the fragment manager restores the existing one.
 */
package com.zalneren.callsautoresponder.screen;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.zalneren.smsautoreplytextmessagepro.R;

/**
 * The app's settings (theme, language, default status) in SettingsFragment; the launching intent's
 * extras (has_default) become the fragment's arguments.
 */
public class Settings extends BaseActivity {
    public static final int REQUEST_CODE = 65511;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings_title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A restored activity already has its fragment back, so replacing it again here would
        // build a second instance and drop the restored one's state.
        if (savedInstanceState == null) {
            SettingsFragment fragment = new SettingsFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home because setDisplayHomeAsUpEnabled
        // was turned on above. Finishing returns to the screen below. Any other item goes to the
        // base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
