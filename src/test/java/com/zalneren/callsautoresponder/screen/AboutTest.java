package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SettingsHandler;

/** Job 23: seven taps on the version open the debug dialog, whose OK starts debug mode; six do not. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void sevenTapsStartDebugMode() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        for (int i = 0; i < 7; i++) {
            about.findViewById(R.id.about_version_number).performClick();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.debug_user_name)).setText("tester");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsHandler.getInstance(about).prefs.getBoolean("db_server_log", false));
        assertTrue(SettingsHandler.getInstance(about).prefs.getString("debug_user_name", "").startsWith("tester"));
    }

    @Test
    public void sixTapsLeaveDebugModeOff() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        for (int i = 0; i < 6; i++) {
            about.findViewById(R.id.about_version_number).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(SettingsHandler.getInstance(about).prefs.getBoolean("db_server_log", false));
    }
}
