package com.zalneren.callsautoresponder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import network.ReportServerStub;
import unnamed.SettingsHandler;

/** Jobs 26 and 29 against the local stand-in of the report server (the app's version is 1.0). */
@RunWith(RobolectricTestRunner.class)
public class ReportServerTest {
    private CallsAutoresponderApplication app;
    private ReportServerStub server;

    @Before
    public void setUp() throws Exception {
        app = (CallsAutoresponderApplication) RuntimeEnvironment.getApplication();
        SettingsHandler.instance = null; // a fresh singleton over this test's preferences
        server = new ReportServerStub(0).start();
        SettingsHandler.getInstance(app).prefs.edit().putString("server_url", server.url()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean needUpdate() {
        return SettingsHandler.getInstance(app).prefs.getBoolean("need_update", false);
    }

    @Test
    public void newerVersionOnServerSetsNeedUpdate() {
        server.version = "1.0.1";
        Robolectric.buildService(UpdateService.class).create().get().onHandleWork(new Intent());
        assertEquals("check_update", server.requests.get(0).params.get("action"));
        assertTrue(needUpdate());
    }

    @Test
    public void sameVersionOnServerLeavesNeedUpdate() {
        server.version = "1.0";
        Robolectric.buildService(UpdateService.class).create().get().onHandleWork(new Intent());
        assertFalse(needUpdate());
    }

    @Test
    public void serverDownGivesNoUpdateAndNoCrash() {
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
}
