/*
 * Hosts a preference fragment for one profile, opened at the preference key passed in the intent
 * extra that PreferenceFragmentCompat uses as its root. onCreate builds the toolbar title and
 * subtitle from two more extras. On a fresh start it then places a ProfileSettingsFragment
 * carrying that key in the settings container; after recreation the fragment manager restores the
 * existing one.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.Logger2;
import unnamed.ProfileSettingsFragment;

import kotlin.text.StringsKt;

public final class ProfileSettings extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        // May be null. It is passed on to the fragment unchanged.
        String prefKey = intent.getStringExtra("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT");
        String toolbarTitle = intent.getStringExtra("toolbar_title");
        String toolbarSubtitle = intent.getStringExtra("toolbar_title2");
        Logger2.log("ProfileSettings", "onCreate prefKey=" + prefKey);
        this.setContentView(R.layout.profile_settings_container);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        ActionBar appBar;
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);
            appBar = this.getSupportActionBar();
            // A non-empty title extra is appended to the base title after a space, so an extra
            // "Work" shows the base title followed by " Work". A null or empty extra leaves the
            // base title alone.
            if (toolbarTitle != null && toolbarTitle.length() != 0) {
                if (appBar != null) {
                    appBar.setTitle(this.getResources().getString(R.string.profile_settings_title) + " " + toolbarTitle);
                }
            } else if (appBar != null) {
                appBar.setTitle(R.string.profile_settings_title);
            }

            // A null or blank subtitle extra clears any subtitle.
            if (toolbarSubtitle != null && !StringsKt.isBlank(toolbarSubtitle)) {
                if (appBar != null) {
                    appBar.setSubtitle(toolbarSubtitle);
                }
            } else if (appBar != null) {
                appBar.setSubtitle(null);
            }

            // Up navigation is enabled only when an action bar exists, and the arrow is then
            // tinted white.
            if (this.getSupportActionBar() != null) {
                appBar = this.getSupportActionBar();
                appBar.setDisplayHomeAsUpEnabled(true);
                appBar = this.getSupportActionBar();
                appBar.setHomeButtonEnabled(true);
                Drawable navigationIcon = toolbar.getNavigationIcon();
                if (navigationIcon != null) {
                    navigationIcon.setTint(this.getResources().getColor(R.color.white));
                }
            }
        }

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment by itself.
        if (savedInstanceState == null) {
            Fragment fragment = new ProfileSettingsFragment();
            Bundle arguments = new Bundle();
            arguments.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", prefKey);
            fragment.setArguments(arguments);
            FragmentManager registry = this.getSupportFragmentManager();
            FragmentTransaction transaction = registry.beginTransaction();
            transaction.replace(R.id.settings_container, fragment, (String) null);
            transaction.commit();
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Selecting the item with this id closes the screen and reports the event as handled.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
