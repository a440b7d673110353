/*
 * Checks the program's start-up under Robolectric: which screen MainActivity hands over to on a
 * first or later start, the drawer's entries and the screens they open, the Help pager, the
 * update-check alarm, the default SMS app notice and the age check. MainActivity's start-up runs
 * partly off the main thread, so the helpers sleep and idle the main looper in turns until a
 * condition holds or time runs out. waitFor is also used by SettingsTest. The static state the
 * tests touch, the settings singleton and the age answer, is cleared around each test.
 */
package com.zalneren.callsautoresponder.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsResult;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.UpdateReceiver;
import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTelephony;

import java.util.function.BooleanSupplier;

import unnamed.DrawerMenuItem;
import unnamed.SettingsHandler;

/** The program's start: the Application and the launcher MainActivity with its tiles and drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private CallsAutoresponderApplication app;

    @Before
    public void setUp() {
        // Clears the static SettingsHandler instance an earlier test may have left behind.
        SettingsHandler.instance = null;
        app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The age answer is static; two tests set it, and clearing it here keeps it from reaching
        // the other tests.
        AgeSignalsManager.answer = null;
    }

    /** Runs the main looper while background work goes on, until the condition holds (or 3 s pass). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 60 rounds of 50 ms, about 3 s, and the condition is checked before each round,
        // so one that already holds costs nothing; on timeout it returns quietly and the caller's
        // own assertion reports the failure.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            // Sleeping first gives background threads time to post their results, which the idle
            // then runs on the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the main screen and taps the drawer's group; returns the intent of the screen it opens. */
    public static Intent openFromDrawer(int group) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling fills the drawer's adapter before the click, which passes the group as the
        // position and group + 1 as the id, e.g. group 12 is clicked as position 12 with id 13.
        shadowOf(Looper.getMainLooper()).idle();
        ((ExpandableListView) main.findViewById(R.id.left_drawer)).performItemClick(null, group, group + 1);
        // Gives null when the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Starts the main screen and lets its start-up steps run until it finishes. */
    private static Intent startAndTakeNextScreen() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finishes once it has started the next screen; waitFor polls isFinishing,
        // and the assertion below catches a start-up that never got that far.
        waitFor(main::isFinishing);
        assertTrue(main.isFinishing());
        // Exactly one screen must be started: the first started intent is taken, and the queue
        // must then be empty.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNull(shadowOf(main).getNextStartedActivity());
        return next;
    }

    @Test
    public void everyScreenTheDrawerOpensIsDeclared() {
        // 13 matches the group count that mainScreenShowsTilesAndDrawer asserts, and each group
        // gets a freshly built MainActivity so an earlier click cannot affect the next.
        for (int group = 0; group < 13; group++) {
            Intent opened = openFromDrawer(group);
            // Groups that start nothing, or start an intent without an explicit component, are
            // skipped; for the others the package manager resolves the activity only if the
            // manifest declares it, and the class name becomes the failure message.
            if (opened != null && opened.getComponent() != null) {
                assertNotNull(opened.getComponent().getClassName(),
                        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0));
            }
        }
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
        // Group 11 holds a DrawerMenuItem that names Help by class name, and group 12, the last,
        // holds the About title from resources.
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
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is read only once.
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

    /** The first start opens Help; next walks its pages, the last page ends it and returns to Main. */
    @Test
    public void firstStartWalksTheHelpPagesBackToMain() throws Exception {
        // A fresh start hands over to Help with first_start set to true.
        Intent opened = startAndTakeNextScreen();
        assertEquals(Help.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("first_start", false));

        Help help = Robolectric.buildActivity(Help.class, opened).setup().get();
        ViewPager2 pager = help.findViewById(R.id.help_pager);
        Button next = help.findViewById(R.id.btn_continue);
        assertEquals(4, pager.getAdapter().getItemCount()); // three welcome pages and the closing one
        next.performClick();
        // Each tap on the button moves the pager on one page, here from 0 to 1.
        assertEquals(1, pager.getCurrentItem());
        next.performClick();
        // After the second tap the button reads the done text, and Help is still open.
        assertEquals(app.getString(R.string.btn_done), next.getText().toString());
        assertFalse(help.isFinishing());
        // The third tap finishes Help and starts MainActivity with show_help_on_screen set.
        next.performClick();
        assertTrue(help.isFinishing());
        Intent main = shadowOf(help).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("show_help_on_screen", false));
    }

    /** A fresh start (exact alarms allowed) arms the update check (type 2) for 28 days ahead. */
    @Test
    public void firstStartArmsTheUpdateCheck() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Exact alarms are allowed so that start-up can schedule the check with one.
        alarms.setCanScheduleExactAlarms(true);
        // before is taken ahead of start-up, so a trigger at or after before + 28 days proves the
        // delay: 28 × 86,400,000 ms = 2,419,200,000 ms past that moment.
        long before = System.currentTimeMillis();
        startAndTakeNextScreen();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm's PendingIntent is unwrapped to the intent it was made with, which must name
        // UpdateReceiver and carry an update_type extra of 2.
        Intent check = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(UpdateReceiver.class.getName(), check.getComponent().getClassName());
        assertEquals(2, check.getIntExtra("update_type", 0));
        assertTrue(alarm.getTriggerAtMs() >= before + AlarmManager.INTERVAL_DAY * 28);
    }

    @Test
    public void helpShowsTheArraysItIsGivenAndItsLastPageCloses() {
        // Help takes the array resource to show from the help_string_array extra;
        // R.array.help_sub_menu gives three pages, and the first shows help_sub_welcome.
        Intent intent = new Intent(app, Help.class).putExtra("help_string_array", R.array.help_sub_menu);
        Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = help.findViewById(R.id.help_pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.help_sub_welcome), text(help, R.id.help_page_text));
        Button next = help.findViewById(R.id.btn_continue);
        // Two taps close this Help, and unlike the first-start flow it starts no screen on its way
        // out.
        next.performClick();
        assertFalse(help.isFinishing());
        next.performClick();
        assertTrue(help.isFinishing());
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    /** After the first start, a default SMS app the app does not answer shows the notice; its skip opens Main. */
    @Test
    public void unsupportedDefaultSmsAppShowsNoticeWhoseSkipOpensMain() throws Exception {
        // The default SMS package is set before both starts; the first start still goes to Help,
        // and only the second brings up the notice.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.othersms");
        assertEquals(Help.class.getName(), startAndTakeNextScreen().getComponent().getClassName());
        Intent opened = startAndTakeNextScreen();
        assertEquals(CheckInstalledMessangersActivity.class.getName(), opened.getComponent().getClassName());

        CheckInstalledMessangersActivity notice = Robolectric.buildActivity(CheckInstalledMessangersActivity.class, opened).setup().get();
        // The skip button finishes the notice and starts MainActivity.
        notice.findViewById(R.id.skip_btn).performClick();
        assertTrue(notice.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supportedDefaultSmsAppGoesOnToHelp() throws Exception {
        // Stores check_existing_implemented_sms_messanger as true before start-up; with that flag
        // and the package below, the first start opens Help.
        SettingsHandler.getInstance(app).putBoolean("check_existing_implemented_sms_messanger", true, true);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.google.android.apps.messaging");
        assertEquals(Help.class.getName(), startAndTakeNextScreen().getComponent().getClassName());
    }

    /** An age under 18 shows the restriction screen and ends the main screen. */
    @Test
    public void restrictedAgeShowsRestrictionAndFinishesMain() throws Exception {
        // The answer is set before MainActivity is built, so it is in place when the start-up age
        // check runs.
        AgeSignalsManager.answer = new AgeSignalsResult(0, 13, 15);
        assertEquals(AgeRestrictionActivity.class.getName(), startAndTakeNextScreen().getComponent().getClassName());
        // The restriction screen is started and user_age_checked stays false.
        assertFalse(SettingsHandler.getInstance(app).prefs.getBoolean("user_age_checked", false));
    }

    @Test
    public void adultAgeIsMarkedCheckedAndStartGoesOn() throws Exception {
        AgeSignalsManager.answer = new AgeSignalsResult(0, 18, null);
        assertEquals(Help.class.getName(), startAndTakeNextScreen().getComponent().getClassName());
        // With this answer the flag is stored as true and start-up carries on to Help.
        assertTrue(SettingsHandler.getInstance(app).prefs.getBoolean("user_age_checked", false));
    }

    /**
     * Reads a TextView's text by id; a missing view gives a NullPointerException, and a view of
     * another type gives a ClassCastException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
