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

import unnamed.AppConfig;
import unnamed.BackPressHandler;
import unnamed.BaseActivity;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineDispatcher2;
import unnamed.DispatcherHolder;
import unnamed.ErrorReporter;
import unnamed.JobFactory;
import unnamed.LazyViewModel;
import unnamed.ListClickListener;
import unnamed.ListLoadContinuation;
import unnamed.ListStoreSupplier;
import unnamed.LogExporter;
import unnamed.LogFormatter;
import unnamed.Logger2;
import unnamed.MultiResultCallback;
import unnamed.ObserverAdapter;
import unnamed.RecyclerAdapterBase;
import unnamed.ReportsAdapter;
import unnamed.ReportsBinding;
import unnamed.ReportsListCallback;
import unnamed.ReportsViewModel;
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
 * Lists all reports without a profile or run filter. Offers delete mode, select-all and CSV
 * export, like the detail screen, plus a back-press handler. Its coroutines run under the job
 * created in onCreate.
 */
public final class ReportsList extends BaseActivity implements l00 {
    public static final int DEFAULT_VALUE = 0;
    public ReportsBinding binding;
    public final LazyViewModel viewModel;
    public final LazyViewModel sharedViewModel;
    public h11 job;
    public ReportsAdapter adapter;
    public boolean deleteMode;
    public EditText fileNameField;
    /**
     * Built once per instance in the constructor; createFile passes it the document-creation
     * intent.
     */
    public final z3 exportLauncher;

    public ReportsList() {
        super();
        ResultSupplier resultSupplier = new ResultSupplier(26);
        this.viewModel = new LazyViewModel(
                ev1.a(ReportsViewModel.class),
                new ListStoreSupplier(this, 0),
                resultSupplier,
                new ListStoreSupplier(this, 1)
        );
        ResultSupplier resultSupplier2 = new ResultSupplier(27);
        this.sharedViewModel = new LazyViewModel(
                ev1.a(LogExporter.class),
                new ListStoreSupplier(this, 2),
                resultSupplier2,
                new ListStoreSupplier(this, 3)
        );
        w3 contract = new w3(2);
        MultiResultCallback multiResultCallback = new MultiResultCallback(this, 9);
        this.exportLauncher = (z3) t(contract, multiResultCallback);
    }

    /**
     * Static form that takes the activity explicitly; list.getClass() fails fast on a null list.
     * Icons are VISIBLE (0) in delete mode and GONE (8) otherwise.
     */
    public static final void turnDeleteMode(ReportsList list, boolean enabled) {
        list.getClass();
        Logger2.log("ReportsList", "turnDeleteMode " + enabled);
        list.deleteMode = enabled;
        ReportsBinding reportsBinding = list.binding;
        // binding is only set in onCreate. If it is still null, this path ends in throw null, a
        // NullPointerException, as do all binding reads below.
        if (reportsBinding == null) {
            h01.C("binding");
            throw null;
        }
        ImageView ivDelete = (ImageView) reportsBinding.toolbarBinding.deleteIcon;
        ivDelete.setVisibility(enabled ? 0 : 8);
        reportsBinding = list.binding;
        if (reportsBinding == null) {
            h01.C("binding");
            throw null;
        }
        ImageView imageView = (ImageView) reportsBinding.toolbarBinding.selectAllIcon;
        imageView.setVisibility(enabled ? 0 : 8);
        // Equal to !enabled here. Leaving delete mode clears the selection so nothing stays
        // marked.
        if (!list.deleteMode) {
            ReportsAdapter reportsAdapter = list.adapter;
            // adapter is null after onDestroy, so these checks skip list work on late calls.
            if (reportsAdapter != null) {
                reportsAdapter.selectedItems.clear();
            }
            RecyclerAdapterBase baseAdapter = list.adapter;
            if (baseAdapter != null) {
                baseAdapter.e();
            }
        }
    }

    public final void createFile() {
        EditText editText = this.fileNameField;
        // A missing file-name field turns into the text "null", giving the title "null.csv".
        // Otherwise, "log" becomes "log.csv".
        String fileName = String.valueOf(editText != null ? editText.getText() : null);
        Logger2.log("ReportsList", "createFile ".concat(fileName));
        Uri uri = Uri.parse(Environment.DIRECTORY_DOWNLOADS);
        Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("text/csv");
        intent.putExtra("android.intent.extra.TITLE", fileName.concat(".csv"));
        // The initial-location extra is only sent on SDK 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
        this.exportLauncher.a(intent);
    }

