/*
 * Runs the app's main screen. onCreate holds the splash screen on a shared boolean flag, sets up
 * Firebase analytics and the security-provider update, and observes the status view model's state.
 * It then builds the toolbar, the navigation drawer and five clickable menu tiles. Startup work
 * runs as a StartupCoroutine on an IO-backed scope and receives the run_status setting and the
 * splash flag, while a second coroutine on the lifecycle scope observes view models. onDestroy
 * cancels both the IO scope and the job behind getCoroutineContext. Static helpers use preferences
 * and run_status to decide whether help opens on first start.
 */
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
import java.util.concurrent.CancellationException;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.Firebase;
import com.google.firebase.analytics.AnalyticsKt;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import unnamed.ActivityCallbacks2;
import unnamed.AnalyticsWrapper;
import unnamed.AppConfig;
import unnamed.BackPressHandler;
import unnamed.BillingViewModel;
import unnamed.DialogClickHandler;
import unnamed.StartupCoroutine;
import unnamed.Logger2;
import unnamed.MainMenuClickListener;
import unnamed.MenuViewModel;
import unnamed.SplashKeepCondition;
import unnamed.ToolbarInsetsListener;
import unnamed.ResultSupplier;
import unnamed.SettingsHandler;
import unnamed.StatusViewModel;
import unnamed.MainScreenObserver;
import unnamed.ViewModelObserverCoroutineKt;

@SuppressWarnings("AutoBoxing")
public final class MainActivity extends BaseActivity implements CoroutineScope {

    public static final int NO_FLAGS = 0;
    public static final int DEFAULT_ID = 0;
    public static final int REQUEST_CODE = 0;

    /**
     * Created anew in each onCreate. getCoroutineContext combines it with the main dispatcher, and
     * onDestroy cancels it, so coroutines launched with this activity as their CoroutineScope stop
     * with it.
     */
    public Job job;

    /**
     * A separate IO-dispatcher scope for the startup coroutine. It is not a child of job, so
     * onDestroy has to cancel it explicitly.
     */
    @NonNull
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    /**
     * Assigned in onCreate. showHelpIfFirstStart reads run_status through it and raises an
     * uninitialized-property error if it is still null.
     */
    public SettingsHandler settings;

    public AnalyticsWrapper analyticsWrapper;

    public ActionBar actionBar;

    public ActionBarDrawerToggle drawerToggle;

    public DrawerLayout drawerLayout;

    public ExpandableListView leftDrawer;

