package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.DrawerMenuItem;
import unnamed.SettingsHandler;

/** The program's start: the Application and the launcher MainActivity with its tiles and drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private CallsAutoresponderApplication app;

    @Before
    public void setUp() {
        SettingsHandler.instance = null;
        app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void mainScreenShowsTilesAndDrawer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        String[] tiles = {
                text(activity, R.id.create_text), text(activity, R.id.set_time_text), text(activity, R.id.activate_text)};
        for (String tile : tiles) {
            System.out.println("tile: " + tile);
        }
        assertEquals("Create status", tiles[0]);
        assertEquals("Set time", tiles[1]);
        assertEquals("Turn on", tiles[2]);

        ExpandableListView drawer = activity.findViewById(R.id.left_drawer);
        ExpandableListAdapter adapter = drawer.getExpandableListAdapter();
        assertNotNull(adapter);
        assertEquals(13, adapter.getGroupCount());
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            System.out.println("drawer: " + adapter.getGroup(i));
        }
        assertEquals("com.zalneren.callsautoresponder.screen.Help", ((DrawerMenuItem) adapter.getGroup(11)).activityClassName);
        assertEquals(app.getString(R.string.menu_about), ((DrawerMenuItem) adapter.getGroup(12)).title);
    }

    @Test
    public void drawerItemOpensTheScreenItNames() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView drawer = activity.findViewById(R.id.left_drawer);
        // item 12 (Help) opens the help chooser, item 13 (About) its screen by class name
        drawer.performItemClick(null, 12, 13);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zalneren.callsautoresponder.screen.About", started.getComponent().getClassName());
    }

    @Test
    public void ageCheckServiceErrorDoesNotMarkUserChecked() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start-up coroutine waits 500 ms, then asks the (unreachable) age service
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.settings.prefs.getBoolean("user_age_checked", false));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
