/*
 * Shows the report entries for one profile and run, taken from the intent's "profile_id" and
 * "run_id" extras, and lets the user select entries for deletion or export them as a CSV file.
 * onCreate inflates and checks the layout, wires the toolbar, adapter and two LiveData observers,
 * and creates the Job behind getCoroutineContext, so no other method may touch binding or the
 * scope before it has run. Each onResume empties the adapter and asks ReportDetailListViewModel to
 * initialize again with the stored ids. turnDeleteMode switches the toolbar's delete and
 * select-all buttons, and createFile starts the document picker whose result returns through
 * exportLauncher.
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

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.zalneren.callsautoresponder.viewmodel.ReportDetailListViewModel;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import unnamed.ScreenBackAction;
import unnamed.AppConfig;
import unnamed.DetailClickListener;
import unnamed.LogExporter;
import unnamed.ErrorReporter;
import unnamed.Logger2;
import unnamed.ReportExportCallback;
import unnamed.ReportsAdapter;
import unnamed.ReportsBinding;
import unnamed.ReportsDetailCallback;
import unnamed.ResultSupplier;
import unnamed.SettingsHandler;
import unnamed.ToolbarBinding;

/**
 * Acts as its own CoroutineScope: coroutines launched in it run on the main dispatcher under the
 * Job created in onCreate.
 */
public final class ReportsDetailList extends BaseActivity implements CoroutineScope {
    public static final int DEFAULT_STATE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int DEFAULT_ID = 0;
    public static final int REPORT_MODE = 0;
    /**
     * Assigned once in onCreate after every required child view is found; every later read checks
     * it and throws UninitializedPropertyAccessException while it is still null.
     */
    public ReportsBinding binding;
    /**
     * Resolved lazily on the first getValue(), from this activity's ViewModelStore, with the
     * ResultSupplier as factory producer; the first call happens in onCreate, after
     * super.onCreate.
     */
    public final ViewModelLazy viewModel;
    public final ViewModelLazy sharedViewModel;
    public Job job;
    /**
     * Created in onCreate and set to null in onDestroy, which is why turnDeleteMode and onResume
     * null-check it before use.
     */
    public ReportsAdapter adapter;
    /**
     * True while the toolbar's delete and select-all buttons are shown; onCreate starts it as
     * false to match the buttons it hides.
     */
    public boolean deleteMode;
    /**
     * Read with runId from the "profile_id" and "run_id" intent extras in onCreate, defaulting to
     * 0 when absent, and passed to the view model on every resume.
     */
    public int profileId;
    public int runId;
    /**
     * Source of the export file name in createFile; if it is null the text becomes "null", giving
     * "null.csv".
     */
    public EditText fileNameField;
    /**
     * Receives the result of the CREATE_DOCUMENT intent built in createFile.
     */
    public final ActivityResultLauncher exportLauncher;

