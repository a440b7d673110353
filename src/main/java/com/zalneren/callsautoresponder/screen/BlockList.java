/*
 * Shows and edits the list of blocked numbers tied to the status ID passed in the launching
 * intent. onCreate binds the layout view by view, wires the toolbar, back handling, view-model
 * observers and click listeners, then copies the view model's current block list into the
 * adapter's sorted list in one batch. setShowState moves a MotionLayout between the plain list and
 * the single-number or number-range input panels, or opens the contacts picker, the group chooser
 * or the status picker. setDeleteMode toggles the toolbar's delete and select-all icons and closes
 * any open panel. Coroutines launched here run on the main thread under a job created in onCreate
 * and cancelled in onDestroy.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.SortedList;
import androidx.viewbinding.ViewBindings;

import com.zalneren.callsautoresponder.viewmodel.BlockListViewModel;
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsViewModel;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import unnamed.BlockListBinding;
import unnamed.BlockListClickListener;
import unnamed.BlockListData;
import unnamed.BlockListFunction;
import unnamed.BlockListObserverFunction;
import unnamed.BlockListResultCallback;
import unnamed.ContactListAdapter;
import unnamed.ErrorReporter;
import unnamed.Logger2;
import unnamed.RangeInputBinding;
import unnamed.ResultSupplier;
import unnamed.SingleInputBinding;
import unnamed.StatusPickerDialogFragment;
import unnamed.ToolbarBinding;

/**
 * Acts as its own CoroutineScope, so work launched from this activity is bound to the lifetime of
 * coroutineJob.
 */
public final class BlockList extends BaseActivity implements CoroutineScope {

    private static final String TAG = "BlockList";

    /**
     * Opens ContactsPickerActivity when state 4 is requested; its result goes to
     * BlockListResultCallback with index 1.
     */
    public final ActivityResultLauncher contactsPickerLauncher;
    /**
     * Opens GroupChooser with the current status_id when state 5 is requested; its result goes to
     * BlockListResultCallback with index 0.
     */
    public final ActivityResultLauncher groupChooserLauncher;
    /**
     * Read from the intent in onCreate with a default of 0, so it is non-null from then on; before
     * that it is null, which the state 6 branch guards against.
     */
    public Integer statusId;

    /**
     * Last state passed to setShowState, starting at 1 (the list with no input panel), so an
     * initial setShowState(1) does not re-run the start transition.
     */
    public int showState = 1;
    public static final int DEFAULT_STATE = 0;

    public final BlockList activity = this;

    /**
     * Applies a requested view state and always records it in showState, even for states 4 to 6,
     * which only open another screen or dialog, and for unknown values. Example: after
     * setShowState(5), a later setShowState(1) sees 5 != 1 and calls transitionToStart even though
     * no panel moved.
     */
    public final void setShowState(final int state) {
        Logger2.debug(TAG, "setShowState : " + state);
        switch (state) {
            case 1: {
                // Skipped when already at state 1, so the start transition is not re-run.
                if (this.showState != 1) {
                    ((MotionLayout) binding.motionLayout).transitionToStart();
                }
            } break;
            // The transition must be selected before transitionToEnd, since the MotionLayout runs
            // whichever transition is current; state 3 does the same with the range transition.
            case 2: {
                ((MotionLayout) binding.motionLayout).setTransition(R.id.addSingleNumberTransition);
                ((MotionLayout) binding.motionLayout).transitionToEnd();
            } break;
            case 3: {
                ((MotionLayout) binding.motionLayout).setTransition(R.id.addRangeOfNumbersTransition);
                ((MotionLayout) binding.motionLayout).transitionToEnd();
            } break;
            case 4:
            {
                Logger2.info(TAG, "pickFromContacts");
                final Intent intent = new Intent(this, ContactsPickerActivity.class);
                contactsPickerLauncher.launch(intent);
                break;
            }
            case 5:
            {
                final Intent intent = new Intent(this, GroupChooser.class);
                intent.putExtra("status_id", statusId);
                groupChooserLauncher.launch(intent);
                break;
            }
            case 6:
            {
                final StatusPickerDialogFragment statusPickerDialogFragment = new StatusPickerDialogFragment();
                final Bundle bundle = new Bundle();
                // statusId is only null if this runs before onCreate; otherwise the status being
                // edited is passed as ignoreStatusId.
                if (statusId != null) {
                    bundle.putInt("ignoreStatusId", statusId);
                }
                statusPickerDialogFragment.setArguments(bundle);
                statusPickerDialogFragment.show(getSupportFragmentManager(), "ChooseStatusDialog");
                break;
            }
            default:
                break;
        }
        this.showState = state;
    }