    /**
     * Each view model is resolved lazily from this activity's ViewModelStore on the first
     * getValue, so the instance survives configuration changes. The ResultSupplier in the factory
     * slot differs by number for each of the three.
     */
    public final ViewModelLazy<MenuViewModel> mainViewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(MenuViewModel.class),
            this::getViewModelStore,
            new ResultSupplier(12),
            this::getDefaultViewModelCreationExtras
    );

    public final ViewModelLazy<StatusViewModel> statusViewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(StatusViewModel.class),
            this::getViewModelStore,
            new ResultSupplier(13),
            this::getDefaultViewModelCreationExtras
    );

    public final ViewModelLazy<BillingViewModel> billingViewModel = new ViewModelLazy<>(
            JvmClassMappingKt.getKotlinClass(BillingViewModel.class),
            this::getViewModelStore,
            new ResultSupplier(14),
            this::getDefaultViewModelCreationExtras
    );

    /**
     * These arrays are filled only when the toolbar is found. showHelpSubmenu treats null or empty
     * titles as no help menu.
     */
    public String[] helpSubMenuTitles;

    public String[] helpSubMenuLinks;

    public String[] helpTypes;

    /**
     * The menu tiles are looked up in onCreate. Any of them may be missing from the layout, so
     * each is null-checked before a listener is attached.
     */
    public View createLayout;

    public View setTimeLayout;

    public View activateLayout;

    public View reportsImage;

    public View helpImage;

    /**
     * Hidden at the end of view setup. It is not null-checked, so the layout must contain
     * loadingProgressBar.
     */
    public View loadingView;

    /**
     * Registered in a field initializer, which happens before the activity reaches STARTED, as the
     * Activity Result API requires. The result is only logged.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> Logger2.d("MainActivity", "permissionLauncher resultCode=" + result.getResultCode()));

    public final ActivityResultLauncher<Intent> overlayLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> Logger2.d("MainActivity", "overlayLauncher resultCode=" + result.getResultCode()));

    /**
     * onDestroy clears its host and listener and drops it, so it no longer refers to the destroyed
     * activity.
     */
    public ActivityCallbacks2 activityCallbacks;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        boolean showHelp;
        // A fresh parent job for each creation, so a recreated activity does not reuse a cancelled
        // one.
        job = JobKt.Job((Job) null);

        // The splash screen must be installed before super.onCreate so the splash theme is handled
        // before the activity's own theme applies.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);

        super.onCreate(savedInstanceState);

        // Lays out edge to edge. The insets listener attached below then receives the system-bar
        // insets for the toolbar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        // The same BooleanRef instance is handed to both SplashKeepCondition and StartupCoroutine,
        // so both see one shared value for whether the splash stays.
        BooleanRef keepOnScreen = new BooleanRef();
        keepOnScreen.element = true;
        // Read early, but acted on only at the end of onCreate, after the help arrays have been
        // loaded.
        showHelp = getIntent().getBooleanExtra("show_help_on_screen", false);
        splashScreen.setKeepOnScreenCondition(new SplashKeepCondition(keepOnScreen));

        settings = SettingsHandler.getInstance(this);

        AnalyticsWrapper analytics = new AnalyticsWrapper();
        analytics.analytics = FirebaseAnalytics.getInstance(this);
        analyticsWrapper = analytics;

        // Creates the shared analytics instance once
        AnalyticsKt.getAnalytics(Firebase.INSTANCE);

        Logger2.d("MainActivity", "== onCreate: ProviderInstaller.installIfNeededAsync");
        // Starts the provider update in the background. Listener results and any exception thrown
        // while starting it are only logged, so onCreate continues either way.
        try {
            ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
                @Override
                public void onProviderInstalled() {
                    Logger2.d("MainActivity", "onProviderInstalled");
                }

                @Override
                public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                    Logger2.d("MainActivity", "onProviderInstallFailed errorCode=" + errorCode);
                }
            });
        } catch (Exception e) {
            Logger2.e(e, "MainActivity", "ProviderInstaller.installIfNeededAsync error");
        }

        // Observing before setContentView is fine because LiveData delivers only once the owner is
        // at least STARTED, and by then the views exist.
        LiveData state = ((StatusViewModel) statusViewModel.getValue()).state;
        MainScreenObserver stateCallback = new MainScreenObserver(this);
        state.observe(this, stateCallback::invoke);

        setContentView(R.layout.main);

        View rootView = findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarInsetsListener insetsListener = new ToolbarInsetsListener(toolbar);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        Logger2.i("MainActivity", "initToolBar");
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar, the action bar, the home button and the help arrays all stay unset.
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
                bar.setHomeButtonEnabled(true);

                // The drawer icon is tinted white to stand out on the toolbar.
                Drawable homeIcon = toolbarView.getNavigationIcon();
                if (homeIcon != null) {
                    homeIcon.setTint(getResources().getColor(R.color.white));
                }
            }

            // showHelpSubmenu needs these arrays, so help cannot open from a layout that has no
            // toolbar.
            helpSubMenuTitles = getResources().getStringArray(R.array.help_sub_menu);
            helpSubMenuLinks = getResources().getStringArray(R.array.help_sub_menu_links);
            helpTypes = getResources().getStringArray(R.array.help_type);
        }

        try {
            // On API 30 and above the platform insets controller shows the system bars; older
            // versions go through WindowCompat. Any Throwable is swallowed so bar styling cannot
            // abort onCreate.
            if (Build.VERSION.SDK_INT >= 30) {
                WindowInsetsController controller = getWindow().getInsetsController();
                if (controller != null) {
                    controller.show(WindowInsets.Type.systemBars());
                }
            } else {
                Window window = getWindow();
                View decorView = getWindow().getDecorView();
                WindowCompat.getInsetsController(window, decorView).show(WindowInsetsCompat.Type.systemBars());
            }
        } catch (Throwable t) {
        }

        try {
            Window window = getWindow();
            View decorView = getWindow().getDecorView();
            // Passing false means the status-bar icons are not drawn in the dark style meant for
            // light backgrounds.
            WindowCompat.getInsetsController(window, decorView).setAppearanceLightStatusBars(false);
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
            // The toggle is stored and also registered as a drawer listener, so it follows drawer
            // slides. It shares the toolbar with the action bar.
            ActionBarDrawerToggle toggle = drawerToggle = new ActionBarDrawerToggle(this, layout, drawerToolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            layout.addDrawerListener(toggle);
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // Sync the toggle indicator with the start drawer's open state
            drawerToggle.syncState();
        }

        createLayout = findViewById(R.id.create_layout);
        setTimeLayout = findViewById(R.id.set_time_layout);
        activateLayout = findViewById(R.id.activate_layout);
        reportsImage = findViewById(R.id.reports_image);
        helpImage = findViewById(R.id.help_image);
        loadingView = findViewById(R.id.loadingProgressBar);
        if (createLayout != null) {
            // Every tile gets the same listener class. The index from 0 to 4 tells the listener
            // which tile was clicked.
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

        loadingView.setVisibility(View.GONE);

        // run_status steers startup. It is logged and then passed to StartupCoroutine along with
        // the splash flag.
        Integer initStatus = settings.getInt(1, "run_status");
        Logger2.i("MainActivity", "initialization initStatus=" + initStatus);
        StartupCoroutine block = new StartupCoroutine(this, initStatus, keepOnScreen, 10);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        // Launched on the lifecycle scope, so it is cancelled automatically when the activity is
        // destroyed, unlike the IO-scope launch above it.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> ViewModelObserverCoroutineKt.viewModelObserverCoroutine(this, continuation));

        // Passing the menu_help string makes the equality check in showHelpSubmenu succeed, so the
        // help dialog opens as long as the help titles loaded.
        if (showHelp) {
            String helpTitle = getResources().getString(R.string.menu_help);
            showHelpSubmenu(helpTitle);
        }

        // Tied to this lifecycle owner, so the back handler is active only while the activity is
        // started.
        getOnBackPressedDispatcher().addCallback(this,
                new BackPressHandler(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes the menu on each return to the foreground, including after a child screen
        // closes.
        mainViewModel.getValue().refreshMenu();
    }

    @Override
    public final void onDestroy() {
        ActivityCallbacks2 callbacks = activityCallbacks;
        if (callbacks != null) {
            callbacks.host = null;
            callbacks.listener = null;
            activityCallbacks = null;
        }

        // Both coroutine parents are cancelled before super.onDestroy: the IO scope that runs
        // StartupCoroutine and the job behind getCoroutineContext.
        CoroutineScopeKt.cancel(scope, (CancellationException) null);
        if (job != null) {
            job.cancel((CancellationException) null);
        }

        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 48 is the night-mode mask of uiMode, 16 means night off and 32 means night on. Other
        // values fall through to default. Every branch only logs.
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
        Logger2.i("MainActivity", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Only this exact request/result pair closes the main screen. Every other result goes on
        // to super so fragments and launchers still receive it.
        if (requestCode == 65510 && resultCode == -10) {
            finish();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when the help titles are loaded and submenuTitle equals the menu_help
     * string. In that case it shows a dialog listing help_sub_menu, with DialogClickHandler
     * handling the chosen item, and closes the left drawer. For example, called with the menu_help
     * text it returns true, and called with any other title or null it returns false.
     */
    public final boolean showHelpSubmenu(String submenuTitle) {
        if (helpSubMenuTitles != null && helpSubMenuTitles.length > 0) {
            String helpTitle = getResources().getString(R.string.menu_help);
            if (submenuTitle != null && submenuTitle.equals(helpTitle)) {

                Logger2.d("MainActivity", "showHelperDialog");
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.main_help);
                DialogClickHandler clickHandler = new DialogClickHandler(this, 4);
                builder.setItems(R.array.help_sub_menu, clickHandler);
                builder.create().show();
                DrawerLayout layout = drawerLayout;
                ExpandableListView drawerList = leftDrawer;
                // Closing the drawer after showing the dialog leaves the dialog visible without
                // the drawer over it.
                layout.closeDrawer(drawerList);
                Logger2.i("MainActivity", "showHelperSubmenu TRUE");
                return true;
            }
        }

        Logger2.i("MainActivity", "showHelperSubmenu FALSE");
        return false;
    }

    /**
     * True when the help is to open on start: the preference (default from the
     * SHOW_HELP_SCREEN_ON_START property) is on and run_status is 3.
     */
    public static final boolean shouldShowHelp(MainActivity mainActivity) {
        // The preference is read through a fresh SettingsHandler instance, while run_status is
        // read through the activity's own settings field.
        return SettingsHandler.getInstance(mainActivity).prefs.getBoolean("show_help_scren_on_start",
                AppConfig.getBooleanProperty("SHOW_HELP_SCREEN_ON_START"))
                && mainActivity.settings.getInt(1, "run_status") == 3;
    }

    /**
     * Uses the same test as shouldShowHelp, but also opens Help with first_start set and stores 4
     * in run_status. For example, with the preference on and run_status 3, it starts Help, saves 4
     * and returns true. A second call then sees 4, not 3, and returns false.
     */
    public static final boolean showHelpIfFirstStart(MainActivity mainActivity) {
        Properties config = AppConfig.properties;
        SettingsHandler settings = SettingsHandler.getInstance(mainActivity);
        String key = "SHOW_HELP_SCREEN_ON_START";

        if (settings
                .prefs
                .getBoolean(
                        "show_help_scren_on_start",
                        AppConfig.getBooleanProperty(key)
                )
        ) {
            SettingsHandler mainSettings = mainActivity.settings;

            if (mainSettings != null) {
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

                        // Follows the uninitialized-property rule: a null settings field at this
                        // point raises an exception rather than returning false.
                        Intrinsics.throwUninitializedPropertyAccessException("mSettings");
                        throw null;
                    }
                }
            } else {

                Intrinsics.throwUninitializedPropertyAccessException("mSettings");
                throw null;
            }
        }

        return false;
    }

    /**
     * Expects a fully qualified class name. An unknown class or an unresolvable activity is logged
     * and otherwise ignored, so a bad menu entry cannot crash the screen.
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
        Job h = job;

        if (h == null) {
            Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        } else {
            return h.plus(Dispatchers.getMain());
        }
    }

    /**
     * The dialog button callbacks are overrides of the base class, and each body here is empty, so
     * these clicks have no effect on this screen.
     */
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
