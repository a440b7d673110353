/*
 * Runs queued report requests on a background worker: static start methods pack parameters into an
 * Intent whose action selects the work, and enqueue hands it to JobIntentService under one job id.
 * onHandleWork handles the intents one at a time, turns each action's extras into a parameter map
 * and posts it through ServerClient to that action's report endpoint. For the all-logs action,
 * stored log lines are read from the LogWriter obtained in onCreate and posted one by one while a
 * progress notification runs; the store is then cleared and a local finish broadcast is sent.
 * onCreate must set context and database before any work runs, and JobIntentService calls it
 * before dispatching work.
 */
package com.zalneren.callsautoresponder.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.Logger2;
import logstore.LogWriter;
import network.ServerClient;
import notification.Notificator;

public class ServerRequestService extends JobIntentService {

    /**
     * Job id passed to enqueueWork for every request, since JobIntentService expects one class to
     * keep the same id; UpdateService uses a different one.
     */
    private static final int JOB_ID = 1000;

    private Context context;
    /**
     * The action strings are the only dispatch key in onHandleWork, so an intent with any other
     * action gets no request.
     */
    private final static String ACTION_MESSAGE = "message";
    private final static String ACTION_LOG = "log";
    private final static String ACTION_ALL_LOGS = "all_logs";
    private final static String ACTION_LOGIN_INFO = "login";
    private final static String ACTION_PURCHASE_INFO = "purchase";
    private final static String ACTION_INSTALL_REF = "install_ref";
    private LogWriter database;

