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

import unnamed.ActionDispatcher;
import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineDispatcher2;
import unnamed.DetailClickListener;
import unnamed.DetailStoreSupplier;
import unnamed.DispatcherHolder;
import unnamed.ErrorReporter;
import unnamed.JobFactory;
import unnamed.LazyViewModel;
import unnamed.LifecycleHelper;
import unnamed.LogExporter;
import unnamed.LogFormatter;
import unnamed.Logger2;
import unnamed.MultiResultCallback;
import unnamed.MultiStepContinuation;
import unnamed.ObserverAdapter;
import unnamed.RecyclerAdapterBase;
import unnamed.ReportsAdapter;
import unnamed.ReportsBinding;
import unnamed.ReportsDetailCallback;
import unnamed.ReportsDetailViewModel;
import unnamed.ResultSupplier;
import unnamed.RingerVolumeControl;
import unnamed.SettingsHandler;
import unnamed.ViewFinder;
import unnamed.ViewModelScope;
import unnamed.b00;
import unnamed.ev1;
import unnamed.h01;
import unnamed.h11;
import unnamed.l00;
import unnamed.ua0;
import unnamed.w3;
import unnamed.z3;
import unnamed.z71;

/**
 * Shows the reports for one profile and run, taken from the "profile_id" and "run_id" extras.
 * Offers a delete mode with select-all and a CSV export. Coroutines started through
 * getCoroutineContext are tied to the job created in onCreate.
 */
public final class ReportsDetailList extends BaseActivity implements l00 {
    public ReportsBinding binding;
    public final LazyViewModel viewModel;
    public final LazyViewModel sharedViewModel;
    public h11 job;
    public ReportsAdapter adapter;
    public boolean deleteMode;
    public int profileId;
    public int runId;
    public EditText fileNameField;
    /**
     * Built once per instance in the constructor; createFile hands it the document-creation
     * intent.
     */
    public final z3 exportLauncher;

    public ReportsDetailList() {
        super();
        ResultSupplier resultSupplier = new ResultSupplier(24);
        this.viewModel = new LazyViewModel(
                ev1.a(ReportsDetailViewModel.class),
                new DetailStoreSupplier(this, 0),
                resultSupplier,
                new DetailStoreSupplier(this, 1)
        );
        ResultSupplier resultSupplier2 = new ResultSupplier(25);
        this.sharedViewModel = new LazyViewModel(
                ev1.a(LogExporter.class),
                new DetailStoreSupplier(this, 2),
                resultSupplier2,
                new DetailStoreSupplier(this, 3)
        );
        w3 contract = new w3(2);
        MultiResultCallback callback = new MultiResultCallback(this, 8);
        this.exportLauncher = (z3) t(contract, callback);
    }

    /**
     * Shows the delete and select-all toolbar icons in delete mode and sets them to GONE (8)
     * otherwise. Leaving delete mode drops the current selection, so no item stays marked once the
     * icons are gone.
     */
    public final void turnDeleteMode(boolean enabled) {
        Logger2.log("ReportsDetailList", "turnDeleteMode " + enabled);
        this.deleteMode = enabled;
        // binding is only assigned in onCreate. Before that, this path ends in throw null, which
        // raises NullPointerException; every binding read below follows the same rule.
        ReportsBinding reportsBinding = this.binding;
        if (reportsBinding == null) {
            h01.C("binding");
            throw null;
        }
        ImageView imageView = (ImageView) reportsBinding.toolbarBinding.deleteIcon;
        int i = 8;
        imageView.setVisibility(enabled ? 0 : 8);
        ReportsBinding reportsBinding2 = this.binding;
        if (reportsBinding2 == null) {
            h01.C("binding");
            throw null;
        }
        ((ImageView) reportsBinding2.toolbarBinding.selectAllIcon).setVisibility(enabled ? 0 : i);
        // This reads the field just set, so it is the same as !enabled.
        if (!this.deleteMode) {
            ReportsAdapter reportsAdapter = this.adapter;
            // adapter is null after onDestroy; the checks let a late call skip the list work
            // instead of failing.
            if (reportsAdapter != null) {
                reportsAdapter.selectedItems.clear();
            }
            RecyclerAdapterBase baseAdapter = this.adapter;
            if (baseAdapter != null) {
                baseAdapter.e();
            }
        }
    }

