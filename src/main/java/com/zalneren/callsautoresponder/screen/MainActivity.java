package com.zalneren.callsautoresponder.screen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;
import java.util.Properties;
import java.util.WeakHashMap;

import unnamed.AnalyticsHolder;
import unnamed.DispatcherHolder;
import unnamed.AppConfig;
import unnamed.ProviderHolder;
import unnamed.CoroutineContext;
import unnamed.BaseActivity;
import unnamed.CoroutineScopeOwner;
import unnamed.BooleanRef;
import unnamed.SwitchCallback;
import unnamed.AlertDialogBuilder;
import unnamed.StatusViewModel;
import unnamed.ProviderInstallTask;
import unnamed.SdkUtils;
import unnamed.ClassReference;
import unnamed.BackPressHandler;
import unnamed.LiveDataObserver;
import unnamed.ObjectUtils;
import unnamed.Job;
import unnamed.FirebaseAppHolder;
import unnamed.ViewCompat;
import unnamed.DialogClickHandler;
import unnamed.SettingsHandler;
import unnamed.CoroutineScope;
import unnamed.DefaultDispatcher;
import unnamed.JobFactory;
import unnamed.AnalyticsWrapper;
import unnamed.LegacyInsetsController;
import unnamed.CoroutineScope2;
import unnamed.DrawerToggleDelegate;
import unnamed.MultiResultCallback;
import unnamed.ActivityCallbacks2;
import unnamed.ErrorLog;
import unnamed.Api26InsetsController;
import unnamed.DrawerToggle;
import unnamed.Api30InsetsController;
import unnamed.DrawerArrowDrawable;
import unnamed.Api35InsetsController;
import unnamed.ResultSupplier;
import unnamed.Logger2;
import unnamed.BillingViewModel;
import unnamed.MenuViewModel;
import unnamed.ViewCompat2;
import unnamed.LazyViewModel;
import unnamed.SplashScreenCompat;
import unnamed.CursorUtil;
import unnamed.Dispatchers;
import unnamed.TaggedWrapper;
import unnamed.MainMenuClickListener;
import unnamed.ActivityResultContract;
import unnamed.CoroutineDispatcher2;
import unnamed.ViewModelObserverCoroutine;
import unnamed.SplashScreenApi31;
import unnamed.ActionBar;
import unnamed.CoroutineBody;
import unnamed.AlertParams;
import unnamed.ViewModelProvider;
import unnamed.EdgeToEdgeHelper;
import unnamed.ActivityResultLauncher;
import unnamed.LiveData;
import unnamed.Task2;

/**
 * Main screen: it shows the splash, sets up the toolbar and navigation drawer, and wires the menu
 * tiles. It runs startup work on its own coroutine scope.
 */
@SuppressWarnings("AutoBoxing")
public final class MainActivity extends BaseActivity implements CoroutineScopeOwner, CoroutineScope2 {

    public static final int NO_FLAGS = 0;

    public Job job;

    @NonNull
    public final CoroutineScope scope = SdkUtils.createScope(DefaultDispatcher.IO);

    public SettingsHandler settings;

    public AnalyticsWrapper analyticsWrapper;

    public ActionBar actionBar;

    public DrawerToggle drawerToggle;

    public DrawerLayout drawerLayout;

    public ExpandableListView leftDrawer;

    /**
     * Each view model is resolved through its provider pair when getValue is first called.
     */
    public final LazyViewModel mainViewModel = new LazyViewModel(
            ClassReference.of(MenuViewModel.class),
            new ViewModelProvider(this, 0),
            new ResultSupplier(12),
            new ViewModelProvider(this, 1)
    );

    public final LazyViewModel statusViewModel = new LazyViewModel(
            ClassReference.of(StatusViewModel.class),
            new ViewModelProvider(this, 2),
            new ResultSupplier(13),
            new ViewModelProvider(this, 3)
    );

    public final LazyViewModel billingViewModel = new LazyViewModel(
            ClassReference.of(BillingViewModel.class),
            new ViewModelProvider(this, 4),
            new ResultSupplier(14),
            new ViewModelProvider(this, 5)
    );

    public String[] helpSubMenuTitles;

    public String[] helpSubMenuLinks;

    public String[] helpTypes;

    public View createLayout;

    public View setTimeLayout;

    public View activateLayout;

    public View reportsImage;

    public View helpImage;

    public View loadingView;

