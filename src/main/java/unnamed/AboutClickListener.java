/*
 * Handles clicks on the About screen, with the constructor's action code choosing the behaviour: 0
 * exports a log file, 1 advances a tap countdown toward a debug-mode dialog, 2 closes the screen,
 * and any other value opens the company web page. All the state it reads or changes, such as
 * retryCount, snackbar and handler, lives on the About activity, so every listener instance on
 * that screen shares one countdown and one snackbar slot.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.zalneren.callsautoresponder.screen.About;
import com.zalneren.smsautoreplytextmessagepro.R;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; selects which switch branch each click runs.
     */
    public final int action;
    public final About activity;

    public AboutClickListener(About about, int action) {
        this.action = action;
        this.activity = about;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.action;
        About about = this.activity;
        switch (i) {
            case 0:
                int i2 = About.DEFAULT_FLAG;
                // Before API 29, writing the log needs WRITE_EXTERNAL_STORAGE, and a result other
                // than 0 (PERMISSION_GRANTED) means it is missing, so this click only requests it
                // under request code 111 and exports nothing.
                if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(about, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                    ActivityCompat.requestPermissions(about, permissions, 111);
                    return;
                } else {
                    about.stopDebugMode();
                    about.createLogFile();
                    return;
                }
            case 1:
                // retryCount works as a countdown: positive values count the taps still needed,
                // negative values show the show_debug_already message, and zero makes the tap do
                // nothing.
                int n = about.retryCount;
                if (n > 0) {
                    int retryCount = n - 1;
                    about.retryCount = retryCount;
                    // The tap that brings the count to zero swaps any open snackbar for the
                    // debug-mode dialog.
                    if (retryCount == 0) {
                        Snackbar snackbar = about.snackbar;
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        about.showDebugModeDialog();
                        return;
                    } else {
                        // Only remaining counts 1 to 4 give visible feedback; for example,
                        // starting at 7, the first two taps stay silent and the third shows 4.
                        if (retryCount > 0 && retryCount < 5) {
                            // Each visible step records this tap's time and schedules a
                            // CountdownRunnable 4000 ms later on the activity's handler.
                            about.lastActionTime = System.currentTimeMillis();
                            Handler handler = about.handler;
                            handler.getClass();
                            handler.postDelayed(new CountdownRunnable(about, 0), 4000L);
                            // The old snackbar is dismissed first, so only the newest countdown
                            // message stays on screen and in about.snackbar.
                            Snackbar snackbar = about.snackbar;
                            if (snackbar != null) {
                                snackbar.dismiss();
                            }
                            String format_res = about.getResources().getString(R.string.show_debug_countdown);
                            format_res.getClass();
                            // The placeholder is filled by plain text replacement rather than
                            // String.format, so every %s in the resource receives the remaining
                            // count.
                            String formatted = format_res.replace("%s", String.valueOf(about.retryCount));
                            View contentView = about.findViewById(android.R.id.content);
                            about.snackbar = Snackbar.make(contentView, formatted, Snackbar.LENGTH_LONG);
                            Snackbar snackbar2 = about.snackbar;
                            snackbar2.show();
                            return;
                        } else {
                            return;
                        }
                    }
                } else if (n < 0) {
                    Snackbar snackbar = about.snackbar;
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    about.snackbar = Snackbar.make(
                            about.findViewById(android.R.id.content),
                            R.string.show_debug_already, Snackbar.LENGTH_LONG);
                    Snackbar snackbar3 = about.snackbar;
                    snackbar3.show();
                    return;
                } else {
                    return;
                }
            case 2:
                int i3 = About.DEFAULT_FLAG;
                about.finish();
                return;
            default:
                // A null or empty companyUrl makes the click do nothing, because TextUtils.isEmpty
                // covers both cases.
                if (!TextUtils.isEmpty(about.companyUrl)) {
                    try {
                        Uri uri = Uri.parse(about.companyUrl);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        about.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        String msg = e.getMessage();
                        Logger2.error("About", "btn_visit_web.onClick ActivityNotFoundException=" + msg);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