    /**
     * Resolved on the first getValue through BlockListFunction with index 1; getBlockViewModel is
     * the only reader.
     */
    public final Lazy blockViewModelLazy;
    /**
     * StatusDetailsViewModel kept in this activity's ViewModelStore and created with its default
     * creation extras; onCreate observes both its statuses and its state.
     */
    public final ViewModelLazy numberViewModelLazy;

    /**
     * Null until onCreate gets through every view check; setShowState and setDeleteMode
     * dereference it, so they must not run earlier.
     */
    public BlockListBinding binding;

    public InputMethodManager inputMethodManager;

    /**
     * Set in onCreate and cleared to null in onDestroy, which is why setDeleteMode checks it
     * before use.
     */
    public ContactListAdapter adapter;

    public boolean deleteMode;
    /**
     * Shows the toolbar's delete and select-all icons only while delete mode is on. Turning it off
     * empties the adapter's selection and redraws every row; turning it on while a panel is open,
     * for example with showState 2, calls setShowState(1) to slide the panel away.
     */
    public final void setDeleteMode(final boolean b) {
        Logger2.debug(TAG, "turnDeleteMode " + b);
        deleteMode = b;
        ((ImageView) ((ToolbarBinding) binding.toolbarBinding).deleteButton).setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        ((ImageView) ((ToolbarBinding) binding.toolbarBinding).selectAllButton).setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        if(!deleteMode) {
            if (adapter != null)
                adapter.selectedItems.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        if(deleteMode && showState != 1) {
            setShowState(1);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything can launch coroutines; getCoroutineContext reads this job, so
        // using the scope before onCreate fails.
        coroutineJob = JobKt.Job(null);

        Logger2.debug(TAG, "onCreate");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Falls back to 0 when the intent carries no status_id.
        statusId = getIntent().getIntExtra("status_id", 0);

        // Bind the layout by hand; the first missing view is reported and the screen is not set up.
        final View root = getLayoutInflater().inflate(R.layout.block_list, null, false);
        final ExtendedFloatingActionButton addButton =
                (ExtendedFloatingActionButton) ViewBindings.findChildViewById(root, R.id.add_btn);
        if (addButton == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.add_btn)));
            // Returning here leaves no content view and binding null, so none of the later setup
            // runs.
            return;
        }
        // The included range panel is found by this ID under the root, then the same ID is looked
        // up again inside it to reach the add button.
        final View rangeView = ViewBindings.findChildViewById(root, R.id.add_range_of_numbers);
        if (rangeView == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.add_range_of_numbers)));
            return;
        }
        final Button addRangeButton = (Button) ViewBindings.findChildViewById(rangeView, R.id.add_range_of_numbers);
        if (addRangeButton == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(rangeView.getResources().getResourceName(R.id.add_range_of_numbers)));
            return;
        }
        final Button cancelRangeButton = (Button) ViewBindings.findChildViewById(rangeView, R.id.cancel_range_of_numbers);
        if (cancelRangeButton == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(rangeView.getResources().getResourceName(R.id.cancel_range_of_numbers)));
            return;
        }
        // Guidelines, text-input layouts, the barrier and the delimiters are only checked for
        // presence; none of them is kept in the binding.
        if ((Guideline) ViewBindings.findChildViewById(rangeView, R.id.center_vertical_guideline) == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(rangeView.getResources().getResourceName(R.id.center_vertical_guideline)));
            return;
        }
        final EditText endRangeText = (EditText) ViewBindings.findChildViewById(rangeView, R.id.end_block_range);
        if (endRangeText == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(rangeView.getResources().getResourceName(R.id.end_block_range)));
            return;
        }
        if ((TextInputLayout) ViewBindings.findChildViewById(rangeView, R.id.end_block_range_layout) == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(rangeView.getResources().getResourceName(R.id.end_block_range_layout)));
            return;
        }
        final EditText startRangeText = (EditText) ViewBindings.findChildViewById(rangeView, R.id.start_block_range);
        if (startRangeText == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(rangeView.getResources().getResourceName(R.id.start_block_range)));
            return;
        }
        if ((TextInputLayout) ViewBindings.findChildViewById(rangeView, R.id.start_block_range_layout) == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(rangeView.getResources().getResourceName(R.id.start_block_range_layout)));
            return;
        }
        if (ViewBindings.findChildViewById(rangeView, R.id.top_delim) == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(rangeView.getResources().getResourceName(R.id.top_delim)));
            return;
        }
        final ConstraintLayout rangeLayout = (ConstraintLayout) rangeView;
        // Only the views the screen reacts to go into the range binding, passed as add, cancel,
        // end and start.
        final RangeInputBinding rangeInput =
                new RangeInputBinding(addRangeButton, cancelRangeButton, endRangeText, startRangeText);

        final View singleView = ViewBindings.findChildViewById(root, R.id.add_single_number);
        if (singleView == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.add_single_number)));
            return;
        }
        final Button addNumberButton = (Button) ViewBindings.findChildViewById(singleView, R.id.add_block_number);
        if (addNumberButton == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(singleView.getResources().getResourceName(R.id.add_block_number)));
            return;
        }
        final EditText numberText = (EditText) ViewBindings.findChildViewById(singleView, R.id.block_number);
        if (numberText == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(singleView.getResources().getResourceName(R.id.block_number)));
            return;
        }
        if ((TextInputLayout) ViewBindings.findChildViewById(singleView, R.id.block_number_input) == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(singleView.getResources().getResourceName(R.id.block_number_input)));
            return;
        }
        final Button cancelAddButton = (Button) ViewBindings.findChildViewById(singleView, R.id.cancel_add_btn);
        if (cancelAddButton == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(singleView.getResources().getResourceName(R.id.cancel_add_btn)));
            return;
        }
        if ((Guideline) ViewBindings.findChildViewById(singleView, R.id.center_vertical_guideline) == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(singleView.getResources().getResourceName(R.id.center_vertical_guideline)));
            return;
        }
        if (ViewBindings.findChildViewById(singleView, R.id.top_delim) == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(singleView.getResources().getResourceName(R.id.top_delim)));
            return;
        }
        final ConstraintLayout singleLayout = (ConstraintLayout) singleView;
        // Same pattern for the single-number panel: add button, number field and cancel button.
        final SingleInputBinding singleInput = new SingleInputBinding(addNumberButton, numberText, cancelAddButton);

        if ((Barrier) ViewBindings.findChildViewById(root, R.id.barrier) == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.barrier)));
            return;
        }
        final RecyclerView blockListView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.block_list);
        if (blockListView == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.block_list)));
            return;
        }
        // The inflated root is itself the MotionLayout and is passed twice to BlockListBinding,
        // once as the root and once as motionLayout.
        final MotionLayout motionLayout = (MotionLayout) root;
        final View toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbarView == null) {
            ErrorReporter.fail("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.toolbar)));
            return;
        }
        final ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
        binding = new BlockListBinding(motionLayout, addButton, rangeInput, singleInput, blockListView,
                motionLayout, toolbarBinding);
        setContentView(motionLayout);

        // The toolbar becomes the action bar first, so getSupportActionBar below refers to this
        // toolbar when the title and home settings are applied.
        setSupportActionBar((Toolbar) ((ToolbarBinding) binding.toolbarBinding).toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.block_list));
        }

        final ActionBar homeActionBar = getSupportActionBar();
        if (homeActionBar != null) {
            homeActionBar.setDisplayHomeAsUpEnabled(true);
        }

        final ActionBar shownActionBar = getSupportActionBar();
        if (shownActionBar != null) {
            shownActionBar.setDisplayShowHomeEnabled(true);
        }

        final Drawable drawable = ((Toolbar) ((ToolbarBinding) binding.toolbarBinding).toolbar).getNavigationIcon();
        if (drawable != null) {
            // Tints the up arrow white; the drawable is null if the toolbar has no navigation
            // icon.
            drawable.setTint(getResources().getColor(R.color.white));
        }

        ((ImageView) ((ToolbarBinding) binding.toolbarBinding).deleteButton).setVisibility(View.GONE);
        ((ImageView) ((ToolbarBinding) binding.toolbarBinding).selectAllButton).setVisibility(View.GONE);
        ((ImageView) ((ToolbarBinding) binding.toolbarBinding).deleteButton)
                .setOnClickListener(new BlockListClickListener(this, 0));
        ((ImageView) ((ToolbarBinding) binding.toolbarBinding).selectAllButton)
                .setOnClickListener(new BlockListClickListener(this, 1));

        // Starts out of delete mode, matching the hidden toolbar icons above.
        deleteMode = false;

        // Back presses go to BlockListFunction with index 0 through a callback tied to this
        // activity's lifecycle and enabled from the start.
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, callback -> { new BlockListFunction(this, 0).invoke(); return Unit.INSTANCE; });

        // LiveData calls these observers only once the activity is started, so they first fire
        // after onCreate has created the adapter.
        getBlockViewModel().getState().observe(this, new BlockListObserverFunction(this, 0));

        ((StatusDetailsViewModel) numberViewModelLazy.getValue()).getStatuses().observe(this, new BlockListObserverFunction(this, 1));
        ((StatusDetailsViewModel) numberViewModelLazy.getValue()).getState().observe(this, new BlockListObserverFunction(this, 2));

        adapter = new ContactListAdapter(this, this);
        // Stable IDs let the RecyclerView keep track of rows across the notifyDataSetChanged calls
        // made in setDeleteMode.
        adapter.setHasStableIds(true);

        final ContactListAdapter listAdapter = adapter;
        if (listAdapter != null) {
            final ArrayList<BlockListData> blocks = getBlockViewModel().getBlockList();
            // getClass() here throws at once if the view model returns a null list.
            blocks.getClass();
            final SortedList differ = listAdapter.differ;
            // Batch the additions so the list dispatches its updates once at the end.
            differ.beginBatchedUpdates();
            // An empty list adds nothing, and the batch ends with no updates.
            final int size = blocks.size();
            for (int index = 0; index < size; index++) {
                final BlockListData block = blocks.get(index);
                differ.add(block);
            }
            differ.endBatchedUpdates();
        }

        ((RecyclerView) binding.blockList).setAdapter(adapter);

        ((ExtendedFloatingActionButton) binding.addButton).setOnClickListener(new BlockListClickListener(this, 2));

        ((Button) ((SingleInputBinding) binding.singleInput).addButton)
                .setOnClickListener(new BlockListClickListener(this, 3));

        ((Button) ((SingleInputBinding) binding.singleInput).cancelButton)
                .setOnClickListener(new BlockListClickListener(this, 4));

        ((Button) ((RangeInputBinding) binding.rangeInput).addButton)
                .setOnClickListener(new BlockListClickListener(this, 5));

        ((Button) ((RangeInputBinding) binding.rangeInput).cancelButton)
                .setOnClickListener(new BlockListClickListener(this, 6));
    }

    @Override
    public final void onDestroy() {
        // Dropping the adapter before cancelling makes later setDeleteMode calls skip it.
        adapter = null;
        // Cancelling the job cancels every coroutine launched in this scope, so none outlives the
        // activity.
        coroutineJob.cancel((java.util.concurrent.CancellationException) null);
        super.onDestroy();
    }

    public final BlockListViewModel getBlockViewModel() {
        return (BlockListViewModel) blockViewModelLazy.getValue();
    }

    public Job coroutineJob;

    @NonNull
    @Override
    public final CoroutineContext getCoroutineContext() {
        // Coroutines run on the main dispatcher as children of coroutineJob.
        return coroutineJob.plus(Dispatchers.getMain());
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // Throws right away on a null item.
        item.getClass();

        // The toolbar's up arrow closes the screen; the item is still passed to the superclass
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * registerForActivityResult must be called before the activity is started, so both launchers
     * are registered here; the two view models are only created when first read in onCreate.
     */
    public BlockList() {
        super();
        this.blockViewModelLazy = LazyKt.lazy(new BlockListFunction(this, 1));
        this.numberViewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StatusDetailsViewModel.class),
                this::getViewModelStore, new ResultSupplier(4),
                this::getDefaultViewModelCreationExtras);
        contactsPickerLauncher = (ActivityResultLauncher) registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new BlockListResultCallback(this, 1));
        groupChooserLauncher = (ActivityResultLauncher) registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new BlockListResultCallback(this, 0));
    }

}