    /**
     * Both launchers are registered as field initializers because registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    public final ActivityResultLauncher permissionLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContract(2), new ErrorLog(27));

    public final ActivityResultLauncher overlayLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContract(2), new ErrorLog(28));

    public ActivityCallbacks2 activityCallbacks;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        boolean showHelp;
        SplashScreenCompat splashScreen;

        job = JobFactory.create();

        if (Build.VERSION.SDK_INT >= 31) {
            splashScreen = new SplashScreenApi31(this);
        } else {
            splashScreen = new SplashScreenCompat(this);
        }

        // The splash screen is installed before super.onCreate and setContentView, the order the
        // splash screen API expects.
        splashScreen.install();

        super.onCreate(savedInstanceState);

        EdgeToEdgeHelper.apply(this);

        // The splash screen stays up while this flag is true. The same flag object is handed to
        // the startup coroutine below, together with the stored run status.
        BooleanRef keepOnScreen = new BooleanRef();
        keepOnScreen.value = true;
        showHelp = getIntent().getBooleanExtra("show_help_on_screen", false);
        splashScreen.setKeepOnScreenCondition(new MultiResultCallback(keepOnScreen, 3));

        settings = SettingsHandler.getInstance(this);

        AnalyticsWrapper analytics = new AnalyticsWrapper();
        analytics.analytics = FirebaseAnalytics.getInstance(this);
        analyticsWrapper = analytics;

        // Lazily creates the shared analytics instance once
        if (AnalyticsHolder.analytics == null) {
            // The null check is repeated inside the lock so two threads that both saw null cannot
            // each create an instance.
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.analytics == null) {
                    FirebaseAppHolder app = FirebaseAppHolder.getInstance();
                    app.checkNotDeleted();
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.applicationContext);
                }
            }
        }

        Logger2.d("MainActivity", "== onCreate: ProviderInstaller.installIfNeededAsync");
        try {
            Task2 availability = ProviderHolder.availability;
            // Off the main thread this throws. The catch below logs it so a failed provider
            // install does not abort onCreate.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw new IllegalStateException("Must be called on the UI thread");
            }
            new ProviderInstallTask(this, this).execute(new Void[0]);
        } catch (Exception e) {
            Logger2.e(e, "MainActivity", "ProviderInstaller.installIfNeededAsync error");
        }

        LiveData state = ((StatusViewModel) statusViewModel.getValue()).state;
        // LiveData delivers to this observer only once the activity is at least started. The views
        // looked up later in onCreate therefore exist by the first callback.
        state.observe(this, new LiveDataObserver(new SwitchCallback(this, 8), 3));

        setContentView(R.layout.main);

        View rootView = findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        MultiResultCallback insetsListener = new MultiResultCallback(toolbar, 4);
        WeakHashMap viewMap = ViewCompat2.viewMap;
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        Logger2.i("MainActivity", "initToolBar");
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        if (toolbarView != null) {
            setSupportActionBar(toolbarView);

            actionBar = getSupportActionBar();

            if (!TextUtils.isEmpty(null)) {
                actionBar.setTitle(null);
            }

            if (getSupportActionBar() != null) {
                ActionBar bar = getSupportActionBar();
                bar.setDisplayHomeAsUpEnabled(true);

                bar = getSupportActionBar();
                bar.enableHomeButton();

                Drawable homeIcon = toolbarView.getNavigationIcon();
                if (homeIcon != null) {
                    homeIcon.setTint(getResources().getColor(R.color.white));
                }
            }

            helpSubMenuTitles = getResources().getStringArray(R.array.help_sub_menu);
            helpSubMenuLinks = getResources().getStringArray(R.array.help_sub_menu_links);
            helpTypes = getResources().getStringArray(R.array.help_type);
        }

        try {
            if (Build.VERSION.SDK_INT >= 30) {
                WindowInsetsController controller = getWindow().getInsetsController();
                if (controller != null) {
                    controller.show(WindowInsets.Type.systemBars());
                }
            } else {
                Window window = getWindow();
                View decorView = getWindow().getDecorView();
                TaggedWrapper wrapper = new TaggedWrapper(decorView);
                int sdkInt = Build.VERSION.SDK_INT;
                (sdkInt >= 35 ? new Api35InsetsController(window, wrapper)
                        : sdkInt >= 30 ? new Api30InsetsController(window, wrapper)
                        : sdkInt >= 26 ? new Api26InsetsController(window, wrapper)
                        : new LegacyInsetsController(window, wrapper)).show();
            }
        } catch (Throwable t) {
        }

        // Passing false asks for light status bar icons. A failure on any API level is ignored.
        try {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            TaggedWrapper wrapper = new TaggedWrapper(decorView);
            int sdkInt = Build.VERSION.SDK_INT;
            (sdkInt >= 35 ? new Api35InsetsController(window, wrapper)
                    : sdkInt >= 30 ? new Api30InsetsController(window, wrapper)
                    : sdkInt >= 26 ? new Api26InsetsController(window, wrapper)
                    : new LegacyInsetsController(window, wrapper)).setAppearanceLightStatusBars(false);
        } catch (Throwable t) {
        }

        Toolbar drawerToolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        leftDrawer = (ExpandableListView) findViewById(R.id.left_drawer);
        DrawerLayout layout = drawerLayout;
        if (layout != null) {
            layout.setBackgroundColor(
                    getResources().getColor(R.color.light_bg, getTheme())
            );
            DrawerToggle toggle = drawerToggle = new DrawerToggle(this, layout, drawerToolbar);
            // The list is created on first use, before this toggle is added to it.
            if (layout.A == null) {
                layout.A = new ArrayList<>();
            }
            layout.A.add(toggle);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            DrawerToggle currentToggle = drawerToggle;
            if (currentToggle != null) {
                // Sync the toggle indicator with the start drawer's open state
                DrawerLayout toggleDrawer = currentToggle.drawerLayout;
                // 8388611 is Gravity.START. The indicator position is 1.0 when that drawer reports
                // open and 0.0 otherwise. The accessibility text uses the matching close or open
                // resource.
                View startDrawer = toggleDrawer.e(8388611);
                if (startDrawer != null ? DrawerLayout.l(startDrawer) : false) {
                    currentToggle.setPosition(1.0F);
                } else {
                    currentToggle.setPosition(0.0F);
                }
                DrawerArrowDrawable arrowDrawable = currentToggle.arrowDrawable;
                View drawer = toggleDrawer.e(8388611);
                int descriptionRes = (drawer != null ? DrawerLayout.l(drawer) : false)
                        ? currentToggle.closeDescriptionRes
                        : currentToggle.openDescriptionRes;
                DrawerToggleDelegate delegate = currentToggle.delegate;
                if (!currentToggle.warnedHomeAsUp && !delegate.isNavigationVisible()) {
                    currentToggle.warnedHomeAsUp = true;
                }
                delegate.setActionBarUpIndicator(arrowDrawable, descriptionRes);
            }
        }

        createLayout = findViewById(R.id.create_layout);
        setTimeLayout = findViewById(R.id.set_time_layout);
        activateLayout = findViewById(R.id.activate_layout);
        reportsImage = findViewById(R.id.reports_image);
        helpImage = findViewById(R.id.help_image);
        loadingView = findViewById(R.id.loadingProgressBar);
        if (createLayout != null) {
            createLayout.setOnClickListener(new MainMenuClickListener(this, 0));
        }

        if (setTimeLayout != null) {
            setTimeLayout.setOnClickListener(new MainMenuClickListener(this, 1));
        }

        if (activateLayout != null) {
            activateLayout.setOnClickListener(new MainMenuClickListener(this, 2));
        }

        if (reportsImage != null) {
            reportsImage.setOnClickListener(new MainMenuClickListener(this, 3));
        }

        if (helpImage != null) {
            helpImage.setOnClickListener(new MainMenuClickListener(this, 4));
        }

        // Unlike the views above, this one is not null-checked, so the main layout must contain
        // loadingProgressBar.
        loadingView.setVisibility(View.GONE);

        // run_status defaults to 1 when nothing is stored yet.
        Integer initStatus = settings.getInt(1, "run_status");
        Logger2.i("MainActivity", "initialization initStatus=" + initStatus);
        CoroutineBody block = new CoroutineBody(this, initStatus, keepOnScreen, null, 10);
        // The startup block runs on the activity's IO scope. The observer coroutine runs on the
        // lifecycle scope, so it ends with the activity.
        CursorUtil.launch(scope, null, null, block, 3);
        CursorUtil.launch(ActionBar.lifecycleScope(this), null, null, new ViewModelObserverCoroutine(this, null, 1), 3);

        // The dialog only shows when the toolbar existed, because the help arrays are loaded only
        // in that case.
        if (showHelp) {
            String helpTitle = getResources().getString(R.string.menu_help);
            showHelpSubmenu(helpTitle);
        }

        getOnBackPressedDispatcher().addCallback(this,
                new BackPressHandler(this, 2));
    }

    @Override
    public final void onResume() {
        // The menu is refreshed on every return to the foreground, not only on first creation.
        super.onResume();
        ((MenuViewModel) mainViewModel.getValue()).refreshMenu();
    }

    @Override
    public final void onDestroy() {
        // Both references are dropped before super.onDestroy so the callbacks object no longer
        // points back at this activity.
        ActivityCallbacks2 callbacks = activityCallbacks;
        if (callbacks != null) {
            callbacks.host = null;
            callbacks.listener = null;
            activityCallbacks = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 48 is Configuration.UI_MODE_NIGHT_MASK, and 16 and 32 are its NO and YES values. This
        // only logs; the theme is not changed here.
        switch (newConfig.uiMode & 48) {
            case 16:
                Logger2.d("MainActivity", "Night MODE NO");
                return;
            case 32:
                Logger2.d("MainActivity", "Night MODE YES");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.i("MainActivity", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Only this exact request code and result code pair closes the screen. Every other result
        // is passed on to the superclass.
        if (requestCode == 65510 && resultCode == -10) {
            finish();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public final boolean showHelpSubmenu(String submenuTitle) {
        // The call returns true only if the title equals the menu_help string and the help titles
        // were loaded. drawerLayout must be non-null when it matches.
        if (helpSubMenuTitles != null && helpSubMenuTitles.length > 0) {
            String helpTitle = getResources().getString(R.string.menu_help);
            if (submenuTitle != null && submenuTitle.equals(helpTitle)) {

                Logger2.d("MainActivity", "showHelperDialog");
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle(R.string.main_help);
                DialogClickHandler clickHandler = new DialogClickHandler(this, 4);
                AlertParams params = (AlertParams) builder.params;
                // The dialog items are read from the same help_sub_menu array as
                // helpSubMenuTitles, so indices line up.
                params.items = params.context.getResources().getTextArray(R.array.help_sub_menu);
                params.onClickListener = clickHandler;
                builder.create().show();
                DrawerLayout layout = drawerLayout;
                ExpandableListView drawerList = leftDrawer;
                layout.b(drawerList);
                Logger2.i("MainActivity", "showHelperSubmenu TRUE");
                return true;
            }
        }

        Logger2.i("MainActivity", "showHelperSubmenu FALSE");
        return false;
    }

    public static final boolean showHelpIfFirstStart(MainActivity mainActivity) {
        Properties config = AppConfig.properties;
        SettingsHandler settings = SettingsHandler.getInstance(mainActivity);
        String key = "SHOW_HELP_SCREEN_ON_START";

        // A missing mSettings throws instead of silently skipping, so this must run after onCreate
        // has set settings.
        if (settings
                .prefs
                .getBoolean(
                        "show_help_scren_on_start",
                        AppConfig.getBooleanProperty(key)
                )
        ) {
            SettingsHandler mainSettings = mainActivity.settings;

            if (mainSettings != null) {
                // The help screen opens only when the preference is on and run_status is 3.
                // Writing 4 afterwards stops it from opening again on later starts. The preference
                // default comes from the SHOW_HELP_SCREEN_ON_START config property.
                if (mainSettings.getInt(1, "run_status") == 3) {
                    Intent intent = new Intent(mainActivity, Help.class);
                    intent.putExtra("first_start",
                            true);
                    mainActivity.startActivity(intent);
                    mainSettings = mainActivity.settings;

                    if (mainSettings != null) {
                        mainSettings.putInt(4, "run_status");
                        return true;
                    } else {

                        ObjectUtils.throwUninitialized("mSettings");
                        throw null;
                    }
                }
            } else {

                ObjectUtils.throwUninitialized("mSettings");
                throw null;
            }
        }

        return false;
    }

    /**
     * className must be a fully qualified name. An unknown class, or an activity not declared in
     * the manifest, is logged and nothing opens.
     */
    public final void openActivityByClassName(String className) {
        Logger2.d("MainActivity", "openScreen " + className);
        try {
            Class targetClass = Class.forName(className);

            Intent intent = new Intent(this, targetClass);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            Logger2.e("MainActivity", "Error open from menu class " + className);
        } catch (ActivityNotFoundException e) {
            Logger2.e("MainActivity", "ActivityNotFoundException open from menu class " + className);
        }
    }

    @NonNull
    @Override
    public final CoroutineContext getCoroutineContext() {
        // job is set at the top of onCreate. A coroutine context requested before that throws.
        Job h = job;

        if (h == null) {
            ObjectUtils.throwUninitialized("job");
            throw null;
        } else {
            CoroutineDispatcher2 dispatcher = Dispatchers.MAIN;
            return CursorUtil.createContext(h, DispatcherHolder.instance);
        }
    }

    @Override
    public final void doNegativeClick(int which) {
    }

    @Override
    public final void doNeutraleClick(int whichButton, boolean isChecked) {
    }

    @Override
    public final void doPositiveClick(int whichButton, boolean isChecked) {
    }
}
