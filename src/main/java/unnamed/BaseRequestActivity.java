/*
 * Builds a screen from the request layout and acts as a coroutine scope for it. onCreate first
 * makes the Job, then inflates the layout and checks each required child view in turn. It fails
 * with the id of the first view that is missing; otherwise it wraps the views in an
 * ActivityRequestBinding and sets the drawer root as content. It then lets subclasses add their
 * views and fill the header, and turns the toolbar into an action bar whose up button finishes the
 * activity. Coroutines launched from this scope share the job and run on the main dispatcher.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.zalneren.callsautoresponder.screen.BaseActivity;
import com.zalneren.smsautoreplytextmessagepro.R;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Base screen built on the request layout; subclasses fill in the header and their own views.
 */
public abstract class BaseRequestActivity  extends BaseActivity implements CoroutineScope {
    /**
     * Assigned only in onCreate once every required view has been found; each later read checks
     * for null and throws the uninitialized-property exception for binding if it was never set.
     */
    public ActivityRequestBinding binding;
    public int pendingViewId;
    /**
     * Creates the BugReportViewModel on first access, from this activity's ViewModel store and
     * default creation extras, with the factory supplied by the ResultSupplier built below.
     */
    public final ViewModelLazy<BugReportViewModel> viewModelDelegate;
    /**
     * Created at the start of onCreate and used as the parent of every coroutine started in this
     * scope.
     */
    public Job job;

    public BaseRequestActivity() {
        ResultSupplier factoryProducer = new ResultSupplier(28);
        this.viewModelDelegate = new ViewModelLazy<>(
                Reflection.getOrCreateKotlinClass(BugReportViewModel.class),
                this::getViewModelStore,
                factoryProducer,
                this::getDefaultViewModelCreationExtras
        );
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Asking for the context before onCreate has made the job throws the
        // uninitialized-property exception for job instead of returning a context.
        Job currentJob = this.job;
        if (currentJob == null) {
            Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        }

        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        // The context is the job plus the main dispatcher, so launched coroutines run on the main
        // thread and can all be cancelled together through this one job.
        return currentJob.plus(Dispatchers.getMain());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Making the job before super.onCreate means getCoroutineContext no longer throws from
        // this point on, including during the base class setup.
        this.job = JobKt.Job(null);
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root must be a DrawerLayout, because it is cast to one
        // once the send button has been found.
        View viewRoot = this.getLayoutInflater().inflate(R.layout.request, null, false);
        // missingViewId is set to each view's id just before that view is looked up, so the first
        // lookup returning null leaves its id here for the error below. For example, if btn_send
        // and email exist but left_drawer does not, the exception names left_drawer.
        int missingViewId = R.id.btn_send;
        if ((Button) ViewBindings.findChildViewById(viewRoot, R.id.btn_send) != null) {
            missingViewId = R.id.email;
            final DrawerLayout drawerLayout = (DrawerLayout)viewRoot;
            EditText emailText = (EditText)ViewBindings.findChildViewById(viewRoot, R.id.email);
            if (emailText != null) {
                missingViewId = R.id.left_drawer;
                ExpandableListView leftDrawer = (ExpandableListView)ViewBindings.findChildViewById(viewRoot, R.id.left_drawer);
                if (leftDrawer != null) {
                    missingViewId = R.id.name;
                    EditText nameText = (EditText)ViewBindings.findChildViewById(viewRoot, R.id.name);
                    if (nameText != null) {
                        missingViewId = R.id.text;
                        TextView titleText = (TextView)ViewBindings.findChildViewById(viewRoot, R.id.text);
                        if (titleText != null) {
                            missingViewId = R.id.toolbar;
                            Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(viewRoot, R.id.toolbar);
                            if (toolbar != null) {
                                missingViewId = R.id.type_image;
                                ImageView typeImage = (ImageView)ViewBindings.findChildViewById(viewRoot, R.id.type_image);
                                if (typeImage != null) {
                                    missingViewId = R.id.user_msg;
                                    EditText userMessage = (EditText)ViewBindings.findChildViewById(viewRoot, R.id.user_msg);
                                    if (userMessage != null) {
                                        this.binding = new ActivityRequestBinding(
                                                drawerLayout,
                                                emailText,
                                                nameText,
                                                toolbar,
                                                userMessage,
                                                14);
                                        // Content is set before setupViews and setupHeader, so
                                        // subclass code in both can find views by id; the header
                                        // gets the text and type image views looked up again from
                                        // the window.
                                        this.setContentView(drawerLayout);
                                        this.setupViews();
                                        this.setupHeader((TextView)this.findViewById(R.id.text), (ImageView)this.findViewById(R.id.type_image));
                                        ActivityRequestBinding currentBinding = this.binding;
                                        if (currentBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        // The binding's toolbar becomes the support action bar;
                                        // each ActionBar call below is skipped when
                                        // getSupportActionBar returns null.
                                        this.setSupportActionBar((Toolbar) currentBinding.toolbar);
                                        ActionBar actionBar = this.getSupportActionBar();
                                        if (actionBar != null) {
                                            actionBar.setTitle(this.getResources().getString(R.string.app_label));
                                        }

                                        actionBar = this.getSupportActionBar();
                                        if (actionBar != null) {
                                            // With the up button shown and enabled, a tap arrives
                                            // in onOptionsItemSelected as android.R.id.home and
                                            // finishes the activity.
                                            actionBar.setDisplayHomeAsUpEnabled(true);
                                        }

                                        actionBar = this.getSupportActionBar();
                                        if (actionBar != null) {
                                            actionBar.setHomeButtonEnabled(true);
                                        }

                                        currentBinding = this.binding;
                                        if (currentBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        // The navigation icon is read after the up button is
                                        // enabled and is tinted white only when it is present.
                                        Drawable navigationIcon = ((Toolbar) currentBinding.toolbar).getNavigationIcon();
                                        if (navigationIcon != null) {
                                            navigationIcon.setTint(this.getResources().getColor(R.color.white));
                                        }

                                        // Next the email field is set to visibility 8 (View.GONE),
                                        // so it is hidden and takes no space, and the send button
                                        // gets its click handler; only then does onCreate return
                                        // normally.
                                        currentBinding = this.binding;
                                        if (currentBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((EditText) currentBinding.email).setVisibility(8);
                                        ((Button)this.findViewById(R.id.btn_send)).setOnClickListener(new ClickHandler(this, 9));
                                        return;
                                    }
                                } else {
                                    missingViewId = R.id.type_image;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a required view was not found; the resource name of the id last tried
        // goes into the NullPointerException message.
        final String missingId = viewRoot.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A null item throws NullPointerException here before any id is checked.
        item.getClass();
        // Only the home (up) item is handled here, by closing this screen and reporting it
        // consumed; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called once from onCreate after setupViews, with the header text view and type image view
     * looked up by id.
     */
    public abstract void setupHeader(TextView textView, ImageView imageView);

    /**
     * Called once from onCreate, after the content view is set and before setupHeader.
     */
    public abstract void setupViews();
}
