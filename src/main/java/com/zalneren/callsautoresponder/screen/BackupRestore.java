/*
 * Runs the restore screen. onCreate binds the backup_restore layout, shows the search panel and
 * watches the view model's search state. BaseAccountActivity then calls onAccountCredentialReady,
 * which hands the credential to DbBackupViewModel. Depending on restoreBackupFound, it either
 * starts a backup search behind the please-wait panel, or, once the needed runtime permissions are
 * held, switches to the restoring panel and starts the restore. Permission answers for request
 * code 24 resume that same restore path, and showMessage and showRestoringLayout choose which
 * bound panel is visible.
 */
package com.zalneren.callsautoresponder.screen;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalneren.callsautoresponder.ui.HorizontalDottedProgress;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.zalneren.callsautoresponder.viewmodel.DbBackupViewModel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import unnamed.ClickListener;
import unnamed.DataConverter;
import unnamed.Logger2;
import unnamed.RestoreBinding;
import unnamed.ResultSupplier;
import unnamed.SettingsHandler;
import unnamed.StorageRequest;
import unnamed.BackupRestoreObserver;

public final class BackupRestore extends BaseAccountActivity implements CoroutineScope {
    /**
     * Formats as day/month/year with 24-hour time. The pattern is fixed to Locale.US so the output
     * does not follow the device locale. It is one shared static SimpleDateFormat, which holds
     * internal state between calls.
     */
    public static final SimpleDateFormat DATE_FORMAT;
    /**
     * Permissions checked before restoring below API 29: contacts plus external storage write.
     * From API 29 on, CONTACTS_PERMISSIONS is used instead.
     */
    public static final String[] STORAGE_PERMISSIONS;
    public static final String[] CONTACTS_PERMISSIONS;
    /**
     * Parent job of this coroutine scope, created in onCreate. getCoroutineContext reads it, so it
     * must not be called earlier.
     */
    public Job job;
    public RestoreBinding binding;
    public SettingsHandler backupHelper;
    /**
     * Selects the branch in onAccountCredentialReady. False means a backup still has to be
     * searched for; true means one was found and the restore should run.
     */
    public boolean restoreBackupFound;
    /**
     * Resolves DbBackupViewModel lazily from this activity's ViewModelStore on the first getValue,
     * using the factory producer built in the constructor. Later reads return the same instance.
     */
    public final ViewModelLazy<DbBackupViewModel> viewModel$delegate;

