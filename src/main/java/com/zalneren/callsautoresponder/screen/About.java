/*
 * Runs the About screen, which shows the app version, an optional website link and the debug-mode
 * controls, and exports logs to a user-chosen file. onCreate inflates the layout, stores the
 * required views in the StateHolder2 binding and wires click listeners; updateDebugUi then shows
 * or hides the debug controls from the "db_server_log" preference. Dialog callbacks route into
 * showDebugModeDialog, startDebugMode or the debug notification channel settings. startDebugMode
 * writes the debug preferences, starts a Logger2 session and sends a bug report, and stopDebugMode
 * reverses the preference and runs a job to turn debugging off. The class is a CoroutineScope
 * whose Job is created in onCreate, so getCoroutineContext must not be called before that.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.snackbar.Snackbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.StatusHandlerJob;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.Properties;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import unnamed.AboutClickListener;
import unnamed.AboutViewModel;
import unnamed.ActivityResultHandler;
import unnamed.AppConfig;
import unnamed.BugReportViewModel;
import unnamed.DebugClickListener;
import unnamed.DebugStartListener;
import unnamed.DialogClickHandler;
import unnamed.Logger2;
import unnamed.NotificationHandler;
import unnamed.ResultSupplier;
import unnamed.SettingsHandler;
import unnamed.StateChangeHandler;
import unnamed.StateHolder2;
import unnamed.StatusHandlerUtils;

public final class About extends BaseActivity implements CoroutineScope {
    /**
     * Selector 0 passed to the listener constructors (DebugClickListener, AboutClickListener)
     * alongside the literal selectors 1, 2 and 3 used in onCreate.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * Filled from R.string.our_company_url in onCreate.
     */
    public String companyUrl;
    /**
     * Created in onCreate with the no-argument constructor, so it is bound to the looper of the
     * thread running onCreate, the main thread.
     */
    public Handler handler;
    public String debugUserName;
    /**
     * Debug inputs read by startDebugMode for the report message; startDebugMode sets all three
     * back to null after sending, so each debug session needs them set again.
     */
    public String debugUserEmail;
    public String bugDescription;
    public long lastActionTime;
    public int retryCount;
    /**
     * Last snackbar shown, kept so startDebugMode can dismiss it before showing a new one.
     */
    public Snackbar snackbar;
    /**
     * Null until onCreate; the methods that use it check for null instead of failing.
     */
    public SettingsHandler settings;
    public final ViewModelLazy<AboutViewModel> aboutViewModel;
    /**
     * Null until onCreate binds the views; every read checks it and throws
     * UninitializedPropertyAccessException("binding") if it is still unset.
     */
    public StateHolder2 binding;
    public final ViewModelLazy<BugReportViewModel> bugReportViewModel;
    /**
     * Launcher for the create-document picker started by createLogFile.
     */
    public final ActivityResultLauncher<Intent> createFileLauncher;
    /**
     * Parent job of this activity's coroutine scope, created at the start of onCreate.
     */
    public Job job;

    public About() {
        // The view models are created lazily, on the first getValue call, in this activity's
        // ViewModelStore; the ResultSupplier instance passed third is the factory producer, with
        // selector 0 here and 1 for the bug report model.
        aboutViewModel = new ViewModelLazy<>(
                Reflection.getOrCreateKotlinClass(AboutViewModel.class),
                this::getViewModelStore,
                new ResultSupplier(0),
                this::getDefaultViewModelCreationExtras
        );

        bugReportViewModel = new ViewModelLazy<>(
                Reflection.getOrCreateKotlinClass(BugReportViewModel.class),
                this::getViewModelStore,
                new ResultSupplier(1),
                this::getDefaultViewModelCreationExtras
        );

        // Launchers must be registered before the activity reaches STARTED, hence the constructor;
        // this first launcher's return value is not kept, so only its callback,
        // ActivityResultHandler with selector 0, is in place.
        registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 0)
        );

        // Results of the file picker go to ActivityResultHandler with selector 1.
        createFileLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 1)
        );
    }

    /**
     * Shows the debug layout and wires its two buttons when the "db_server_log" preference is
     * true, otherwise hides the layout; called from onCreate, startDebugMode and stopDebugMode,
     * always after binding is set.
     */
    public final void updateDebugUi() {
        // With settings null the left side is null, and areEqual(null, true) is false, so a
        // missing settings handler counts as debug off.
        boolean isDebug = Intrinsics.areEqual(
                settings != null ? Boolean.valueOf(settings.prefs.getBoolean("db_server_log", false)) : null,
                true
        );

        if (isDebug) {
            String user = "unknown";
            if (settings != null) {
                // A stored null or missing name keeps the fallback "unknown", which is what the
                // send-log listener receives.
                String s = settings.prefs.getString("debug_user_name", "unknown");
                if (s != null) {
                    user = s;
                }
            }

            StateHolder2 b = binding;
            if (b == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) b.debugLayout).setVisibility(View.VISIBLE);

            b = binding;
            if (b == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The send-log button is optional in onCreate and may be absent from the layout, so it
            // is checked for null; the flash-log button below is required and needs no check.
            Button btn = (Button) b.sendLogButton;
            if (btn != null) {
                btn.setOnClickListener(new DebugClickListener(user, DEFAULT_FLAG, this));
            }

            b = binding;
            if (b == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((Button) b.flashLogButton).setOnClickListener(new AboutClickListener(this, DEFAULT_FLAG));
        } else {
            StateHolder2 b = binding;
            if (b == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((LinearLayout) b.debugLayout).setVisibility(View.GONE);
        }
    }

    public final void showDebugModeDialog() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the dialog supplies the container via setView.
        View inflatedView = inflater.inflate(R.layout.start_debug_mode, null);

        View view1 = inflatedView.findViewById(R.id.debug_user_name);
        EditText debugUserName = (EditText) view1;

        View view2 = inflatedView.findViewById(R.id.debug_user_email);
        EditText debugUserEmail = (EditText) view2;

        View view3 = inflatedView.findViewById(R.id.bug_description);
        EditText bugDescription = (EditText) view3;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.debug_on_title);
        builder.setView(inflatedView);
        // Not cancelable, so the dialog closes only through OK or Cancel, never by back or outside
        // taps.
        builder.setCancelable(false);

        // OK passes the three input fields to DebugStartListener; Cancel goes to
        // DialogClickHandler with selector 0.
        builder.setPositiveButton(R.string.btn_ok,
                new DebugStartListener(this, debugUserName, debugUserEmail, bugDescription));
        builder.setNegativeButton(R.string.btn_cancel, new DialogClickHandler(this, 0));

        builder.setOnDismissListener(dialog -> Logger2.debug("About", "debug dialog dismissed"));
        builder.create().show();
    }

    /**
     * Turns debug mode on: makes the user name unique, saves the debug preferences, starts a
     * Logger2 session, sends a "bug" report with the entered details, and refreshes the UI.
     */
    public final void startDebugMode() {
        String timeString = String.valueOf(System.currentTimeMillis());
        // Takes the last five digits of the current time in milliseconds, e.g. 1700000012345 gives
        // "12345", so a name "ann" becomes "ann12345".
        String suffix = timeString.substring(timeString.length() - 5, timeString.length());

        debugUserName = Intrinsics.stringPlus(debugUserName, suffix);

        if (settings != null) {
            settings.putBoolean("db_server_log", true, false);
        }

        if (settings != null) {
            String key = "debug_user_name";
            String value = debugUserName;
            // The string is logged before being put into the editor, so the log shows the exact
            // saved name including its suffix.
            Logger2.logDebug("SettingsHandler", "saveInSettings String key=" + key + " val=" + value);
            settings.editor.putString(key, value);
        }

        if (settings != null) {
            settings.putBoolean("send_log_by_wifi", false, true);
        }

        if (settings != null) {
            // Records when debug mode began under "debug_mode_start_time".
            settings.putLong(System.currentTimeMillis(), "debug_mode_start_time", true);
        }

        // The session starts only after the debug preferences are written.
        Logger2.startSession(this);

        // Builds e.g. "appVersion=<version> userName=ann12345 userEmail=a@b bugDescription=crash "
        // with a trailing space; null fields appear as "null".
        StringBuilder sb = new StringBuilder("appVersion=");
        sb.append(CallsAutoresponderApplication.getVersionName(this));
        sb.append(" userName=");
        sb.append(debugUserName);
        sb.append(" userEmail=");
        sb.append(debugUserEmail);
        sb.append(" bugDescription=");
        sb.append(bugDescription);
        sb.append(" ");
        String msg = sb.toString();

        Logger2.logDebug("Start Debug Mode", msg);
        ((BugReportViewModel) bugReportViewModel.getValue()).sendReport("bug", msg);

        // Refreshes the debug controls from the updated preference.
        updateDebugUi();

        // Dismisses any earlier snackbar so the new confirmation replaces it instead of queuing
        // behind it.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.debug_turned_on, Snackbar.LENGTH_LONG);
        snackbar.show();

        // Clears the inputs so the next session does not append a second suffix to an old name.
        debugUserName = null;
        debugUserEmail = null;
        bugDescription = null;
    }

    /**
     * Turns debug mode off: clears "db_server_log", syncs Logger2's flag, runs the
     * "turn_off_debug" job and hides the debug controls.
     */
    public final void stopDebugMode() {
        if (settings != null) {
            settings.putBoolean("db_server_log", false, true);
        }

        SettingsHandler handler = Logger2.settingsHandler;
        Properties bugLog = AppConfig.properties;
        // Logger2 keeps its own copy of the flag, so it is reread from Logger2's settings handler
        // right after the preference is cleared.
        Logger2.dbServerLog = handler.prefs.getBoolean("db_server_log", false);

        // The turn-off work is handed to StatusHandlerJob through StatusHandlerUtils.runJob rather
        // than done on this screen.
        Intent intent = new Intent(this, StatusHandlerJob.class);
        intent.setAction("turn_off_debug");
        StatusHandlerUtils.runJob(this, intent, false);

        snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.debug_turned_off, Snackbar.LENGTH_LONG);
        snackbar.show();

        updateDebugUi();
    }

    /**
     * Dialog id 43 opens the debug input dialog and id 81 starts debug mode directly; any other id
     * is ignored.
     */
    @Override
    public final void doNegativeClick(int id) {
        if (id != 43) {
            if (id != 81) return;
            startDebugMode();
            return;
        }
        showDebugModeDialog();
    }

    @Override
    public final void doNeutraleClick(int requestCode, boolean isRequestCode) {
    }

    /**
     * Acts only on dialog id 81: on API 26+ it creates the "debug_channel" notification channel
     * and then opens that channel's settings, while older versions open the app's details
     * settings.
     */
    @Override
    public final void doPositiveClick(int id, boolean isRequestCode) {
        Logger2.logValue(id, "doPositiveClick id=", "About");

        if (id == 81) {
            NotificationHandler notificationHandler = NotificationHandler.sharedLock.getNotificationHandler(this);
            int sdkInt = Build.VERSION.SDK_INT;
            // Notification channels exist only from API 26, so both channel creation and the
            // channel-settings intent are limited to it.
            if (sdkInt >= 26) {
                Logger2.logDebug("NotificationHandler", "createDebugNotificationChannel");
                notificationHandler.createNotificationChannel(R.string.debug_notification_channel, 2, "debug_channel");
            }

            try {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
                if (sdkInt >= 26) {
                    intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                    intent.putExtra("android.provider.extra.CHANNEL_ID", "debug_channel");
                }
                // Started with request code 16; a device with no matching settings screen throws
                // ActivityNotFoundException, which is only logged.
                startActivityForResult(intent, 16);
            } catch (ActivityNotFoundException e) {
                Logger2.logError("About", "showChannelNotificationSettingsScreen ActivityNotFoundException=" + e.getMessage());
            }
        }
    }

    /**
     * Combines the job with the main dispatcher, so coroutines launched in this scope run on the
     * main thread and end when the job is cancelled.
     */
    @Override
    public final CoroutineContext getCoroutineContext() {
        Job currentJob = job;
        if (currentJob != null) {
            MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
            return currentJob.plus(dispatcher);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The job is created before super.onCreate so the coroutine context is available to
        // anything launched during setup.
        job = JobKt.Job(null);
        super.onCreate(savedInstanceState);
        settings = SettingsHandler.getInstance(this);

        // Obtains the analytics instance so it is initialized; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);
        handler = new Handler();
        retryCount = 7;


        // Views are looked up one by one; requiredIdIndex holds the id of the required view being
        // checked so the exception at the end can name it.
        View inflatedView = getLayoutInflater().inflate(R.layout.about, null, false);
        int requiredIdIndex = R.id.about_image;
        ImageView imagView = (ImageView) ViewBindings.findChildViewById(inflatedView, R.id.about_image);
        if (imagView != null) {


            requiredIdIndex = R.id.about_version;
            TextView versionTV = (TextView) ViewBindings.findChildViewById(inflatedView, R.id.about_version);
            if (versionTV != null) {
                requiredIdIndex = R.id.about_version_number;
                TextView versionText = (TextView) ViewBindings.findChildViewById(inflatedView, R.id.about_version_number);
                if (versionText != null) {
                    // Bottom buttons, the debug turn-off button, send-log button, progress bar,
                    // drawer list, progress text and toolbar are optional: they are looked up
                    // without a null check and never change requiredIdIndex.
                    LinearLayout bottomButtons = (LinearLayout) ViewBindings.findChildViewById(inflatedView, R.id.bottom_buttons);


                    requiredIdIndex = R.id.btn_cancel;
                    Button cancelButton = (Button) ViewBindings.findChildViewById(inflatedView, R.id.btn_cancel);
                    if (cancelButton != null) {

                        Button debugTurnOffButton = (Button) ViewBindings.findChildViewById(inflatedView, R.id.btn_debug_turn_off);

                        requiredIdIndex = R.id.btn_flash_log_to_file;
                        Button flashLogButton = (Button) ViewBindings.findChildViewById(inflatedView, R.id.btn_flash_log_to_file);
                        if (flashLogButton != null) {
                            Button sendLogButton = (Button) ViewBindings.findChildViewById(inflatedView, R.id.btn_send_log);

                            requiredIdIndex = R.id.btn_visit_web;
                            Button visitWebButton = (Button) ViewBindings.findChildViewById(inflatedView, R.id.btn_visit_web);
                            if (visitWebButton != null) {

                                requiredIdIndex = R.id.debug_layout;
                                LinearLayout debugLayout = (LinearLayout) ViewBindings.findChildViewById(inflatedView, R.id.debug_layout);
                                if (debugLayout != null) {
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflatedView, R.id.determinateBar);
                                    ExpandableListView drawer_layout = (ExpandableListView) ViewBindings.findChildViewById(inflatedView, R.id.left_drawer);
                                    TextView progressBarText = (TextView) ViewBindings.findChildViewById(inflatedView, R.id.progressBarText);
                                    ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(inflatedView, R.id.scrl);
                                    if (scroll != null) {
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(inflatedView, R.id.toolbar);


                                        // Only part of the looked-up views go into the binding;
                                        // bottomButtons, debugTurnOffButton, drawer_layout and
                                        // scroll are discarded after the check.
                                        binding = new StateHolder2();
                                        binding.versionText = versionText;
                                        binding.cancelButton = cancelButton;
                                        binding.flashLogButton = flashLogButton;
                                        binding.sendLogButton = sendLogButton;
                                        binding.visitWebButton = visitWebButton;
                                        binding.debugLayout = debugLayout;
                                        binding.progressBar = progressBar;
                                        binding.progressText = progressBarText;
                                        binding.toolbar = toolbar;

                                        // The content view is set only once every required view
                                        // was found.
                                        setContentView(inflatedView);

                                        Logger2.logDebug("About", "onCreate");

                                        StateHolder2 b = binding;
                                        if (b == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((TextView) b.versionText).setText((CallsAutoresponderApplication.getVersionName(this)));
                                        companyUrl = getResources().getString(R.string.our_company_url);


                                        Properties bugLog = AppConfig.properties;
                                        // The "show_links" preference falls back to the SHOW_LINKS
                                        // property from AppConfig; when false the visit-website
                                        // button is hidden.
                                        boolean defaultValue = AppConfig.getBooleanProperty("SHOW_LINKS");
                                        SettingsHandler settings = SettingsHandler.getInstance(this);
                                        String key = "show_links";
                                        if (!settings.prefs.getBoolean(key, defaultValue)) {
                                            b = binding;
                                            if (b == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }

                                            ((Button) b.visitWebButton).setVisibility(View.GONE);
                                        }

                                        b = binding;
                                        if (b == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        // Uses the layout toolbar as the action bar, titled with
                                        // the app label and with the home arrow enabled;
                                        // onOptionsItemSelected handles that arrow.
                                        setSupportActionBar((Toolbar) b.toolbar);
                                        ActionBar supportActionBar = getSupportActionBar();
                                        if (supportActionBar != null) {
                                            supportActionBar.setTitle(getResources().getString(R.string.app_label));
                                        }

                                        supportActionBar = getSupportActionBar();
                                        if (supportActionBar != null) {
                                            supportActionBar.setDisplayHomeAsUpEnabled(true);
                                        }

                                        supportActionBar = getSupportActionBar();
                                        if (supportActionBar != null) {
                                            supportActionBar.setHomeButtonEnabled(true);
                                        }

                                        b = binding;
                                        if (b == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        // The toolbar is optional, so the navigation icon tint is
                                        // applied only when both the toolbar and its icon exist.
                                        Toolbar navigationToolbar = (Toolbar) b.toolbar;
                                        Drawable drawable1;
                                        if (navigationToolbar != null) {
                                            drawable1 = navigationToolbar.getNavigationIcon();
                                        } else {
                                            drawable1 = null;
                                        }
                                        if (drawable1 != null) {

                                            drawable1.setTint(getResources().getColor(R.color.white));
                                        }

                                        b = binding;
                                        if (b == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((TextView) b.versionText).setOnClickListener(new AboutClickListener(this, 1));

                                        b = binding;
                                        if (b == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((Button) b.cancelButton).setOnClickListener(new AboutClickListener(this, 2));

                                        b = binding;
                                        if (b == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((Button) b.visitWebButton).setOnClickListener(new AboutClickListener(this, 3));

                                        // Called only now because it dereferences binding.
                                        updateDebugUi();

                                        // Observers are tied to this activity's lifecycle;
                                        // StateChangeHandler selector 0 reacts to debugState and
                                        // selector 1 to the bug report result, and getValue here
                                        // creates both view models.
                                        Observer observer = new StateChangeHandler(this, 0);
                                        ((AboutViewModel) aboutViewModel.getValue()).debugState.observe(this, observer);

                                        Observer observer2 = new StateChangeHandler(this, 1);
                                        ((BugReportViewModel) bugReportViewModel.getValue()).reportResult.observe(this, observer2);

                                        return;
                                    }
                                    // Reached when the scroll view is missing; falls through to
                                    // the exception with that id.
                                    requiredIdIndex = R.id.scrl;


                                }


                            }

                        }
                    }
                }
            }

        }
        // Reached only when a required view is missing; the message names its resource, e.g.
        // "Missing required view with ID: <package>:id/btn_cancel".
        throw new NullPointerException("Missing required view with ID: ".concat(inflatedView.getResources().getResourceName(requiredIdIndex)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen; the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger2.logDebug("About", "onRequestPermissionsResult requestCode=" + requestCode);
        // Request 111 is the log-file permission: if the first result is granted (0 is
        // PERMISSION_GRANTED) the file picker opens, while a denial or empty result does nothing;
        // every other code goes to the superclass.
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                createLogFile();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The log file's outcome (R.string.flash_log_sucess or flash_log_error), shown from any thread. */
    public static void showResultMessage(int messageId) {
        // Uses the application context and posts to the main looper so a Toast can be shown when
        // called from a background thread or with no activity.
        Context context = CallsAutoresponderApplication.getContext();
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, messageId, Toast.LENGTH_LONG).show());
    }

    /**
     * Opens the system create-document picker for a text file named after the app title; the
     * chosen location is delivered to ActivityResultHandler with selector 1 via
     * createFileLauncher.
     */
    public final void createLogFile() {
        Logger2.logError("About", "createFile ");
        Uri pickerInitialUri = Uri.parse(Environment.DIRECTORY_DOWNLOADS);
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("text/txt");
        // A null app title gives an empty prefix, so the suggested name is just ".txt".
        String fileTitleStr = CallsAutoresponderApplication.appTitle;
        if (fileTitleStr == null) {
            fileTitleStr = "";
        }
        intent.putExtra("android.intent.extra.TITLE", fileTitleStr.concat(".txt"));
        // The initial picker location is sent only on API 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            intent.putExtra("android.provider.extra.INITIAL_URI", pickerInitialUri);
        }
        this.createFileLauncher.launch(intent);
    }
}
