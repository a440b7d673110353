/*
 * Shows the full list of reports, with no profile or run filter, and lets the user select entries
 * for deletion or export them as a CSV file. onCreate inflates and verifies the layout, configures
 * the toolbar and adapter, observes ReportListViewModel's items and the LogExporter export result,
 * and registers a back-press handler last. The Job created there backs getCoroutineContext and is
 * cancelled in onDestroy, so coroutines launched in this scope end with the screen. The static
 * turnDeleteMode toggles the delete and select-all buttons, and createFile launches the document
 * picker whose result goes to ReportExportCallback.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.Properties;
import java.util.concurrent.CancellationException;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.zalneren.callsautoresponder.viewmodel.ReportListViewModel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import unnamed.AppConfig;
import unnamed.BackPressHandler;
import unnamed.ListClickListener;
import unnamed.LogExporter;
import unnamed.ErrorReporter;
import unnamed.Logger2;
import unnamed.ReportExportCallback;
import unnamed.ReportsAdapter;
import unnamed.ReportsBinding;
import unnamed.ReportsListCallback;
import unnamed.ResultSupplier;
import unnamed.SettingsHandler;
import unnamed.ToolbarBinding;

/**
 * Its coroutine scope pairs the Job from onCreate with the main dispatcher.
 */
public final class ReportsList extends BaseActivity implements CoroutineScope {
    public static final int DEFAULT_STATE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_ID = 0;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreate only after all four required child views are found; reads before that throw
     * UninitializedPropertyAccessException.
     */
    public ReportsBinding binding;
    /**
     * Both view models are created lazily from this activity's ViewModelStore on first getValue(),
     * with the ResultSupplier instances as factory producers.
     */
    public final ViewModelLazy viewModel;
    public final ViewModelLazy sharedViewModel;
    /**
     * Created in onCreate and cancelled in onDestroy; getCoroutineContext throws while it is still
     * null.
     */
    public Job job;
    /**
     * Nulled in onDestroy; every other use checks for null first.
     */
    public ReportsAdapter adapter;
    /**
     * Mirrors whether the delete and select-all buttons are visible.
     */
    public boolean deleteMode;
    /**
     * Supplies createFile's file name; while null, String.valueOf yields "null" and the file is
     * titled "null.csv".
     */
    public EditText fileNameField;
    public final ActivityResultLauncher exportLauncher;