    public ReportsDetailList() {
        super();
        ResultSupplier resultSupplier = new ResultSupplier(24);
        this.viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(ReportDetailListViewModel.class),
                this::getViewModelStore,
                resultSupplier,
                this::getDefaultViewModelCreationExtras
        );
        ResultSupplier resultSupplier2 = new ResultSupplier(25);
        this.sharedViewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(LogExporter.class),
                this::getViewModelStore,
                resultSupplier2,
                this::getDefaultViewModelCreationExtras
        );
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why the launcher is created in the constructor rather than on demand in createFile.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ReportExportCallback callback = new ReportExportCallback(this, 8);
        this.exportLauncher = (ActivityResultLauncher) registerForActivityResult(contract, callback);
    }

    /**
     * Turning delete mode off also clears the adapter's selected keys and redraws every row, so no
     * selection survives into the next time the mode is entered; turning it on changes only the
     * flag and the two buttons.
     */
    public final void turnDeleteMode(boolean enabled) {
        Logger2.log("ReportsDetailList", "turnDeleteMode " + enabled);
        this.deleteMode = enabled;
        ReportsBinding reportsBinding = this.binding;
        if (reportsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView imageView = (ImageView) reportsBinding.toolbarBinding.deleteButton;
        int i = 8;
        // 0 is View.VISIBLE and 8 is View.GONE, so both buttons are shown only while enabled is
        // true and take no layout space otherwise.
        imageView.setVisibility(enabled ? 0 : 8);
        ReportsBinding reportsBinding2 = this.binding;
        if (reportsBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ImageView) reportsBinding2.toolbarBinding.selectAllButton).setVisibility(enabled ? 0 : i);
        if (!this.deleteMode) {
            ReportsAdapter reportsAdapter = this.adapter;
            if (reportsAdapter != null) {
                reportsAdapter.selectedKeys.clear();
            }
            // notifyDataSetChanged rebinds all rows, needed because clearing selectedKeys alone
            // does not tell the RecyclerView that any row must be redrawn.
            RecyclerView.Adapter baseAdapter = this.adapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Throws UninitializedPropertyAccessException if called before onCreate has created job;
        // otherwise the scope's work is tied to job and runs on the main thread.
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
        this.job = JobKt.Job(null);
        // getIntExtra falls back to 0 for a missing extra, e.g. an intent carrying only
        // profile_id=5 yields profileId=5 and runId=0.
        this.profileId = getIntent().getIntExtra("profile_id", 0);
        this.runId = getIntent().getIntExtra("run_id", 0);
        Logger2.log("ReportsDetailList", "onCreate profileId=" + profileId + " runId=" + runId);

        View view = getLayoutInflater().inflate(R.layout.report_details_list, null, false);
        // i always holds the id currently being looked up, so when a lookup returns null the chain
        // falls through to the final line with that id; e.g. a layout without a progress bar
        // reports R.id.progressBar's resource name.
        int i = R.id.export_btn;
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(view, R.id.export_btn);
        if (button != null) {
            i = R.id.progressBar;
            ProgressBar bar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
            if (bar != null) {
                i = R.id.report_list;
                RecyclerView reportList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.report_list);
                if (reportList != null) {
                    i = R.id.toolbar;
                    View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbarView != null) {
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                        ConstraintLayout layout = (ConstraintLayout) view;
                        ReportsBinding viewFinder = new ReportsBinding(
                                layout,
                                button,
                                bar,
                                reportList,
                                toolbarBinding
                        );
                        this.binding = viewFinder;
                        setContentView(layout);

                        ReportsBinding reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Toolbar toolbar = (Toolbar) reportsBinding.toolbarBinding.toolbar;
                        setSupportActionBar(toolbar);
                        // Each action bar call is null-checked because getSupportActionBar may
                        // return null even after the toolbar is installed.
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
                        // Tinted only after the up button is enabled above; a null navigation icon
                        // skips the tint.
                        Drawable navigationIcon = toolbar2.getNavigationIcon();
                        if (navigationIcon != null) {
                            navigationIcon.setTint(getResources().getColor(R.color.white));
                        }

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Both buttons start hidden to match deleteMode being false;
                        // turnDeleteMode is what shows them.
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
                        imageView = (ImageView) reportsBinding.toolbarBinding.deleteButton;
                        // The listener's int argument differs per button (1 for delete, 2 for
                        // select all, 0 for export below) while all receive this activity.
                        imageView.setOnClickListener(new DetailClickListener(this, 1));

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        imageView2 = (ImageView) reportsBinding.toolbarBinding.selectAllButton;
                        imageView2.setOnClickListener(new DetailClickListener(this, 2));

                        // Registered with this activity as lifecycle owner, so the callback is
                        // active only while the activity is started and is removed when it is
                        // destroyed; every back press runs a new ScreenBackAction for this screen.
                        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, callback -> { new ScreenBackAction(this, 13).invoke(); return Unit.INSTANCE; });

                        this.deleteMode = false;
                        ReportsAdapter reportsAdapter = new ReportsAdapter(
                                this,
                                this
                        );
                        this.adapter = reportsAdapter;
                        // Stable ids let the RecyclerView keep row identity across the full
                        // notifyDataSetChanged calls used in onResume and turnDeleteMode.
                        reportsAdapter.setHasStableIds(true);

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RecyclerView recyclerView = reportsBinding.reportList;
                        recyclerView.setAdapter(this.adapter);

                        // getValue() creates the view model on first use; observing with this
                        // activity as owner delivers values only while the activity is at least
                        // started and drops the observer on destroy.
                        LiveData liveData = ((ReportDetailListViewModel) this.viewModel.getValue()).getState();
                        Observer observer1 = new ReportsDetailCallback(this, 0);
                        liveData.observe(this, observer1);

                        LiveData liveData2 = ((LogExporter) this.sharedViewModel.getValue()).exportResult;
                        Observer observer2 = new ReportsDetailCallback(this, 1);
                        liveData2.observe(this, observer2);

                        Properties properties = AppConfig.properties;
                        SettingsHandler settingsHandler = SettingsHandler.getInstance(this);
                        // The HAS_IMPORT_EXPORT config property is only the default: a stored
                        // "has_import_export" preference overrides it, e.g. property true with
                        // preference false hides the button.
                        boolean hasImportExport = AppConfig.getBooleanProperty("HAS_IMPORT_EXPORT");
                        boolean importExportEnabled = settingsHandler.prefs.getBoolean("has_import_export", hasImportExport);
                        reportsBinding = this.binding;
                        if (importExportEnabled) {
                            if (reportsBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            reportsBinding.exportBtn.setOnClickListener(new DetailClickListener(this, 0));
                        } else {
                            if (reportsBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            reportsBinding.exportBtn.setVisibility(8);
                        }
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four required views is missing; i names the first missing
        // one, and binding stays null.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        // Dropping the adapter turns the null-checked adapter steps in turnDeleteMode and onResume
        // into no-ops for any late call.
        this.adapter = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // getClass() serves as a null check, so a null menuItem throws NullPointerException.
        menuItem.getClass();
        // The home (up) item finishes the screen, yet the item is still passed to super and its
        // return value used.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissions.getClass();
        grantResults.getClass();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.log("ReportsDetailList", "onRequestPermissionsResult requestCode=" + requestCode);
        // Only request code 19 leads to export; grantResults can be empty when the request is
        // interrupted, so the length is tested before reading index 0, and 0 equals
        // PackageManager.PERMISSION_GRANTED.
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
        // Clearing and notifying before initialization means rows from an earlier visit are not
        // shown while initialization is requested again with the same profileId and runId.
        ReportsAdapter reportsAdapter = this.adapter;
        if (reportsAdapter != null) {
            reportsAdapter.items.clear();
            reportsAdapter.notifyDataSetChanged();
        }

        ReportDetailListViewModel viewModel = (ReportDetailListViewModel) this.viewModel.getValue();
        Integer profile = this.profileId;
        Integer run = this.runId;
        viewModel.initialization(profile, run);
    }

    /**
     * Opens the system create-document picker for a CSV file named from fileNameField plus ".csv",
     * e.g. "calls" becomes "calls.csv"; the chosen location reaches ReportExportCallback through
     * exportLauncher.
     */
    public final void createFile() {
        EditText editText = this.fileNameField;
        String fileName = String.valueOf(editText != null ? editText.getText() : null);
        Logger2.log("ReportsDetailList", "createFile ".concat(fileName));
        // Environment.DIRECTORY_DOWNLOADS is a directory name, parsed here into a relative Uri
        // used only as the picker's initial-location hint, and only on SDK 29 and above.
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

    public static final int EMPTY_RESULT = 0;
}