    /**
     * Walks the whole log cursor and posts column 1 of each row as its own request. The store is
     * cleared only if every post returns normally.
     */
    private void sendAllLogs(String deviceId) {
        Cursor cursor = null;
        Notificator notificator = Notificator.getInstance(context);
        try {
            cursor = database.getLogs();
            if (cursor != null) {
                int logsCount = cursor.getCount();
                notificator.startProgress(logsCount);
                int i = 0;
                while (cursor.moveToNext()) {
                    postLog(deviceId, cursor.getString(1));
                    // Post-increment makes the first row report 1 and then every fifth row report
                    // again, so with 12 rows the bar shows 1, 6 and 11 of 12 before finishProgress
                    // closes it.
                    if (i++ % 5 == 0) {
                        notificator.updateProgress(i, logsCount);
                    }
                }
            }
            // Also reached when the cursor is null, so the store is cleared even when nothing was
            // read.
            database.clearLogs();
        } catch (Exception e) {
            // stop sending on the first failure and keep the stored logs
            if (Logger2.enabled) {
                Logger2.debug("ServerRequestService", "sending stored logs failed: " + e);
            }
        } finally {
            // Runs after failures as well, so the progress notification is closed and the cursor
            // released whether or not sending stopped early.
            notificator.finishProgress();
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process get
     * the all-logs finish signal.
     */
    private void sendFinishBroadcast() {
        Intent finishIntent = new Intent("com.zalneren.callsautoresponder.SERVER_REQUEST_FINISH");
        LocalBroadcastManager.getInstance(this).sendBroadcast(finishIntent);
    }

    /**
     * Shared by the single-log and all-logs paths; each call is one request carrying the device id
     * and one log text.
     */
    private void postLog(String deviceId, String log) {
        Map<String, String> params = new HashMap<>(3);
        params.put("deviceID", deviceId);
        params.put("log", log);
        ServerClient.getInstance(context).sendRequest("http://reports.vendor.example/log2.php", params, false);
    }

    /**
     * The static start methods only build and enqueue the intent on the caller's thread; the
     * request itself is made later in onHandleWork.
     */
    public static void startLog(Context context, String deviceID, String log) {
        Intent intent = new Intent(context, ServerRequestService.class);
        intent.putExtra("deviceID", deviceID);
        intent.putExtra("log", log);
        intent.setAction(ACTION_LOG);
        enqueue(context, intent);
    }

    public static void startMessage(Context context, String type, String text) {
        Intent intent = new Intent(context, ServerRequestService.class);
        intent.putExtra("type", type);
        intent.putExtra("text", text);
        intent.setAction(ACTION_MESSAGE);
        enqueue(context, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // A null action matches no branch, because each equals call is made on a constant.
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            String type = intent.getStringExtra("type");
            String text = intent.getStringExtra("text");

            if (Logger2.enabled) {
                Logger2.debug("ServerRequestService", "server REQ ACTION_MESSAGE : type=" + type + " " + "text=" + text);
            }

            Map<String, String> params = new HashMap<>(3);
            params.put("type", type);
            // Device info is added here rather than by the caller, so startMessage needs only type
            // and text.
            params.put("deviceInfo", CallsAutoresponderApplication.getDeviceInfo(context));
            params.put("text", text);
            ServerClient.getInstance(context).sendRequest("http://reports.vendor.example/report.php", params,
                    true);

        } else if (ACTION_LOG.equals(action)) {
            String deviceID = intent.getStringExtra("deviceID");
            String log = intent.getStringExtra("log");
            postLog(deviceID, log);
        } else if (ACTION_ALL_LOGS.equals(action)) {
            String deviceID = intent.getStringExtra("deviceID");
            sendAllLogs(deviceID);
            try {
                // Delays the finish broadcast by about one second after sending ends; an interrupt
                // cuts the wait short, but the broadcast is still sent.
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            sendFinishBroadcast();

        } else if (ACTION_LOGIN_INFO.equals(action)) {

            // Extras are read by key, so a missing one becomes null and goes into the map as a
            // null value.
            String fbAccountId = intent.getStringExtra("idfb");
            String phoneNumber = intent.getStringExtra("clientid");

            if (Logger2.enabled) {
                Logger2.debug("ServerRequestService", "server REQ ACTION_LOGIN_INFO : fbAccountId=" + fbAccountId + " phoneNumber=" + phoneNumber);
            }

            Map<String, String> params = new HashMap<>(3);
            params.put("deviceInfo", CallsAutoresponderApplication.getDeviceInfo(context));
            params.put("idfb", fbAccountId);
            params.put("clientid", phoneNumber);
            ServerClient.getInstance(context).sendRequest(
                    "http://reports.vendor.example/fblogin.php", params, false);
        } else if (ACTION_PURCHASE_INFO.equals(action)) {
            String affilate_id = intent.getStringExtra("affilate_id");
            String item_type = intent.getStringExtra("item_type");
            String order_id = intent.getStringExtra("order_id");
            String package_name = intent.getStringExtra("package_name");
            String sku = intent.getStringExtra("sku");
            String token = intent.getStringExtra("token");
            String signature = intent.getStringExtra("signature");
            // A missing purchase_time extra yields 0, which is sent as the string 0.
            Long purchaseTime = intent.getLongExtra("purchase_time", 0);

            if (Logger2.enabled) {
                Logger2.debug("ServerRequestService", "server REQ ACTION_PURCHASE_INFO : affilateId=" + affilate_id + " sku=" + sku);
            }

            Map<String, String> params = new HashMap<>(3);
            params.put("affilate_id", affilate_id);
            params.put("item_type", item_type);
            params.put("order_id", order_id);
            params.put("package_name", package_name);
            params.put("sku", sku);
            params.put("token", token);
            params.put("signature", signature);
            params.put("purchase_time", String.valueOf(purchaseTime));
            ServerClient.getInstance(context).sendRequest(
                    "http://reports.vendor.example/save_purchase.php", params, true);
        } else if (ACTION_INSTALL_REF.equals(action)) {
            TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = "";
            // the install referrer is only reported with phone state permission
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Without the permission the intent is consumed with no request and no log entry.
                return;
            }
            String invitationId = intent.getStringExtra("invitation_id");

            if (Logger2.enabled) {
                Logger2.debug("ServerRequestService", "server REQ ACTION_INSTALL_REF : deviceId=" + deviceId + " invitationId=" + invitationId);
            }

            Map<String, String> params = new HashMap<>(3);
            params.put("invitation_id", invitationId);
            // The package name comes from the running app's context, not from the intent.
            params.put("package_name", context.getPackageName());
            params.put("device_id", deviceId);
            ServerClient.getInstance(context).sendRequest(
                    "http://reports.vendor.example/install_ref.php", params, true);

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Cached here because onHandleWork and the helpers all use this field.
        context = getApplicationContext();
        database = CallsAutoresponderApplication.getInstance().getLogWriter();
    }

    /**
     * Every call uses the same class and JOB_ID, so all actions share one work queue and are
     * handled in turn.
     */
    private static void enqueue(Context context, Intent work) {
        enqueueWork(context, ServerRequestService.class, JOB_ID, work);
    }

    /** Sends every stored log line under deviceID, then clears them (the About screen's send-log button). */
    public static void startAllLogs(Context context, String deviceID) {
        Intent intent = new Intent(context, ServerRequestService.class);
        intent.putExtra("deviceID", deviceID);
        intent.setAction(ACTION_ALL_LOGS);
        enqueue(context, intent);
    }
}
