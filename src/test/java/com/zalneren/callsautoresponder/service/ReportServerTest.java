/*
 * Runs the update check and the server-request service against a ReportServerStub started with
 * port 0, its URL written into SettingsHandler preferences as server_url. When screens or
 * receivers enqueue work, the EnqueuedWork shadow records each intent as its JobWorkItem is built.
 * Each test then calls onHandleWork on a freshly built service with such an intent. The stub keeps
 * every request's endpoint and parameters for the tests to check. The need_update preference shows
 * whether a newer version was seen.
 */
package com.zalneren.callsautoresponder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.UpdateReceiver;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalneren.callsautoresponder.screen.About;
import com.zalneren.callsautoresponder.screen.BugReport;
import com.zalneren.callsautoresponder.screen.SetProfile;
import com.zalneren.callsautoresponder.screen.StartTest;
import com.zalneren.smsautoreplytextmessagepro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.ReportServerStub;
import unnamed.SettingsHandler;

/** Jobs 24, 26 and 29 against the local stand-in of the report server (the app's version is 1.0). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnqueuedWork.class)
public class ReportServerTest {
    private CallsAutoresponderApplication app;
    private ReportServerStub server;

    @Before
    public void setUp() throws Exception {
        app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        SettingsHandler.instance = null; // a fresh singleton over this test's preferences
        // server_url is written before any service is built, so every request a test makes goes to
        // this stub.
        server = new ReportServerStub(0).start();
        SettingsHandler.getInstance(app).prefs.edit().putString("server_url", server.url()).commit();
        // The intent list is static and outlives each test, so it is emptied here to keep counts
        // per test.
        EnqueuedWork.intents.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * An absent need_update key reads as false, meaning no update.
     */
    private boolean needUpdate() {
        return SettingsHandler.getInstance(app).prefs.getBoolean("need_update", false);
    }

    /** A newer version on the server makes the profile screen offer the update; Update opens the store. */
    @Test
    public void newerVersionOnServerMakesTheProfileScreenOfferTheStore() {
        // Against the app's version, 1.0.1 is newer only in its third part, so the comparison must
        // look past the first two.
        server.version = "1.0.1";
        // Calls onHandleWork directly on the test thread with an empty intent, skipping the job
        // scheduler.
        Robolectric.buildService(UpdateService.class).create().get().onHandleWork(new Intent());
        assertEquals("check_update", server.requests.get(0).params.get("action"));
        assertTrue(needUpdate());

        SetProfile profiles = Robolectric.buildActivity(SetProfile.class).setup().get();
        // With need_update now true, the profile screen is expected to open a dialog at start;
        // getLatestDialog returns the last one shown.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted to the main looper, so idling runs it before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(profiles).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void sameVersionOnServerLeavesNeedUpdate() {
        // Equal versions must leave need_update false.
        server.version = "1.0";
        Robolectric.buildService(UpdateService.class).create().get().onHandleWork(new Intent());
        assertFalse(needUpdate());
    }

    @Test
    public void serverDownGivesNoUpdateAndNoCrash() {
        // A high version would set need_update if any request got through. Stopping the stub first
        // sends both services to a closed port, and the test passes only if neither throws.
        server.version = "9.9";
        server.stop();
        Robolectric.buildService(UpdateService.class).create().get().onHandleWork(new Intent());
        Robolectric.buildService(ServerRequestService.class).create().get()
                .onHandleWork(new Intent("message").putExtra("type", "bug").putExtra("text", "x"));
        assertFalse(needUpdate());
    }

    @Test
    public void messagePostsTypeDeviceInfoAndText() {
        Robolectric.buildService(ServerRequestService.class).create().get()
                .onHandleWork(new Intent("message").putExtra("type", "bug").putExtra("text", "Hello & bye"));
        ReportServerStub.Request request = server.requests.get(0);
        assertEquals("report.php", request.endpoint);
        assertEquals("bug", request.params.get("type"));
        assertEquals("Hello & bye", request.params.get("text"));
        assertEquals(CallsAutoresponderApplication.getDeviceInfo(app), request.params.get("deviceInfo"));
    }

    @Test
    public void updateBroadcastRunsTheCheck() {
        // An explicit broadcast to UpdateReceiver; idling delivers it, and exactly one work intent
        // is expected in EnqueuedWork.intents.
        app.sendBroadcast(new Intent(app, UpdateReceiver.class).putExtra("update_type", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, EnqueuedWork.intents.size());
        // The captured intent is handed to UpdateService as the job system would hand it.
        Robolectric.buildService(UpdateService.class).create().get().onHandleWork(EnqueuedWork.intents.get(0));
        assertEquals("check_update", server.requests.get(0).params.get("action"));
        // server.version is left at its starting value here, and need_update stays false.
        assertFalse(needUpdate());
    }

    @Test
    public void bugReportSendsItsTextAndNothingWhenEmpty() {
        // Drawer position 9 must yield an intent for BugReport, which both screens below are built
        // from.
        Intent opened = StartTest.openFromDrawer(9);
        assertEquals(BugReport.class.getName(), opened.getComponent().getClassName());
        BugReport empty = Robolectric.buildActivity(BugReport.class, opened).setup().get();
        // Sending with the field empty finishes the screen and enqueues nothing.
        empty.findViewById(R.id.btn_send).performClick();
        assertTrue(empty.isFinishing());
        assertTrue(EnqueuedWork.intents.isEmpty());

        BugReport report = Robolectric.buildActivity(BugReport.class, opened).setup().get();
        ((EditText) report.findViewById(R.id.user_msg)).setText("It stops");
        report.findViewById(R.id.btn_send).performClick();
        assertEquals(1, EnqueuedWork.intents.size());
        Robolectric.buildService(ServerRequestService.class).create().get().onHandleWork(EnqueuedWork.intents.get(0));
        ReportServerStub.Request request = server.requests.get(0);
        assertEquals("report.php", request.endpoint);
        assertEquals("bug", request.params.get("type"));
        assertEquals("It stops", request.params.get("text"));
    }

    @Test
    public void sendLogPostsEveryStoredLineThenClearsThemAndBroadcastsTheFinish() throws Exception {
        // Two rows are written straight into logs, bypassing the logger.
        for (String line : new String[]{"first", "second"}) {
            ContentValues row = new ContentValues();
            row.put("date", 1L);
            row.put("message", line);
            app.getDatabase().getOpenHelper().getWritableDatabase().insert("logs", SQLiteDatabase.CONFLICT_NONE, row);
        }
        List<Intent> finished = new ArrayList<>();
        // LocalBroadcastManager delivers only to receivers registered with it, so this one
        // collects the finish broadcast the service sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.add(intent);
            }
        }, new IntentFilter("com.zalneren.callsautoresponder.SERVER_REQUEST_FINISH"));
        // db_server_log turns on debug mode; debug_user_name is expected back as each request's
        // deviceID.
        SettingsHandler.getInstance(app).prefs.edit().putBoolean("db_server_log", true).putString("debug_user_name", "tester").commit();
        About about = Robolectric.buildActivity(About.class).setup().get();
        about.findViewById(R.id.btn_send_log).performClick();
        ServerRequestService service = Robolectric.buildService(ServerRequestService.class).create().get();
        Thread work = new Thread(() -> service.onHandleWork(EnqueuedWork.intents.get(0))); // a worker thread, as JobIntentService runs it
        work.start();
        // join waits for the upload to end. The idle that follows lets LocalBroadcastManager
        // deliver, since it posts to the main looper.
        work.join();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> lines = new ArrayList<>(); // debug mode may store lines of its own beside the test's two
        for (ReportServerStub.Request request : server.requests) {
            assertEquals("log2.php", request.endpoint);
            assertEquals("tester", request.params.get("deviceID"));
            lines.add(request.params.get("log"));
        }
        assertTrue(lines.containsAll(Arrays.asList("first", "second")));
        assertEquals(1, finished.size());
        // No rows remain, including any the debug mode stored of its own.
        assertEquals(0, app.getDatabase().getOpenHelper().getReadableDatabase().query("SELECT * FROM logs").getCount());
    }

    @Test
    public void loginPurchaseAndInstallReferrerPostToTheirEndpoints() {
        ServerRequestService service = Robolectric.buildService(ServerRequestService.class).create().get();
        service.onHandleWork(new Intent("login").putExtra("idfb", "fb-1").putExtra("clientid", "+15550001"));
        // purchase_time is put as the long 7 and must come back as the form string 7.
        service.onHandleWork(new Intent("purchase").putExtra("sku", "pro").putExtra("purchase_time", 7L));
        service.onHandleWork(new Intent("install_ref").putExtra("invitation_id", "inv-1"));
        // Four calls but three requests are expected: the first install_ref, made before
        // READ_PHONE_STATE is granted, posts nothing, and only inv-2 reaches the stub.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        service.onHandleWork(new Intent("install_ref").putExtra("invitation_id", "inv-2"));

        assertEquals(3, server.requests.size());
        assertEquals("fblogin.php", server.requests.get(0).endpoint);
        assertEquals("fb-1", server.requests.get(0).params.get("idfb"));
        assertEquals("save_purchase.php", server.requests.get(1).endpoint);
        assertEquals("7", server.requests.get(1).params.get("purchase_time"));
        assertEquals("install_ref.php", server.requests.get(2).endpoint);
        assertEquals("inv-2", server.requests.get(2).params.get("invitation_id"));
    }
}