    @Override
    public final b00 getCoroutineContext() {
        // job is created in onCreate, so calling this earlier throws.
        h11 currentJob = this.job;
        if (currentJob == null) {
            h01.C("job");
            throw null;
        }
        CoroutineDispatcher2 dispatcher = ua0.a;
        return CoroutineBuilders.r(currentJob, DispatcherHolder.a);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.job = JobFactory.a();
        // Both ids fall back to 0 when the extra is absent.
        this.profileId = getIntent().getIntExtra("profile_id", 0);
        this.runId = getIntent().getIntExtra("run_id", 0);
        Logger2.log("ReportsDetailList", "onCreate profileId=" + profileId + " runId=" + runId);

        View view = getLayoutInflater().inflate(R.layout.report_details_list, null, false);
        // i tracks the id being looked up. When the first missing view stops the chain, i still
        // holds that id, so the failure at the end names it. For example, a missing progress bar
        // gives a message with R.id.progressBar.
        int i = R.id.export_btn;
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) ViewFinder.p(view, R.id.export_btn);
        if (button != null) {
            i = R.id.progressBar;
            ProgressBar bar = (ProgressBar) ViewFinder.p(view, R.id.progressBar);
            if (bar != null) {
                i = R.id.report_list;
                RecyclerView reportList = (RecyclerView) ViewFinder.p(view, R.id.report_list);
                if (reportList != null) {
                    i = R.id.toolbar;
                    View toolbarView = ViewFinder.p(view, R.id.toolbar);
                    if (toolbarView != null) {
                        RingerVolumeControl toolbarBinding = RingerVolumeControl.bind(toolbarView);
                        ConstraintLayout layout = (ConstraintLayout) view;
                        ReportsBinding viewFinder = new ReportsBinding(
                                layout,
                                button,
                                bar,
                                reportList,
                                toolbarBinding
                        );
                        // Assigned before setContentView and before every binding read below, each
                        // of which would throw if it were still null.
                        this.binding = viewFinder;
                        setContentView(layout);

                        ReportsBinding reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            h01.C("binding");
                            throw null;
                        }
                        Toolbar toolbar = (Toolbar) reportsBinding.toolbarBinding.toolbar;
                        y(toolbar);
                        ViewFinder supportActionBar = x();
                        if (supportActionBar != null) {
                            supportActionBar.P(getResources().getString(R.string.sent_list_title));
                        }
                        supportActionBar = x();
                        if (supportActionBar != null) {
                            supportActionBar.I(true);
                        }
                        supportActionBar = x();
                        if (supportActionBar != null) {
                            supportActionBar.J();
                        }

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            h01.C("binding");
                            throw null;
                        }
                        Toolbar toolbar2 = (Toolbar) reportsBinding.toolbarBinding.toolbar;
                        Drawable navigationIcon = toolbar2.getNavigationIcon();
                        if (navigationIcon != null) {
                            navigationIcon.setTint(getResources().getColor(R.color.white));
                        }

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            h01.C("binding");
                            throw null;
                        }
                        // Both delete-mode icons start hidden, matching deleteMode = false set
                        // further down.
                        ImageView imageView = (ImageView) reportsBinding.toolbarBinding.deleteIcon;
                        imageView.setVisibility(8);

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            h01.C("binding");
                            throw null;
                        }
                        ImageView imageView2 = (ImageView) reportsBinding.toolbarBinding.selectAllIcon;
                        imageView2.setVisibility(8);

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            h01.C("binding");
                            throw null;
                        }
                        imageView = (ImageView) reportsBinding.toolbarBinding.deleteIcon;
                        imageView.setOnClickListener(new DetailClickListener(this, 1));

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            h01.C("binding");
                            throw null;
                        }
                        imageView2 = (ImageView) reportsBinding.toolbarBinding.selectAllIcon;
                        imageView2.setOnClickListener(new DetailClickListener(this, 2));

                        LifecycleHelper.register(this, new ActionDispatcher(this, 13));

                        this.deleteMode = false;
                        ReportsAdapter reportsAdapter = new ReportsAdapter(
                                this,
                                this
                        );
                        this.adapter = reportsAdapter;
                        reportsAdapter.m(true);

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            h01.C("binding");
                            throw null;
                        }
                        RecyclerView recyclerView = reportsBinding.reportList;
                        recyclerView.setAdapter(this.adapter);

                        z71 liveData = ((ReportsDetailViewModel) this.viewModel.getValue()).reports;
                        ObserverAdapter observer1 = new ObserverAdapter(
                                new ReportsDetailCallback(this, 0),
                                5
                        );
                        liveData.d(this, observer1);

                        z71 liveData2 = ((LogExporter) this.sharedViewModel.getValue()).exportResult;
                        ObserverAdapter observer2 = new ObserverAdapter(
                                new ReportsDetailCallback(this, 1),
                                5
                        );
                        liveData2.d(this, observer2);

                        Properties properties = AppConfig.properties;
                        SettingsHandler settingsHandler = SettingsHandler.getInstance(this);
                        boolean hasImportExport = AppConfig.getBooleanProperty("HAS_IMPORT_EXPORT");
                        // A stored "has_import_export" preference wins. The HAS_IMPORT_EXPORT
                        // config value only applies when the preference was never written.
                        boolean importExportEnabled = settingsHandler.prefs.getBoolean("has_import_export", hasImportExport);
                        reportsBinding = this.binding;
                        if (importExportEnabled) {
                            if (reportsBinding == null) {
                                h01.C("binding");
                                throw null;
                            }
                            reportsBinding.exportBtn.setOnClickListener(new DetailClickListener(this, 0));
                        } else {
                            if (reportsBinding == null) {
                                h01.C("binding");
                                throw null;
                            }
                            // With export off, the button is hidden and never gets a click
                            // listener.
                            reportsBinding.exportBtn.setVisibility(8);
                        }
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four required views is missing from the inflated layout.
        ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroy() {
        // Cleared before super.onDestroy so later turnDeleteMode or onResume calls see null and
        // skip adapter work.
        this.adapter = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // getClass() forces a NullPointerException on a null item before it is used.
        menuItem.getClass();
        // Home/up closes the screen, and the event is still passed on to super.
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
        LogFormatter.log(requestCode, "onRequestPermissionsResult requestCode=", "ReportsDetailList");
        // Only request code 19 leads to export. An empty grantResults is checked before indexing,
        // only the first result counts, and 0 is PERMISSION_GRANTED.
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
        // Rows from the previous load are dropped on every resume before the reload starts, so
        // returning to the screen shows no stale entries.
        ReportsAdapter reportsAdapter = this.adapter;
        if (reportsAdapter != null) {
            reportsAdapter.items.clear();
            reportsAdapter.e();
        }

        ReportsDetailViewModel viewModel = (ReportsDetailViewModel) this.viewModel.getValue();
        l00 scope = ViewModelScope.a(viewModel);
        // The reload always uses the ids read in onCreate.
        Integer profile = this.profileId;
        Integer run = this.runId;
        CoroutineBuilders.m(
                scope,
                null,
                null,
                new MultiStepContinuation(
                        profile,
                        run,
                        viewModel,
                        null,
                        6
                ),
                3
        );
    }

    public final void createFile() {
        EditText editText = this.fileNameField;
        // With no file-name field, String.valueOf yields the text "null", so the suggested title
        // is "null.csv". Otherwise it is the field text plus ".csv", e.g. "calls" gives
        // "calls.csv".
        String fileName = String.valueOf(editText != null ? editText.getText() : null);
        Logger2.log("ReportsDetailList", "createFile ".concat(fileName));
        Uri uri = Uri.parse(Environment.DIRECTORY_DOWNLOADS);
        // Asks the system document picker for a new openable text/csv document; the chosen
        // location comes back through exportLauncher.
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("text/csv");
        intent.putExtra("android.intent.extra.TITLE", fileName.concat(".csv"));
        // The initial-location extra is only added on SDK 29 and above; older devices get the
        // intent without it.
        if (Build.VERSION.SDK_INT >= 29) {
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
        this.exportLauncher.a(intent);
    }

    public static final int EMPTY_RESULT = 0;
}