    public ReportsList() {
        super();
        ResultSupplier resultSupplier = new ResultSupplier(26);
        this.viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(ReportListViewModel.class),
                this::getViewModelStore,
                resultSupplier,
                this::getDefaultViewModelCreationExtras
        );
        ResultSupplier resultSupplier2 = new ResultSupplier(27);
        this.sharedViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(LogExporter.class),
                this::getViewModelStore,
                resultSupplier2,
                this::getDefaultViewModelCreationExtras
        );
        // The launcher is registered while the activity is being constructed, as
        // registerForActivityResult requires registration before the activity starts.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ReportExportCallback multiResultCallback = new ReportExportCallback(this, 9);
        this.exportLauncher = (ActivityResultLauncher) registerForActivityResult(contract, multiResultCallback);
    }

    /**
     * Static form taking the screen as a parameter; list.getClass() is a null check, so a null
     * list throws NullPointerException before anything changes.
     */
    public static final void turnDeleteMode(ReportsList list, boolean enabled) {
        list.getClass();
        Logger2.log("ReportsList", "turnDeleteMode " + enabled);
        list.deleteMode = enabled;
        ReportsBinding reportsBinding = list.binding;
        if (reportsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView ivDelete = (ImageView) reportsBinding.toolbarBinding.deleteButton;
        // With 0 as View.VISIBLE and 8 as View.GONE, enabled=true shows both buttons and false
        // removes them from layout.
        ivDelete.setVisibility(enabled ? 0 : 8);
        reportsBinding = list.binding;
        if (reportsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imageView = (ImageView) reportsBinding.toolbarBinding.selectAllButton;
        imageView.setVisibility(enabled ? 0 : 8);
        // Leaving delete mode forgets every selection and rebinds all rows, so rows no longer show
        // as selected; entering it keeps selectedKeys as they are.
        if (!list.deleteMode) {
            ReportsAdapter reportsAdapter = list.adapter;
            if (reportsAdapter != null) {
                reportsAdapter.selectedKeys.clear();
            }
            RecyclerView.Adapter baseAdapter = list.adapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a CREATE_DOCUMENT intent for an openable text/csv file titled with the field's text
     * plus ".csv", e.g. "sent" becomes "sent.csv", and hands it to exportLauncher, whose result is
     * handled by ReportExportCallback.
     */
    public final void createFile() {
        EditText editText = this.fileNameField;
        String fileName = String.valueOf(editText != null ? editText.getText() : null);
        Logger2.log("ReportsList", "createFile ".concat(fileName));
        // DIRECTORY_DOWNLOADS is a plain folder name, so the parsed Uri is relative; it is passed
        // as the initial-location hint only on SDK 29 and above.
        Uri uri = Uri.parse(Environment.DIRECTORY_DOWNLOADS);
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("text/csv");
        intent.putExtra("android.intent.extra.TITLE", fileName.concat(".csv"));
        if (Build.VERSION.SDK_INT >= 29) {
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
        this.exportLauncher.launch(intent);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Without onCreate having set job this throws UninitializedPropertyAccessException;
        // afterwards it returns job plus Dispatchers.getMain(), so launched work runs on the main
        // thread and is cancelled with job.
        Job currentJob = this.job;
        if (currentJob == null) {
            Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        }
        return currentJob.plus(Dispatchers.getMain());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before the views so the scope is usable for the rest of onCreate; a new Job is
        // made on every onCreate.
        this.job = JobKt.Job(null);
        Logger2.log("ReportsList", "onCreate");

        View inflate = getLayoutInflater().inflate(R.layout.report_list, null, false);
        // i tracks the id being looked up; a null lookup drops through to the failure line with
        // that id, e.g. a missing toolbar reports R.id.toolbar.
        int i = R.id.export_btn;
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(inflate, R.id.export_btn);
        if (extendedFloatingActionButton != null) {
            i = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.progressBar);
            if (progressBar != null) {
                i = R.id.report_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.report_list);
                if (recyclerView != null) {
                    i = R.id.toolbar;
                    View viewFinder = ViewBindings.findChildViewById(inflate, R.id.toolbar);
                    if (viewFinder != null) {
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(viewFinder);
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        this.binding = new ReportsBinding(
                                root,
                                extendedFloatingActionButton,
                                progressBar,
                                recyclerView,
                                toolbarBinding
                        );
                        setContentView(root);

                        ReportsBinding reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Toolbar toolbar = (Toolbar) reportsBinding.toolbarBinding.toolbar;
                        setSupportActionBar(toolbar);
                        // getSupportActionBar is read after setSupportActionBar and null-checked
                        // before each of the title, up-button and home settings.
                        ActionBar supportActionBar = getSupportActionBar();
                        if (supportActionBar != null) {
                            supportActionBar.setTitle(getResources().getString(R.string.sent_list_title));
                        }
                        supportActionBar = getSupportActionBar();
                        if (supportActionBar != null) {
                            supportActionBar.setDisplayHomeAsUpEnabled(true);
                        }
                        supportActionBar = getSupportActionBar();
                        if (supportActionBar != null) {
                            supportActionBar.setDisplayShowHomeEnabled(true);
                        }

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Toolbar toolbar2 = (Toolbar) reportsBinding.toolbarBinding.toolbar;
                        // The up icon is tinted white when the toolbar has one; a null icon skips
                        // the tint.
                        Drawable navigationIcon = toolbar2.getNavigationIcon();
                        if (navigationIcon != null) {
                            navigationIcon.setTint(getResources().getColor(R.color.white));
                        }

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Delete and select-all buttons start hidden, consistent with deleteMode
                        // being false, and only turnDeleteMode shows them.
                        ImageView imageView = (ImageView) reportsBinding.toolbarBinding.deleteButton;
                        imageView.setVisibility(8);

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ImageView imageView2 = (ImageView) reportsBinding.toolbarBinding.selectAllButton;
                        imageView2.setVisibility(8);

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ImageView imageView3 = (ImageView) reportsBinding.toolbarBinding.deleteButton;
                        // Each ListClickListener gets this screen plus a different int: 1 for
                        // delete, 2 for select all, 0 for export.
                        imageView3.setOnClickListener(new ListClickListener(this, 1));

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ImageView imageView4 = (ImageView) reportsBinding.toolbarBinding.selectAllButton;
                        imageView4.setOnClickListener(new ListClickListener(this, 2));

                        this.deleteMode = false;
                        ReportsAdapter reportsAdapter = new ReportsAdapter(
                                this,
                                this
                        );
                        this.adapter = reportsAdapter;
                        // Stable ids help the RecyclerView keep track of rows across the full-list
                        // notifyDataSetChanged calls made in onResume and turnDeleteMode.
                        reportsAdapter.setHasStableIds(true);

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        reportsBinding.reportList.setAdapter(this.adapter);

                        // getValue() builds the view model on first access; LiveData observed with
                        // this owner only delivers while the activity is started and unregisters
                        // on destroy.
                        LiveData liveData = ((ReportListViewModel) this.viewModel.getValue()).getItems();
                        Observer observer0 = new ReportsListCallback(this, 0);
                        liveData.observe(this, observer0);

                        LiveData liveData2 = ((LogExporter) this.sharedViewModel.getValue()).exportResult;
                        Observer observer1 = new ReportsListCallback(this, 1);
                        liveData2.observe(this, observer1);

                        Properties properties = AppConfig.properties;
                        SettingsHandler settingsHandler = SettingsHandler.getInstance(this);
                        boolean booleanProperty = AppConfig.getBooleanProperty("HAS_IMPORT_EXPORT");
                        // The stored "has_import_export" preference wins over the
                        // HAS_IMPORT_EXPORT config property, which only supplies the default when
                        // no preference is stored.
                        boolean importExportEnabled = settingsHandler.prefs.getBoolean("has_import_export", booleanProperty);
                        reportsBinding = this.binding;
                        if (importExportEnabled) {
                            if (reportsBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            reportsBinding.exportBtn.setOnClickListener(new ListClickListener(this, 0));
                        } else {
                            if (reportsBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Hidden with GONE when import and export is off, so no export
                            // listener is attached.
                            reportsBinding.exportBtn.setVisibility(8);
                        }

                        // Registered last with this activity as lifecycle owner, so the
                        // BackPressHandler is only active while the activity is started and is
                        // removed on destroy.
                        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 3));
                        return;
                    }
                }
            }
        }
        // Reached only if a required view is missing; binding stays null and the message names the
        // id in i.
        ErrorReporter.fail("Missing required view with ID: " + inflate.getResources().getResourceName(i));
    }

    @Override
    public final void onDestroy() {
        // The adapter is dropped first, making the null-guarded adapter code in turnDeleteMode and
        // onResume do nothing afterwards.
        this.adapter = null;
        Job currentJob = this.job;
        if (currentJob != null) {
            // Cancelling with a null cause cancels every coroutine running under this screen's
            // scope; the null check covers job never having been created.
            currentJob.cancel((CancellationException) null);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // getClass() doubles as a null check on item.
        item.getClass();
        // Up navigation closes this screen; super still receives the item and decides the return
        // value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissions.getClass();
        grantResults.getClass();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.log("ReportsList", "onRequestPermissionsResult requestCode=" + requestCode);
        // Export proceeds only for request code 19 with a non-empty grantResults whose first entry
        // is 0, PackageManager.PERMISSION_GRANTED; an interrupted request gives an empty array and
        // does nothing.
        if (requestCode == 19) {
            boolean empty = grantResults.length == 0;
            if (!empty && grantResults[0] == 0) {
                createFile();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.log("ReportsList", "onResume: clear -> list initialization");
        ReportsAdapter reportsAdapter = this.adapter;
        // Emptying the adapter before initialization keeps rows from a previous visit off screen
        // while the view model is initialized again.
        if (reportsAdapter != null) {
            reportsAdapter.items.clear();
            reportsAdapter.notifyDataSetChanged();
        }

        ReportListViewModel viewModel = (ReportListViewModel) this.viewModel.getValue();
        // No profile or run filter is passed, unlike the detail screen.
        viewModel.initialization();
    }
}