    public BackupRestore() {
        ResultSupplier factoryProducer = new ResultSupplier(2);
        viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(DbBackupViewModel.class),
                this::getViewModelStore, factoryProducer, this::getDefaultViewModelCreationExtras);
    }

    @Override
    public final String[] getRequiredPermissions() {
        // Supplies the restore permission set to BaseAccountActivity, not the backup set that
        // BackupStore returns.
        return BaseAccountActivity.RESTORE_PERMISSIONS;
    }

    @Override
    public final void onAccountCredentialReady(StorageRequest credential) {
        Logger2.info("BackupRestore", "onAccountCredentialReady restoreBackupFound=" + this.restoreBackupFound + " mCredential=" + credential);
        // The credential is stored before branching, so both searchAppData and restoreAppData use
        // the account that was just resolved.
        this.getViewModel().setCredential(credential);
        // No backup found yet. Only the please-wait panel is shown and the search starts; its
        // result comes back through the searchState observer registered in onCreate.
        if (!this.restoreBackupFound) {
            DataConverter.show((RelativeLayout) this.binding.pleaseWait);
            DataConverter.hide((ScrollView) this.binding.searchBackup, (ScrollView) this.binding.backupInfo,
                    (LinearLayout) this.binding.restoreButtons, (LinearLayout) this.binding.loading);
            DbBackupViewModel viewModel = this.getViewModel();
            viewModel.searchAppData();
        } else {
            // Below API 29, writing to shared external storage still needs WRITE_EXTERNAL_STORAGE,
            // so the longer list is checked. From 29 on, only contacts access is required.
            final String[] permissions = Build.VERSION.SDK_INT < 29 ? BackupRestore.STORAGE_PERMISSIONS : BackupRestore.CONTACTS_PERMISSIONS;
            Logger2.debug("BackupRestore", "isHasPermissions");
            ArrayList<String> missingPermissions = new ArrayList<>();
            for (String permission : permissions) {
                // 0 is PackageManager.PERMISSION_GRANTED, so any other value marks the permission
                // as still missing.
                if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                    Logger2.debug("BackupRestore", "addRequestPermissionIfNeeded for ".concat(permission));
                    missingPermissions.add(permission);
                }
            }
            // Example: on API 28 with contacts granted but storage not, the list holds only
            // WRITE_EXTERNAL_STORAGE. That one permission is requested, and the restore waits for
            // the answer instead of running now.
            if (!missingPermissions.isEmpty()) {
                // the result arrives in onRequestPermissionsResult with request code 24
                ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[0]), 24);
                return;
            }
            // Everything is already granted, so the progress panel is shown before the restore
            // starts.
            this.showRestoringLayout();
            DbBackupViewModel viewModel = this.getViewModel();
            viewModel.restoreAppData();
        }
    }

    public final DbBackupViewModel getViewModel() {
        return (DbBackupViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Switches to the result panel: backupInfo and restoreButtons become visible, and the search,
     * please-wait and progress panels are hidden. The message text and the skip-button label come
     * from the given string resources, and the restore button takes buttonVisibility, a View
     * visibility constant.
     */
    public final void showMessage(final int messageId, final int buttonTextId, final int buttonVisibility) {
        DataConverter.show((ScrollView) this.binding.backupInfo, (LinearLayout) this.binding.restoreButtons);
        DataConverter.hide((ScrollView) this.binding.searchBackup, (RelativeLayout) this.binding.pleaseWait,
                (LinearLayout) this.binding.loading, (ScrollView) this.binding.loadingInfo);
        ((Button) this.binding.btnRestore).setVisibility(buttonVisibility);
        ((TextView) this.binding.backupMessage).setText(messageId);
        ((Button) this.binding.btnSkip).setText(buttonTextId);
    }

    /**
     * Leaves only the restore progress panels (loadingInfo and loading) visible and hides the
     * search, result, button and please-wait panels.
     */
    public final void showRestoringLayout() {
        DataConverter.show((ScrollView) this.binding.loadingInfo, (LinearLayout) this.binding.loading);
        DataConverter.hide((ScrollView) this.binding.searchBackup, (ScrollView) this.binding.backupInfo,
                (LinearLayout) this.binding.restoreButtons, (RelativeLayout) this.binding.pleaseWait,
                (LinearLayout) this.binding.restoreButtons);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Combines the activity's job with the main dispatcher. Coroutines launched on this scope
        // therefore run on the UI thread, with that job as their parent.
        return this.job.plus(Dispatchers.getMain());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info("BackupRestore", "onCreate");
        // The job must exist before anything is launched on this scope, because
        // getCoroutineContext reads it.
        this.job = JobKt.Job(null);
        this.backupHelper = SettingsHandler.getInstance(this);
        // Observing with this activity as lifecycle owner means updates are delivered only while
        // it is active, and the observer is removed when it is destroyed.
        LiveData restoreResult = this.getViewModel().getSearchState();
        BackupRestoreObserver callback = new BackupRestoreObserver(this);
        restoreResult.observe(this, callback::invoke);
        // The layout is inflated without a parent. Its LinearLayout root becomes the content view
        // only after every required child has been found.
        View view = this.getLayoutInflater().inflate(R.layout.backup_restore, null, false);
        int id = R.id.backup_found_title;
        // Each step stores the id it is about to look up before checking it. If any child is
        // absent, control falls through to the throw with that view's id. Example: a layout
        // lacking backup_info throws naming backup_info.
        if ((TextView) ViewBindings.findChildViewById(view, R.id.backup_found_title) != null) {
            id = R.id.backup_info;
            ScrollView backupInfo = (ScrollView) ViewBindings.findChildViewById(view, R.id.backup_info);
            if (backupInfo != null) {
                id = R.id.backup_message;
                TextView backupMessage = (TextView) ViewBindings.findChildViewById(view, R.id.backup_message);
                if (backupMessage != null) {
                    id = R.id.backup_size;
                    TextView backupSize = (TextView) ViewBindings.findChildViewById(view, R.id.backup_size);
                    if (backupSize != null) {
                        id = R.id.backup_time;
                        TextView backupTime = (TextView) ViewBindings.findChildViewById(view, R.id.backup_time);
                        if (backupTime != null) {
                            id = R.id.btn_restore;
                            Button btnRestore = (Button) ViewBindings.findChildViewById(view, R.id.btn_restore);
                            if (btnRestore != null) {
                                id = R.id.btn_skip;
                                Button btnSkip = (Button) ViewBindings.findChildViewById(view, R.id.btn_skip);
                                if (btnSkip != null) {
                                    id = R.id.dots_progress;
                                    if ((HorizontalDottedProgress) ViewBindings.findChildViewById(view, R.id.dots_progress) != null) {
                                        id = R.id.loading;
                                        LinearLayout loading = (LinearLayout) ViewBindings.findChildViewById(view, R.id.loading);
                                        if (loading != null) {
                                            id = R.id.loading_info;
                                            ScrollView loadingInfo = (ScrollView) ViewBindings.findChildViewById(view, R.id.loading_info);
                                            if (loadingInfo != null) {
                                                id = R.id.loadingProgressBar;
                                                if ((ProgressBar) ViewBindings.findChildViewById(view, R.id.loadingProgressBar) != null) {
                                                    id = R.id.please_wait;
                                                    RelativeLayout pleaseWait = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.please_wait);
                                                    if (pleaseWait != null) {
                                                        id = R.id.restore_buttons;
                                                        LinearLayout restoreButtons = (LinearLayout) ViewBindings.findChildViewById(view, R.id.restore_buttons);
                                                        if (restoreButtons != null) {
                                                            id = R.id.search_backup;
                                                            ScrollView searchBackup = (ScrollView) ViewBindings.findChildViewById(view, R.id.search_backup);
                                                            if (searchBackup != null) {
                                                                id = R.id.toolbar;
                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                if (toolbar != null) {
                                                                    LinearLayout root = (LinearLayout) view;
                                                                    // The binding is filled field by field. Views that
                                                                    // are only checked for presence (the title, the dots
                                                                    // and the progress bar) are not stored.
                                                                    RestoreBinding restoreBinding = new RestoreBinding(0);
                                                                    restoreBinding.backupInfo = backupInfo;
                                                                    restoreBinding.backupMessage = backupMessage;
                                                                    restoreBinding.backupSize = backupSize;
                                                                    restoreBinding.backupTime = backupTime;
                                                                    restoreBinding.btnRestore = btnRestore;
                                                                    restoreBinding.btnSkip = btnSkip;
                                                                    restoreBinding.loading = loading;
                                                                    restoreBinding.loadingInfo = loadingInfo;
                                                                    restoreBinding.pleaseWait = pleaseWait;
                                                                    restoreBinding.restoreButtons = restoreButtons;
                                                                    restoreBinding.searchBackup = searchBackup;
                                                                    restoreBinding.toolbar = toolbar;
                                                                    this.binding = restoreBinding;
                                                                    this.setContentView(root);
                                                                    this.setSupportActionBar((Toolbar) this.binding.toolbar);
                                                                    final ActionBar actionBar = this.getSupportActionBar();
                                                                    if (actionBar != null) {
                                                                        actionBar.setTitle(this.getResources().getString(R.string.app_name));
                                                                    }
                                                                    // Initial state: the search panel and buttons are
                                                                    // visible, everything else is hidden, and the
                                                                    // restore button is relabeled as a search button.
                                                                    DataConverter.show((ScrollView) this.binding.searchBackup, (LinearLayout) this.binding.restoreButtons);
                                                                    DataConverter.hide((ScrollView) this.binding.loadingInfo, (ScrollView) this.binding.backupInfo,
                                                                            (LinearLayout) this.binding.loading, (RelativeLayout) this.binding.pleaseWait);
                                                                    ((Button) this.binding.btnRestore).setText(R.string.btn_search);
                                                                    ((Button) this.binding.btnSkip).setOnClickListener(new ClickListener(this, 0));
                                                                    ((Button) this.binding.btnRestore).setOnClickListener(new ClickListener(this, 1));
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing. getResourceName turns the numeric id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        Logger2.debug("BackupRestore", "onRequestPermissionsResult requestCode=" + requestCode);
        // 24 matches the permission request made in onAccountCredentialReady. Any other code is
        // passed to the base class.
        if (requestCode == 24) {
            // An empty result array means the permission request was interrupted, so nothing is
            // started.
            if (grantResults.length != 0) {
                boolean status = true;
                // Every entry must be 0 (granted). A single denial leaves status false, and the
                // restore does not run.
                for (int result : grantResults) {
                    if (result != 0) {
                        status = false;
                    }
                }

                Logger2.info("BackupRestore", "isAllPermissionsGranted " + status);
                if (status) {
                    showRestoringLayout();
                    DbBackupViewModel viewModel = getViewModel();
                    viewModel.restoreAppData();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    static {
        DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
        STORAGE_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_EXTERNAL_STORAGE"};
        CONTACTS_PERMISSIONS = new String[]{"android.permission.READ_CONTACTS"};
    }
}
