/*
 * Runs the backup screen. onCreate binds the backup_store layout inside a drawer, hides the upload
 * progress, wires the backup button and watches the view model's store state. When
 * BaseAccountActivity delivers a credential, onAccountCredentialReady checks storage permission on
 * older API levels, then shows the uploading panel and calls storeAppData. Account-picker and
 * follow-up activity results (codes 1000 and 1001) lead to startBackup, while permission denials
 * end in showError, which turns the button into a close button.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalneren.callsautoresponder.ui.HorizontalDottedProgress;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.List;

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
import unnamed.ActivityRequestBinding;
import unnamed.ClickHandler;
import unnamed.DataConverter;
import unnamed.Logger2;
import unnamed.ResultSupplier;
import unnamed.StorageRequest;
import unnamed.BackupStoreObserver;

public final class BackupStore extends BaseAccountActivity implements CoroutineScope {
    public static final int NONE;
    public ActivityRequestBinding binding;
    public Job job;
    /**
     * Set to true in onPermissionsDenied, alongside showing the no-permissions message.
     */
    public boolean permissionDenied;
    /**
     * Resolved lazily from this activity's own ViewModelStore on the first getValue, using the
     * factory producer built in the constructor. This instance is therefore separate from the one
     * held by BackupRestore.
     */
    public final ViewModelLazy<DbBackupViewModel> viewModel$delegate;
    public boolean uploadPending;

    public BackupStore() {
        ResultSupplier factoryProducer = new ResultSupplier(3);
        viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(DbBackupViewModel.class),
                this::getViewModelStore, factoryProducer, this::getDefaultViewModelCreationExtras);
    }

    @Override
    public final String[] getRequiredPermissions() {
        // Supplies the backup permission set rather than the restore set.
        return BaseAccountActivity.BACKUP_PERMISSIONS;
    }

    @Override
    public final void onAccountCredentialReady(StorageRequest credential) {
        Logger2.debug("BackupStore", "onAccountCredentialReady mCredential=" + credential);

        // WRITE_EXTERNAL_STORAGE is required only below API 29. If it is missing, it is requested
        // with code 23, and the upload does not start in this call.
        if (Build.VERSION.SDK_INT < 29
                && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            Logger2.debug("BackupStore", "requestPermissions PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_FOR_BACKUP");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 23);
            return;
        }
        Logger2.info("BackupStore", "showUploading");
        // The upload panel replaces the backup button while storeAppData runs, so the button
        // cannot be pressed again meanwhile.
        DataConverter.show((LinearLayout) binding.uploading);
        DataConverter.hide((Button) binding.btnBackup);
        ((DbBackupViewModel) viewModel$delegate.getValue()).setCredential(credential);
        // The credential is set just before storing, so storeAppData uses this account.
        DbBackupViewModel viewModel = (DbBackupViewModel) viewModel$delegate.getValue();
        viewModel.storeAppData();
    }

    /**
     * Error state: the description shows the given string resource, the upload panel is hidden,
     * and the backup button reappears labeled as close.
     */
    public final void showError(int messageRes) {
        DataConverter.show((TextView) binding.backupDescription, (Button) binding.btnBackup);
        DataConverter.hide((LinearLayout) binding.uploading);
        ((TextView) binding.backupDescription).setText(messageRes);
        ((Button) binding.btnBackup).setText(R.string.btn_close);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // Combines the job created in onCreate with the UI-thread dispatcher.
        return job.plus(Dispatchers.getMain());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 returns the chosen account. Request 1001 with RESULT_OK (-1) calls
        // startBackup directly. Any other code goes to the base class, and non-OK results for 1000
        // or 1001 are ignored.
        Logger2.info("BackupStore", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // 1000 is the account picker request
        if (requestCode != 1000) {
            if (requestCode != 1001) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            if (resultCode == -1) {
                startBackup();
                return;
            }
        } else {
            String extras = data == null ? "null" : "" + data.getExtras();
            Logger2.info("BackupStore", "REQUEST_ACCOUNT_PICKER data=" + data + " getExtras=" + extras);
            // The pick is accepted only when the result is RESULT_OK and carries extras. The
            // account name is read from the "authAccount" extra.
            if (resultCode == -1 && data != null && data.getExtras() != null) {
                String accountName = data.getStringExtra("authAccount");
                Logger2.info("BackupStore", "accountName=" + accountName);
                if (accountName != null) {
                    // The name is saved in this activity's private preferences (mode 0) under
                    // "accountName", then set on the inherited credential before the backup
                    // starts.
                    SharedPreferences.Editor editor = getPreferences(0).edit();
                    editor.putString("accountName", accountName);
                    editor.apply();
                    credential.setAccountName(accountName);
                    startBackup();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info("BackupStore", "onCreate");
        this.job = JobKt.Job(null);
        // Store-state updates are delivered to BackupStoreObserver only while this activity is
        // active.
        LiveData backupResult = ((DbBackupViewModel) viewModel$delegate.getValue()).getStoreState();
        BackupStoreObserver callback = new BackupStoreObserver(this);
        backupResult.observe(this, callback::invoke);
        View view = this.getLayoutInflater().inflate(R.layout.backup_store, null, false);
        // id tracks the view currently being looked up, so the final throw names the first missing
        // child.
        int id = R.id.backup_description;
        TextView backupDescription = (TextView) ViewBindings.findChildViewById(view, R.id.backup_description);
        if (backupDescription != null) {
            id = R.id.btn_backup;
            Button btnBackup = (Button) ViewBindings.findChildViewById(view, R.id.btn_backup);
            if (btnBackup != null) {
                id = R.id.dots_progress;
                if ((HorizontalDottedProgress) ViewBindings.findChildViewById(view, R.id.dots_progress) != null) {
                    // The layout's root is a DrawerLayout. The drawer list and the dots view are
                    // only checked for presence.
                    DrawerLayout root = (DrawerLayout) view;
                    id = R.id.left_drawer;
                    if ((ExpandableListView) ViewBindings.findChildViewById(view, R.id.left_drawer) != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (toolbar != null) {
                            id = R.id.uploading;
                            LinearLayout uploading = (LinearLayout) ViewBindings.findChildViewById(view, R.id.uploading);
                            if (uploading != null) {
                                this.binding = new ActivityRequestBinding(root, backupDescription, btnBackup, toolbar, uploading, 1);
                                this.setContentView(root);
                                this.setSupportActionBar((Toolbar) this.binding.toolbar);
                                final ActionBar actionBar = this.getSupportActionBar();
                                if (actionBar != null) {
                                    actionBar.setTitle(R.string.app_backup);
                                    actionBar.setDisplayHomeAsUpEnabled(true);
                                    actionBar.setHomeButtonEnabled(true);
                                    Drawable navigationIcon = ((Toolbar) this.binding.toolbar).getNavigationIcon();
                                    if (navigationIcon != null) {
                                        // Tints the up arrow white. getNavigationIcon returns null
                                        // when the toolbar has no icon, which the check above
                                        // handles.
                                        navigationIcon.setTint(this.getResources().getColor(R.color.white));
                                    }
                                }

                                // visibility Gone
                                ((LinearLayout) this.binding.uploading).setVisibility(8);
                                ((Button) this.binding.btnBackup).setOnClickListener(new ClickHandler(this, 0));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is absent from backup_store.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        // The base handling runs first; then the denial is recorded and the error message is
        // shown.
        super.onPermissionsDenied(requestCode, perms);
        Logger2.logValue(requestCode, "onPermissionsDenied requestCode=", "BackupStore");
        this.permissionDenied = true;
        this.showError(R.string.backup_no_permissions_error);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button closes this screen. The item is still passed to the base class
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    static {
        NONE = 0;
    }
}
