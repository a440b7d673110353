/*
 * Handles taps on top-level items in MainActivity's navigation drawer and picks one action per
 * item. An item titled with the stop-server-logs string sends a "turn_off_debug" job and shows a
 * snackbar. Otherwise, titles accepted by showHelpSubmenu stop there. Any other item opens
 * Settings, another activity named by class, or its URL, and then closes the drawer. Returning
 * true consumes the click, so the list does not expand or collapse the group itself.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.snackbar.Snackbar;
import com.zalneren.callsautoresponder.callreceiver.StatusHandlerJob;
import com.zalneren.callsautoresponder.screen.MainActivity;
import com.zalneren.callsautoresponder.screen.Settings;
import com.zalneren.smsautoreplytextmessagepro.R;

public final class DrawerMenuClickListener implements ExpandableListView.OnGroupClickListener {
    public final MainActivity activity;

    public DrawerMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        MainActivity mainActivity = this.activity;
        Object group = mainActivity.activityCallbacks.getGroup(i);
        // Fails fast with NullPointerException if the adapter has no group at this position.
        group.getClass();
        DrawerMenuItem menuItem = (DrawerMenuItem) group;
        Logger2.debug("MainActivity", "onDrawerItemClick menu : " + menuItem);
        String url = menuItem.url;
        String activityClassName = menuItem.activityClassName;
        // The title is compared with the localized resource string, so this check follows the
        // app's current language.
        if (java.util.Objects.equals(menuItem.title, mainActivity.getResources().getString(R.string.menu_stop_send_server_logs))) {
            Intent intent = new Intent(mainActivity, (Class<?>) StatusHandlerJob.class);
            intent.setAction("turn_off_debug");
            StatusHandlerUtils.runJob(mainActivity, intent, false);
            Snackbar.make(mainActivity.findViewById(android.R.id.content), R.string.debug_turned_off, Snackbar.LENGTH_SHORT).show();
        } else if (!mainActivity.showHelpSubmenu(menuItem.title)) {
            if (!TextUtils.isEmpty(activityClassName)) {
                // A prefix match means any class name that begins with the Settings class name
                // opens Settings through overlayLauncher, not through openActivityByClassName.
                if (activityClassName.startsWith(Settings.class.getName())) {
                    Intent intent2 = new Intent(mainActivity, (Class<?>) Settings.class);
                    mainActivity.overlayLauncher.launch(intent2);
                } else {
                    mainActivity.openActivityByClassName(activityClassName);
                }
            } else {
                if (url != null && !TextUtils.isEmpty(url)) {
                    // Set once the Play Store intent has been handed off, so the plain VIEW fallback is skipped
                    boolean launched = false;
                    try {
                        Uri uri = Uri.parse(url);
                        // A URL that carries an "id" query parameter is turned into a Play Store
                        // intent; the referrer and listing parameters are appended only when
                        // present, so with id present and both others absent the rebuilt URL
                        // carries only the id.
                        String queryParameter = uri.getQueryParameter("id");
                        if (queryParameter != null) {
                            String referrer = uri.getQueryParameter("referrer");
                            String listing = uri.getQueryParameter("listing");
                            Intent intent3 = new Intent("android.intent.action.VIEW");
                            intent3.setPackage("com.android.vending");
                            String playUrl = "https://play.google.com/d?id=" + queryParameter;
                            if (referrer != null) {
                                playUrl = playUrl + "&referrer=" + referrer;
                            }
                            if (listing != null) {
                                playUrl = playUrl + "&listing=" + listing;
                            }
                            intent3.setData(Uri.parse(playUrl));
                            intent3.putExtra("overlay", true);
                            intent3.putExtra("callerId", mainActivity.getPackageName());
                            // If no activity can handle the intent, launched stays false and the
                            // plain VIEW fallback below runs instead.
                            if (intent3.resolveActivity(mainActivity.getPackageManager()) != null) {
                                mainActivity.permissionLauncher.launch(intent3);
                                launched = true;
                            }
                        }
                    } catch (Exception e) {
                        // Parse or launch failures are only logged; because launched stays false,
                        // the fallback still opens the raw URL.
                        Logger2.error("MainActivity", "installAppFromGooglePlay inline error: " + e.getMessage());
                    }
                    if (!launched) {
                        try {
                            mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                        } catch (ActivityNotFoundException e2) {
                            Logger2.error("MainActivity", "installAppFromGooglePlay fallback error: " + e2.getMessage());
                        }
                    }
                }
            }
            // These null checks run before closing, so a missing drawer or drawer list throws
            // instead of failing silently; help-submenu and log-stop items skip this block and
            // leave the drawer open.
            DrawerLayout drawerLayout = mainActivity.drawerLayout;
            drawerLayout.getClass();
            ExpandableListView expandableListView2 = mainActivity.leftDrawer;
            expandableListView2.getClass();
            drawerLayout.closeDrawer((View) expandableListView2);
        }
        return true;
    }
}
