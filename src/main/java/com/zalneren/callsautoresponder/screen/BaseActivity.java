/*
 * Base screen that the app's activities extend. onCreate sets up shared state (preferences, dialog
 * manager, handler, locale) and then calls initScreen, which by default runs initialize. Only when
 * initScreen returns true does it register back-button handling and show any pending debug-mode
 * warning. initToolbar can add a delete-mode bar whose buttons edit selectedItems and toggle
 * setDeleteMode, and every change ends in onSelectionChanged, which reloads the list through
 * reQuery and requery. The class also routes dialog clicks, permission results and the sign-in
 * result, re-shows a progress dialog across stop and start, and shows snackbar text stored in
 * preferences.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.firebase.ui.auth.IdpResponse;
import com.zalneren.smsautoreplytextmessagepro.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.callsautoresponder.callreceiver.DebugModeSettings;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDialogFragment;
import unnamed.DialogClickListener;
import unnamed.DialogManager;
import unnamed.LocaleHelper;
import unnamed.Logger2;
import unnamed.PermissionToggleListener;
import unnamed.ProgressDialogFragment;
import unnamed.SettingsHandler;

public abstract class BaseActivity extends AppCompatActivity implements DialogClickListener {

    private static final String TAG = "BaseActivity";
    /**
     * Checked in onActivityResult only when the earlier resultCode -11 branch does not match.
     */
    private static final int LOGIN_REQUEST_CODE = 101;

    /**
     * Permission name lists for subclasses to request; several of them hold identical contents.
     */
    public static String[] contactsAndStoragePermissions = {
            "android.permission.READ_CONTACTS",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    public static String[] contactPermission = {
            "android.permission.READ_CONTACTS"
    };
    public static String[] contactPermissionOnly = {
            "android.permission.READ_CONTACTS"
    };
    public static String[] contactsAndReadStoragePermissions = {
            "android.permission.READ_CONTACTS",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    public static String[] contactPermissionBackup = {
            "android.permission.READ_CONTACTS"
    };
    public static String[] contactsAndWriteStoragePermissions = {
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    public static String[] contactPermissionLegacy = {
            "android.permission.READ_CONTACTS"
    };

    public ActionBar actionBar;
    public DialogManager dialogManager;
    public ProgressDialogFragment progressDialog;
    /**
     * Set to true in onStop whenever a progress dialog exists, and read in onStart to show that
     * dialog again.
     */
    public boolean progressPending = false;
    public int pendingCount = 0;

    /**
     * Set by showTooltip and dismissed in onPause if it is still showing.
     */
    public PopupWindow popupWindow;
    /**
     * Looked up inside the toolbar by initToolbar; initDeleteViews uses it without a null check.
     */
    public ImageView turnDeleteOnButton;

    /**
     * These three arrays are filled from string-array resources each time initToolbar finds a
     * toolbar.
     */
    public String[] helpSubMenu;
    public String[] helpSubMenuLinks;
    public String[] helpTypes;

    public Context appContext;
    public SettingsHandler prefs;
    public View rootView;
    public Handler handler;
    /**
     * Set to true in onCreate before initScreen runs.
     */
    public boolean initialized;

    public InputMethodManager inputMethodManager;

    public View deleteButtonsView;
    public Button deleteButton, cancelButton, selectAllButton, unselectAllButton;
    public boolean deleteMode; // if true delete buttons are visible.
    /**
     * Raw list that holds Long item ids. initDeleteViews creates it, the delete-bar buttons clear
     * it, and onDestroy sets it to null.
     */
    public ArrayList selectedItems;
    /**
     * Reference to this activity, set in onCreate and cleared in onDestroy.
     */
    public AppCompatActivity activity;

    /**
     * Static wrapper used by the delayed runnable in onResume.
     */
    public static void showSnackbarFor(BaseActivity activity, String string, int duration) {
        activity.showSnackbar(string, duration);
    }

    /**
     * Returns true for an empty array. For example, results {GRANTED, DENIED} give false, because
     * one non-granted entry clears the flag and nothing sets it back.
     */
    public boolean isAllPermissionsGranted(int[] grantResults) {
        boolean permissionsOK = true;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                permissionsOK = false;
            }
        }
        Logger2.debug(TAG, "isAllPermissionsGranted " + permissionsOK);
        return permissionsOK;
    }

    /**
     * Every literal "%s" in the message is replaced by the app name. The close click comes back to
     * doPositiveClick or doNegativeClick with id 79, which neither acts on.
     */
    public void showNoPermissionsDialog() {
        final int dialogId = 79;
        String app_name = getString(R.string.app_name);
        String msg = getString(com.zalneren.smsautoreplytextmessagepro.R.string.no_permissions_for_activate_profile).replace("%s", app_name);
        ConfirmDialogFragment dialog = ConfirmDialogFragment.Companion.withMessage(dialogId, com.zalneren.smsautoreplytextmessagepro.R.string.error, msg, com.zalneren.smsautoreplytextmessagepro.R.string.btn_close, -1);
        dialog.setListener(this).show(getSupportFragmentManager(), "alertdialog");
    }

    /**
     * Runs 200 ms after request code 10 comes back with every permission granted.
     */
    public void onPermissionsGranted() {
        // subclasses can override this method
    }

    /**
     * Called from setDeleteMode only when the mode actually flips.
     */
    public void onDeleteModeChanged(boolean isOn) {
    }

    /*
        If this method returns true the selection is cleared and delete mode is turned off
     */
    public boolean canDeleteItems() {
        return true;
    }

    /*
        Called after the selection or the delete mode changes.
     */
    public void onSelectionChanged() {
        // The default reloads the list through reQuery, which calls requery.
        reQuery();
    }

    public final void showSnackbar(String string, int duration) {
        // Anchored to the activity's content view, so it needs a content view to be set.
        Snackbar.make(findViewById(android.R.id.content), string, duration).show();
    }

    public void showErrorDialog(int dialogId, int titleId, int textId) {
        // A single close button; the click is routed back to this activity's DialogClickListener
        // methods.
        ConfirmDialogFragment.Companion.withOneButton(dialogId, titleId, textId, com.zalneren.smsautoreplytextmessagepro.R.string.btn_close).setListener(this).show(getSupportFragmentManager(), "alertdialog");
    }

    /**
     * Override this method to return the ids added by "select all".
     **/
    public List getSelectableItemIds() {
        // Select all does nothing when this returns null or an empty list. The ids are iterated as
        // Long values.
        return null;
    }

    public boolean initScreen(Bundle savedInstanceState) {
        // The result decides whether onCreate goes on to register the back callback and show the
        // debug dialogs.
        return initialize(savedInstanceState);
    }

    public final void initToolbarWithTitle(int titleId, String title, boolean isBackButton, boolean isDeleteButtons) {
        final boolean isHelpMenu = true;
        // Always passes true for the help-menu flag.
        initToolbar(titleId, title, isBackButton, isDeleteButtons, isHelpMenu);
    }

    /**
     * Does nothing when the layout has no R.id.toolbar view.
     */
    public void initToolbar(int titleId, String title, boolean isBackButton, boolean isDeleteButtons, boolean isHelpMenu) {
        Logger2.info(TAG, "initToolBar");
        Toolbar toolbar = findViewById(com.zalneren.smsautoreplytextmessagepro.R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            if (titleId > 0) {
                // When both a title id and a title are given, the title text wins because it is
                // set afterwards. For example, titleId 5 and title "X" end up showing "X".
                actionBar.setTitle(titleId);
            }
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title);
            }
            if (isBackButton) {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getSupportActionBar().setDisplayShowHomeEnabled(true);

                    // Tints the up arrow that the action bar just enabled white.
                    Drawable upArrow = toolbar.getNavigationIcon();
                    if (upArrow != null) {
                        upArrow.setTint(getResources().getColor(com.zalneren.smsautoreplytextmessagepro.R.color.white));
                    }
                }
            }
            // Looked up before initDeleteViews or hideDeleteViews runs, because both of them use
            // this button.
            turnDeleteOnButton = toolbar.findViewById(com.zalneren.smsautoreplytextmessagepro.R.id.turn_delete_on);
            if (isDeleteButtons) {
                initDeleteViews();
            } else {
                hideDeleteViews();
            }
            helpSubMenu = getResources().getStringArray(com.zalneren.smsautoreplytextmessagepro.R.array.help_sub_menu);
            helpSubMenuLinks = getResources().getStringArray(com.zalneren.smsautoreplytextmessagepro.R.array.help_sub_menu_links);
            helpTypes = getResources().getStringArray(com.zalneren.smsautoreplytextmessagepro.R.array.help_type);
        }

    }

    public void initToolbarSimple(int titleId, boolean isBackButton, boolean isDeleteButtons) {
        initToolbarWithTitle(titleId, null, isBackButton, isDeleteButtons);
    }

    /**
     * Both lookups are null-checked, so screens without delete views can call this.
     */
    public void hideDeleteViews() {
        deleteButtonsView = findViewById(com.zalneren.smsautoreplytextmessagepro.R.id.delete_buttons_view);
        if (deleteButtonsView != null) {
            deleteButtonsView.setVisibility(View.GONE);
        }
        if (turnDeleteOnButton != null) {
            turnDeleteOnButton.setVisibility(View.GONE);
        }
    }

    /**
     * Requires the delete bar, its four buttons and turnDeleteOnButton to be in the layout. Each
     * call starts a fresh, empty selection.
     */
    public void initDeleteViews() {
        selectedItems = new ArrayList();
        deleteButtonsView = findViewById(com.zalneren.smsautoreplytextmessagepro.R.id.delete_buttons_view);
        deleteButton = findViewById(com.zalneren.smsautoreplytextmessagepro.R.id.delete_btn);
        cancelButton = findViewById(com.zalneren.smsautoreplytextmessagepro.R.id.cancel_btn);
        selectAllButton = findViewById(com.zalneren.smsautoreplytextmessagepro.R.id.select_all_btn);
        unselectAllButton = findViewById(com.zalneren.smsautoreplytextmessagepro.R.id.unselect_all_btn);

        // Delete mode starts off: the bar is hidden and only the toolbar's turn-on button shows.
        deleteButtonsView.setVisibility(View.GONE);
        turnDeleteOnButton.setVisibility(View.VISIBLE);

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Logger2.DEBUG) Logger2.info(TAG, "selectAllBtn.onClick");

                List ids = getSelectableItemIds();
                if (ids == null || ids.size() == 0) {
                    return;
                }

                // Merges the ids and skips duplicates. For example, selected [2] and ids [1,2,3]
                // give [2,1,3].
                if (selectedItems != null) {
                    for (Long id : (List<Long>) ids) {
                        if (!selectedItems.contains(id)) {
                            selectedItems.add(id);
                        }
                    }
                    onSelectionChanged();
                }
            }
        });

        unselectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Logger2.DEBUG) Logger2.info(TAG, "unselectAllBtn.onClick");
                // Clears the selection but stays in delete mode.
                selectedItems.clear();
                onSelectionChanged();
            }
        });

        turnDeleteOnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Logger2.DEBUG) Logger2.info(TAG, "turnDeleteOnBtn.onClick");
                setDeleteMode(true);
                onSelectionChanged();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Logger2.DEBUG) Logger2.info(TAG, "cancelBtn.onClick");
                // Clears the selection and leaves delete mode without deleting anything.
                selectedItems.clear();
                setDeleteMode(false);
                onSelectionChanged();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Logger2.DEBUG) Logger2.info(TAG, "deleteBtn.onClick");
                // With nothing selected this only leaves delete mode. Otherwise canDeleteItems
                // decides, and on false the selection and mode stay, though the list is still
                // reloaded.
                if (selectedItems.isEmpty()) {
                    setDeleteMode(false);
                } else {
                    if (canDeleteItems()) {
                        selectedItems.clear();
                        setDeleteMode(false);
                    }
                }
                onSelectionChanged();
            }
        });
    }

    /**
     * Needs initDeleteViews to have run, since deleteButtonsView is used without a null check.
     */
    public void setDeleteMode(boolean isDeleteMode) {
        if (Logger2.DEBUG) {
            Logger2.info(TAG, "turnDeleteMode isOn=" + isDeleteMode);
        }

        // A repeated value is ignored, so onDeleteModeChanged never fires twice for the same mode.
        if (deleteMode != isDeleteMode) {
            deleteMode = isDeleteMode;
            deleteButtonsView.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
            onDeleteModeChanged(isDeleteMode);
        }
    }

    @Override
    public void doNegativeClick(int dialogId) {
        Logger2.info(TAG, "doNegativeClick id=" + dialogId);
    }

    @Override
    public void doNeutraleClick(int dialogId, boolean checked) {
    }

    @Override
    public void doPositiveClick(int dialogId, boolean checked) {
        Logger2.info(TAG, "doPositiveClick id=" + dialogId);
        // Id 34 is the debug warning that onCreate shows; the positive click on any other dialog
        // id does nothing here.
        if (dialogId != 34) {
            return;
        }
        // Debug mode warning dialog: turn debug mode off
        DebugModeSettings.setDebugMode(false, this);
        Snackbar.make(findViewById(android.R.id.content), com.zalneren.smsautoreplytextmessagepro.R.string.debug_turned_off, Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.info(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Checked before the request code, so a -11 result with data is handled here whatever the
        // request was. The snackbar shows only for a resource id greater than zero.
        if (resultCode == -11 && data != null) {
            // the calling screen sends back the Snackbar message resId
            int snackBarResId = data.getIntExtra("snackbarStr", -1);
            if (snackBarResId > 0) {
                android.view.View rootView = findViewById(android.R.id.content);
                Snackbar.make(rootView, snackBarResId, Snackbar.LENGTH_LONG).show();
            }
        } else if (requestCode == LOGIN_REQUEST_CODE) {
            Logger2.info(TAG, "Firebase Auth result received.");

            IdpResponse result = IdpResponse.fromResultIntent(data);
            // A null response counts as one failed login in recordLoginError.
            if (result == null) {
                // Firebase Auth is canceled
                Logger2.info(TAG, "Firebase Auth response is NULL. Return.");
                recordLoginError();
                return;
            }
            Logger2.info(TAG, "Firebase Auth result =" + result.toString());

            if (resultCode == RESULT_OK) {
                // After RESULT_OK the current user is read without a null check.
                Logger2.info(TAG, "Firebase Auth User=" + FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                setUserLoggedIn();
            } else {
                // Sign in failed.
                Logger2.info(TAG, "Sign in failed.");
                recordLoginError();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // These fields are set before initScreen so that subclass set-up can use prefs,
        // dialogManager and handler.
        activity = this;
        appContext = this;
        initialized = true;
        Logger2.debug(TAG, "onCreate " + getClass().getSimpleName());
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        handler = new Handler();
        prefs = SettingsHandler.getInstance(appContext);
        dialogManager = new DialogManager(appContext);

        String language = CallsAutoresponderApplication.getApplicationLanguage();
        Logger2.info(TAG, "onCreate applicationLanguage=" + language);

        // The locale is applied before initScreen, so the layouts a subclass inflates there use
        // the chosen language.
        if (!TextUtils.isEmpty(language)) {
            // apply the application language to this activity
            LocaleHelper.setLocale(this, language);
        }

        if (initScreen(savedInstanceState)) {
            // Back first leaves delete mode and reloads the list. Only when delete mode is off
            // does it fall through to the default back behaviour.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Handle the back button event
                    if (deleteMode && !isFinishing()) {
                        setDeleteMode(false);
                        onSelectionChanged();
                    } else {
                        // Disabling this callback makes the dispatcher skip it and take the next
                        // handler or the default finish. Re-enabling it restores delete-mode
                        // handling if the activity stays.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                }
            };
            getOnBackPressedDispatcher().addCallback(this, callback);

            Logger2.info(TAG, "onCreate SHOW_DEBUG_LOG_TIME_DLG=" + prefs.getBoolean("show_long_debug_dialog", false));

            // The over-time dialog takes priority. If both flags are set, only that one shows, and
            // the long-debug flag stays set for the next onCreate. Each flag is cleared once its
            // dialog is shown.
            boolean debugOverTime = prefs.getBoolean("show_debug_over_time_dialog", false);
            if (debugOverTime) {
                Logger2.info(TAG, "show debug over time dialog");
                ConfirmDialogFragment.Companion.withOneButton(34, com.zalneren.smsautoreplytextmessagepro.R.string.warning, com.zalneren.smsautoreplytextmessagepro.R.string.debug_mode_overtime, com.zalneren.smsautoreplytextmessagepro.R.string.btn_close).setListener(this).show(getSupportFragmentManager(), "alertdialog");
                prefs.putBoolean("show_debug_over_time_dialog", false, true);
            } else {
                boolean showLongDialog = prefs.getBoolean("show_long_debug_dialog", false);
                if (showLongDialog) {
                    Logger2.info(TAG, "show debug dialog");
                    ConfirmDialogFragment.Companion.withTwoButtons(34, com.zalneren.smsautoreplytextmessagepro.R.string.warning, com.zalneren.smsautoreplytextmessagepro.R.string.debug_mode_time_warning, com.zalneren.smsautoreplytextmessagepro.R.string.btn_turn_off, com.zalneren.smsautoreplytextmessagepro.R.string.btn_cancel).setListener(this).show(getSupportFragmentManager(), "alertdialog");
                    prefs.putBoolean("show_long_debug_dialog", false, true);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the dialog manager and drops view, handler and self references. After this,
        // hideKeyboard and onResume's handler would find null fields.
        Logger2.info(TAG, "onDestroy this=" + this);
        progressDialog = null;
        inputMethodManager = null;
        handler = null;
        rootView = null;
        selectedItems = null;
        activity = null;
        if (dialogManager != null) {
            dialogManager.release();
        }
        dialogManager = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Dismisses a tooltip left open by showTooltip before the screen goes to the background.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger2.info(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
        // An empty result array, such as a cancelled request, does nothing. Any code other than 10
        // or 11 goes to the superclass.
        if (requestCode == 10) {
            if (grantResults.length > 0) {
                if (isAllPermissionsGranted(grantResults)) {
                    // A new Handler separate from the field; it delays onPermissionsGranted by 200
                    // ms.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onPermissionsGranted();
                        }
                    }, 200);
                } else {
                    showNoPermissionsDialog();
                }
            }
        } else if (requestCode == 11) {
            int len = grantResults.length;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger2.info(TAG, "onResume Setting Tracker screen name: " + getLocalClassName());

        // Stored text is shown 5000 ms after resume and then overwritten with an empty string, so
        // each message appears once.
        String snackbarText = prefs.getString("show_snackbar_string", null);
        if (!TextUtils.isEmpty(snackbarText)) {
            // Show the stored message a few seconds after the screen is resumed.
            final String finalText = snackbarText;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSnackbarFor(BaseActivity.this, finalText, Snackbar.LENGTH_LONG);
                }
            }, 5000);
            prefs.putString("show_snackbar_string", "", true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        FragmentManager fm;
        // Re-shows a progress dialog that onStop dismissed. hideProgress sets progressDialog to
        // null, so a finished task is not shown again.
        if (progressDialog != null) {
            if (progressPending) {
                fm = getSupportFragmentManager();
                progressDialog.show(fm, "progressbar_fragment");
            }
        }
    }

    @Override
    public void onStop() {
        if (progressDialog != null) {
            // dismiss can throw IllegalStateException after the state is saved; the exception is
            // ignored and progressPending makes onStart show the dialog again.
            try {
                progressDialog.dismiss();
            } catch (IllegalStateException e) {
                // ignore
            }

            // Show progress again when the activity is started.
            progressPending = true;
        }
        super.onStop();
    }

    /**
     * Reads the stored count, adds one and stores it again. The first two failures store 1 and 2;
     * the third stores 3 and marks the user logged in, and every later failure does the same.
     */
    public final void recordLoginError() {
        int errorCount = prefs.getInt(0, "fierbase_login_error_count");
        errorCount += 1;
        if (errorCount >= 3) {
            // after three failed attempts treat the user as logged in
            setUserLoggedIn();
        }
        prefs.putInt(errorCount, "fierbase_login_error_count");
    }

    public final void setUserLoggedIn() {
        // Stored under "user_login" with the same third argument true used by the other preference
        // writes.
        prefs.putBoolean("user_login", true, true);
    }

    // The list screens' delete mode over a ListView (SentList): rows with a checkbox, a requery
    // after each change, and a progress dialog that a background task updates.

    public android.app.ProgressDialog progressIndeterminateDialog;

    /** Reloads the screen's list; called when the selection or the delete mode changes. */
    protected void reQuery() {
        // Called by the base onSelectionChanged; it forwards to requery, which subclasses
        // override.
        requery();
    }

    /** Called when a row's checkbox is clicked in delete mode. */
    protected void setItemChecked(int position, boolean checkState) {
    }

    /** A list row with the checkbox that selects it in delete mode. */
    public class RowHolder {
        public android.widget.CheckBox deleteCheckBox;
        public View checkboxDelimiter;
        public int position;

        /** Ties the row's checkbox to setItemChecked. */
        public void bind(View row) {
            // The click handler reads position when it runs, so setupRow can update position on a
            // reused holder without binding again.
            deleteCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setItemChecked(position, deleteCheckBox.isChecked());
                }
            });
        }
    }

    /** Shows the row's checkbox only in delete mode; returns whether it shows. */
    public boolean setupRow(int position, RowHolder holder) {
        // Both deleteCheckBox and checkboxDelimiter must be set, since neither is null-checked.
        holder.position = position;
        int visibility = deleteMode ? View.VISIBLE : View.GONE;
        holder.deleteCheckBox.setVisibility(visibility);
        holder.checkboxDelimiter.setVisibility(visibility);
        return deleteMode;
    }

    /** A progress dialog with the given text; horizontal shows the percent given by setProgress. */
    public void showProgressDialog(int dialogId, int textId, boolean horizontal) {
        // Each call creates a new dialog and replaces the field's reference; the horizontal style
        // must be set before show.
        progressIndeterminateDialog = new android.app.ProgressDialog(this);
        progressIndeterminateDialog.setMessage(getString(textId));
        if (horizontal) {
            progressIndeterminateDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        }
        progressIndeterminateDialog.show();
    }

    /** Logs an analytics event (category, action, label). */
    public void trackEvent(String category, String action, String label) {
        // Builds a new wrapper around the Firebase Analytics instance on every call.
        unnamed.AnalyticsWrapper analytics = new unnamed.AnalyticsWrapper();
        analytics.analytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);
        analytics.logEvent(category, action, label);
    }

    // Members of the older list screens (EditContactList, ReplayStatusListsEditor, ListSelectedActivity)

    public Context context = this;

    /** The older screens' set-up, run by initScreen. */
    protected boolean initialize(Bundle savedInstanceState) {
        // The default set-up succeeds, so onCreate goes on with the back callback and debug
        // dialogs.
        return true;
    }

    /** A row's delete check box changed. */
    protected void checkDeleteItem(int position, boolean checked) {
    }

    /** Reloads the list (the older screens' name); run by reQuery. */
    protected void requery() {
    }

    public void hideKeyboard(IBinder windowToken) {
        // Uses the manager from onCreate; the 0 flag passes no hide options.
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    /** A short help text in a popup at the anchor view. */
    public void showTooltip(View anchor, int textId, View root) {
        // Keeps the popup in popupWindow so that onPause can dismiss it.
        popupWindow = PermissionToggleListener.showInfoPopup(getLayoutInflater(), anchor, textId, root);
    }

    /** Shows the progress dialog: style 1 a bar of percents, else a spinner; titleId -1 for no title. */
    public void showProgress(int style, int titleId) {
        // Kept in progressDialog so that onStop and onStart can hide the dialog and show it again.
        progressDialog = new ProgressDialogFragment();
        progressDialog.style = style;
        progressDialog.titleId = titleId;
        progressDialog.show(getSupportFragmentManager(), "progressbar_fragment");
    }

    /** Closes the progress dialog; may be called from a worker thread. */
    public void hideProgress() {
        // Posted to the UI thread so worker threads can call it. Dismissing allows state loss, so
        // it also works after the state is saved.
        runOnUiThread(() -> {
            if (progressDialog != null) {
                progressDialog.dismissAllowingStateLoss();
                progressDialog = null;
            }
        });
    }

    /**
     * Shows the row's delete check box in delete mode (returns true) and hands its changes to
     * checkDeleteItem; hides it otherwise.
     */
    public boolean initDeleteCheckBox(final int position, BaseViewHolder holder) {
        // Removes any listener left from an earlier bind, so a reused row never reports a change
        // under its old position. Outside delete mode the box stays without a listener.
        holder.checkBox.setOnCheckedChangeListener(null);
        int visibility = deleteMode ? View.VISIBLE : View.GONE;
        holder.checkBox.setVisibility(visibility);
        // The divider is optional, unlike the check box.
        if (holder.checkboxDelimiter != null) {
            holder.checkboxDelimiter.setVisibility(visibility);
        }
        if (deleteMode) {
            holder.checkBox.setOnCheckedChangeListener((button, checked) -> checkDeleteItem(position, checked));
        }
        return deleteMode;
    }

    /** Row holder of the older list screens: the delete check box and its divider. */
    public static class BaseViewHolder {
        public CheckBox checkBox;
        public View checkboxDelimiter;

        public void initViews(View view) {
            checkBox = view.findViewById(R.id.delete_id);
            checkboxDelimiter = view.findViewById(R.id.checkbox_delim);
        }
    }
}