    @Override
    public final b00 getCoroutineContext() {
        h11 currentJob = this.job;
        // job exists only after onCreate; an earlier call throws.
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
        Logger2.log("ReportsList", "onCreate");

        View inflate = getLayoutInflater().inflate(R.layout.report_list, null, false);
        // i always holds the id currently being looked up, so the failure message at the end names
        // the first missing view, e.g. R.id.report_list if the list is absent.
        int i = R.id.export_btn;
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) ViewFinder.p(inflate, R.id.export_btn);
        if (extendedFloatingActionButton != null) {
            i = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.p(inflate, R.id.progressBar);
            if (progressBar != null) {
                i = R.id.report_list;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.p(inflate, R.id.report_list);
                if (recyclerView != null) {
                    i = R.id.toolbar;
                    View viewFinder = ViewFinder.p(inflate, R.id.toolbar);
                    if (viewFinder != null) {
                        RingerVolumeControl toolbarBinding = RingerVolumeControl.bind(viewFinder);
                        ConstraintLayout root = (ConstraintLayout) inflate;
                        // Set before setContentView and before every read below, each of which
                        // throws on null.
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
                        // Delete-mode icons start hidden, consistent with deleteMode = false
                        // below.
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
                        ImageView imageView3 = (ImageView) reportsBinding.toolbarBinding.deleteIcon;
                        imageView3.setOnClickListener(new ListClickListener(this, 1));

                        reportsBinding = this.binding;
                        if (reportsBinding == null) {
                            h01.C("binding");
                            throw null;
                        }
                        ImageView imageView4 = (ImageView) reportsBinding.toolbarBinding.selectAllIcon;
                        imageView4.setOnClickListener(new ListClickListener(this, 2));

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
                        reportsBinding.reportList.setAdapter(this.adapter);

                        z71 liveData = ((ReportsViewModel) this.viewModel.getValue()).reports;
                        ObserverAdapter observer0 = new ObserverAdapter(
                                new ReportsListCallback(this, 0),
                                6
                        );
                        liveData.d(this, observer0);

                        z71 liveData2 = ((LogExporter) this.sharedViewModel.getValue()).exportResult;
                        ObserverAdapter observer1 = new ObserverAdapter(
                                new ReportsListCallback(this, 1),
                                6
                        );
                        liveData2.d(this, observer1);

                        Properties properties = AppConfig.properties;
                        SettingsHandler settingsHandler = SettingsHandler.getInstance(this);
                        boolean booleanProperty = AppConfig.getBooleanProperty("HAS_IMPORT_EXPORT");
                        // The saved "has_import_export" preference overrides the HAS_IMPORT_EXPORT
                        // config value, which is only the fallback when nothing is stored.
                        boolean importExportEnabled = settingsHandler.prefs.getBoolean("has_import_export", booleanProperty);
                        reportsBinding = this.binding;
                        if (importExportEnabled) {
                            if (reportsBinding == null) {
                                h01.C("binding");
                                throw null;
                            }
                            reportsBinding.exportBtn.setOnClickListener(new ListClickListener(this, 0));
                        } else {
                            if (reportsBinding == null) {
                                h01.C("binding");
                                throw null;
                            }
                            // Export disabled: the button is hidden and gets no click listener.
                            reportsBinding.exportBtn.setVisibility(8);
                        }

                        // Registered last, once the views, adapter and observers are in place.
                        a().a(this, new BackPressHandler(this, 3));
                        return;
                    }
                }
            }
        }
        // Only reached when a required view is missing from the layout.
        ErrorReporter.fail("Missing required view with ID: " + inflate.getResources().getResourceName(i));
    }

    @Override
    public final void onDestroy() {
        // Nulled before super.onDestroy; later callers check for null and skip the adapter.
        this.adapter = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Fails fast on a null item. Home/up finishes the screen, and super still sees the event.
        item.getClass();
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
        LogFormatter.log(requestCode, "onRequestPermissionsResult requestCode=", "ReportsList");
        // Only request code 19 triggers export. An empty grantResults is handled before indexing,
        // and only the first result is checked against 0 (PERMISSION_GRANTED).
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
        // Old rows are cleared on every resume before the reload starts.
        ReportsAdapter reportsAdapter = this.adapter;
        if (reportsAdapter != null) {
            reportsAdapter.items.clear();
            reportsAdapter.e();
        }

        ReportsViewModel viewModel = (ReportsViewModel) this.viewModel.getValue();
        l00 scope = ViewModelScope.a(viewModel);
        // Only the view model is handed to the load; no profile or run filter is passed, unlike
        // the detail screen.
        CoroutineBuilders.m(
                scope,
                null,
                null,
                new ListLoadContinuation(viewModel, null, 26),
                3
        );
    }
}
