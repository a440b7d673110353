/*
 * Shows a screen listing per-contact messages for one status and list type, with an editor panel
 * inside the same layout and pickers opened as other activities or a dialog. onCreate reads
 * status_id and list_type from the intent, binds the layout by hand, wires the listeners and hands
 * both values to the list view model, whose items LiveData reaches the adapter through a handler.
 * setMode is the one switch between the list, the editor that the MotionLayout animates in, and
 * the pickers, and mode keeps the last requested value. The listener, watcher, callback and
 * handler objects are each built with this activity and a numeric case id, so they can reach its
 * public fields. Coroutines launched in this scope run on the main thread under a Job that
 * onCreate creates and onDestroy cancels.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.List;
import java.util.concurrent.CancellationException;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;

import com.zalneren.callsautoresponder.viewmodel.PersonalizedListViewModel;
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsViewModel;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import unnamed.ScreenBackAction;
import unnamed.ContactData;
import unnamed.ContactListAdapter;
import unnamed.LauncherCallback;
import unnamed.ErrorReporter;
import unnamed.Logger2;
import unnamed.MessageEntity;
import unnamed.PersonalizedAddMessageBinding;
import unnamed.PersonalizedClickListener;
import unnamed.PersonalizedListBinding;
import unnamed.PersonalizedListHandler;
import unnamed.PersonalizedTextWatcher;
import unnamed.ResultSupplier;
import unnamed.StatusPickerDialogFragment;
import unnamed.ToolbarBinding;

public final class PersonalizedContactList extends BaseActivity implements CoroutineScope {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_STATE = 0;
    public PersonalizedListBinding binding;
    public final ActivityResultLauncher contactsPickerLauncher;
    public ContactListAdapter adapter;
    public List contacts;
    public boolean deleteMode;
    public InputMethodManager inputMethodManager;
    /**
     * Read from the status_id extra in onCreate. It is passed to the view model, to the group
     * chooser and to the status dialog as ignoreStatusId.
     */
    public Integer statusId;
    /**
     * Read from the list_type extra in onCreate. It is passed to the view model and to the group
     * chooser.
     */
    public Integer listType;
    public final ViewModelLazy listViewModel;
    public final ViewModelLazy groupViewModel;
    public final ActivityResultLauncher groupChooserLauncher;
    /**
     * Contact row being edited. setMode(2) fills the editor from it, and clearEditing drops it.
     */
    public ContactData editingMessage;
    /**
     * Last value passed to setMode. It starts at 1, so a first setMode(1) does not replay the
     * transition to the start state.
     */
    public int mode;
    public String[] contactNames;
    public String[] phoneNumbers;
    public Long contactId;
    /**
     * Parent of every coroutine launched in this activity's scope. It is null until onCreate.
     */
    public Job job;

    /**
     * Both launchers are registered here, during construction, because AndroidX accepts
     * registerForActivityResult only before the activity is started. The two view models are lazy:
     * each is created from this activity's ViewModelStore on its first getValue, using
     * ResultSupplier(15) and ResultSupplier(16) as factories.
     */
    public PersonalizedContactList() {
        ResultSupplier listFactory = new ResultSupplier(15);
        this.listViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(PersonalizedListViewModel.class), this::getViewModelStore, listFactory, this::getDefaultViewModelCreationExtras);
        ResultSupplier statusFactory = new ResultSupplier(16);
        this.groupViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(StatusDetailsViewModel.class), this::getViewModelStore, statusFactory, this::getDefaultViewModelCreationExtras);
        this.mode = 1;
        this.contactsPickerLauncher = (ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LauncherCallback(this, 0));
        this.groupChooserLauncher = (ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LauncherCallback(this, 1));
    }

    /**
     * The first call creates the model, or reuses the one in this activity's ViewModelStore. Later
     * calls return the same instance.
     */
    public final PersonalizedListViewModel getListViewModel() {
        return (PersonalizedListViewModel) this.listViewModel.getValue();
    }

    // 1: list, 2: message editor, 3: contacts picker, 4: group chooser, 5: status chooser
    public final void setMode(int mode) {
        // mode is written only after the switch, so case 1 compares against the previous mode.
        // Coming from 2, it runs transitionToStart; coming from 1, it does nothing. Values outside
        // 1..5 match no case and are only stored.
        switch (mode) {
            case 1:
                if (this.mode != 1) {
                    ((MotionLayout) this.binding.motionLayout).transitionToStart();
                }
                break;
            // With no editingMessage, the panel opens with whatever title and text it already
            // holds. Otherwise the title gets the contact's display name, and the input gets the
            // stored text, or null when the contact has no message. setTransition comes first so
            // that transitionToEnd plays the add-message transition.
            case 2: {
                ContactData editing = this.editingMessage;
                if (editing != null) {
                    this.setSubtitle(R.string.edit_message_dialog_title, editing.contact.displayName);
                    TextView messageView = (EditText) ((PersonalizedAddMessageBinding) this.binding.addMessage).messageInput;
                    MessageEntity message = editing.message;
                    messageView.setText(message != null ? message.message : null);
                }

                ((MotionLayout) this.binding.motionLayout).setTransition(R.id.addPersonilizedMessageTransition);
                ((MotionLayout) this.binding.motionLayout).transitionToEnd();
                break;
            }
            // The picker's result comes back to LauncherCallback case 0.
            case 3: {
                Intent intent = new Intent(this, ContactsPickerActivity.class);
                this.contactsPickerLauncher.launch(intent);
                break;
            }
            // The chooser receives this screen's status id and list type, and its result goes to
            // LauncherCallback case 1.
            case 4: {
                Intent intent = new Intent(this, GroupChooser.class);
                intent.putExtra("status_id", this.statusId);
                intent.putExtra("list_type", this.listType);
                this.groupChooserLauncher.launch(intent);
                break;
            }
            // ignoreStatusId is put into the arguments only when statusId is non-null, which it
            // always is after onCreate. Being the last case, it needs no break.
            case 5: {
                StatusPickerDialogFragment dialog = new StatusPickerDialogFragment();
                Bundle arguments = new Bundle();
                Number ignoreStatusId = this.statusId;
                if (ignoreStatusId != null) {
                    arguments.putInt("ignoreStatusId", ignoreStatusId.intValue());
                }

                dialog.setArguments(arguments);
                dialog.show(this.getSupportFragmentManager(), "ChooseStatusDialog");
            }
        }

        // This is also recorded for 3, 4 and 5, which leave the panel as it is. So a later
        // setMode(1) from one of them still calls transitionToStart.
        this.mode = mode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, because getCoroutineContext dereferences job.
        this.job = JobKt.Job(null);
        Logger2.log("PersonalizedContactList", "onCreate");
        Object systemService = this.getSystemService("input_method");
        this.inputMethodManager = (InputMethodManager) systemService;
        // getIntExtra yields 0 when the extra is missing, so statusId and listType are non-null
        // from here on.
        Integer extra = this.getIntent().getIntExtra("status_id", 0);
        this.statusId = extra;
        extra = this.getIntent().getIntExtra("list_type", 0);
        this.listType = extra;
        // Inflated with no parent. The root becomes the content view only once every required
        // child has been found.
        View root = this.getLayoutInflater().inflate(R.layout.personalized_list, null, false);

        // Bind the layout's views; the id of the first missing one is reported
        int missingId = R.id.add_btn;
        ExtendedFloatingActionButton addButton = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(root, R.id.add_btn);
        if (addButton != null) {
            missingId = R.id.add_personalized_message;
            View addMessageView = ViewBindings.findChildViewById(root, R.id.add_personalized_message);
            if (addMessageView != null) {
                // missingChildId tracks ids inside the add-message view, apart from missingId,
                // which tracks direct children of root. This lets the failure at the end of this
                // branch name the child that was missing.
                int missingChildId = R.id.assign_message_number;
                Button assignButton = (Button) ViewBindings.findChildViewById(addMessageView, R.id.assign_message_number);
                if (assignButton != null) {
                    missingChildId = R.id.cancel_add_btn;
                    Button cancelButton = (Button) ViewBindings.findChildViewById(addMessageView, R.id.cancel_add_btn);
                    if (cancelButton != null) {
                        missingChildId = R.id.center_vertical_guideline;
                        // The guideline, the input layout and top_delim are only checked for
                        // presence. The binding keeps none of them.
                        if ((Guideline) ViewBindings.findChildViewById(addMessageView, R.id.center_vertical_guideline) != null) {
                            missingChildId = R.id.error_message;
                            TextView errorMessage = (TextView) ViewBindings.findChildViewById(addMessageView, R.id.error_message);
                            if (errorMessage != null) {
                                missingChildId = R.id.personalized_message;
                                EditText messageInput = (EditText) ViewBindings.findChildViewById(addMessageView, R.id.personalized_message);
                                if (messageInput != null) {
                                    missingChildId = R.id.personalized_message_input;
                                    if ((TextInputLayout) ViewBindings.findChildViewById(addMessageView, R.id.personalized_message_input) != null) {
                                        missingChildId = R.id.personalized_message_title;
                                        TextView messageTitle = (TextView) ViewBindings.findChildViewById(addMessageView, R.id.personalized_message_title);
                                        if (messageTitle != null) {
                                            missingChildId = R.id.top_delim;
                                            if (ViewBindings.findChildViewById(addMessageView, R.id.top_delim) != null) {
                                                ConstraintLayout addMessageLayout = (ConstraintLayout) addMessageView;
                                                PersonalizedAddMessageBinding addMessageBinding = new PersonalizedAddMessageBinding(assignButton, cancelButton, errorMessage, messageInput, messageTitle);
                                                MotionLayout motionLayout = (MotionLayout) root;
                                                missingId = R.id.personalized_list;
                                                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(root, R.id.personalized_list);
                                                if (list != null) {
                                                    missingId = R.id.toolbar;
                                                    View toolbarView = ViewBindings.findChildViewById(root, R.id.toolbar);
                                                    if (toolbarView != null) {
                                                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                                                        // The root MotionLayout is passed twice: once as the
                                                        // binding's root, and once as the motionLayout that
                                                        // setMode animates.
                                                        this.binding = new PersonalizedListBinding(motionLayout, addButton, addMessageBinding, motionLayout, list, toolbarBinding);
                                                        this.setContentView(motionLayout);

                                                        Toolbar toolbar = (Toolbar) ((ToolbarBinding) this.binding.toolbarBinding).toolbar;
                                                        this.setSupportActionBar(toolbar);
                                                        // The action bar is fetched again and null-checked
                                                        // before each call.
                                                        ActionBar appBar = this.getSupportActionBar();
                                                        if (appBar != null) {
                                                            appBar.setTitle(this.getResources().getString(R.string.personalized_list));
                                                        }

                                                        appBar = this.getSupportActionBar();
                                                        if (appBar != null) {
                                                            appBar.setDisplayHomeAsUpEnabled(true);
                                                        }

                                                        appBar = this.getSupportActionBar();
                                                        if (appBar != null) {
                                                            appBar.setDisplayShowHomeEnabled(true);
                                                        }

                                                        // Tints the up arrow white.
                                                        Drawable navigationIcon = toolbar.getNavigationIcon();
                                                        if (navigationIcon != null) {
                                                            navigationIcon.setTint(this.getResources().getColor(R.color.white));
                                                        }

                                                        ((ImageView) ((ToolbarBinding) this.binding.toolbarBinding).deleteButton).setVisibility(8);
                                                        ((ImageView) ((ToolbarBinding) this.binding.toolbarBinding).selectAllButton).setVisibility(8);
                                                        ((ImageView) ((ToolbarBinding) this.binding.toolbarBinding).deleteButton).setOnClickListener(new PersonalizedClickListener(this, 0));
                                                        ((ImageView) ((ToolbarBinding) this.binding.toolbarBinding).selectAllButton).setOnClickListener(new PersonalizedClickListener(this, 1));
                                                        // While this activity is alive, back presses go to
                                                        // ScreenBackAction case 11. The callback is
                                                        // registered already enabled.
                                                        OnBackPressedDispatcherKt.addCallback(this.getOnBackPressedDispatcher(), this, true, callback -> { new ScreenBackAction(this, 11).invoke(); return Unit.INSTANCE; });
                                                        // Starts out of delete mode, matching the delete and
                                                        // select-all buttons hidden just above.
                                                        this.deleteMode = false;
                                                        this.adapter = new ContactListAdapter(this, this);
                                                        // Must come before setAdapter, because
                                                        // RecyclerView.Adapter rejects setHasStableIds once
                                                        // it has observers, and attaching it to the list
                                                        // registers one.
                                                        this.adapter.setHasStableIds(true);
                                                        ((RecyclerView) this.binding.list).setAdapter(this.adapter);

                                                        // Observed with this activity as the lifecycle
                                                        // owner, so updates stop once it is destroyed.
                                                        // initialization then loads the items for the
                                                        // intent's status and list type.
                                                        LiveData listData = this.getListViewModel().getItems();
                                                        PersonalizedListHandler listHandler = new PersonalizedListHandler(this, 0);
                                                        listData.observe(this, listHandler::invoke);
                                                        PersonalizedListViewModel viewModel = this.getListViewModel();
                                                        Integer initialStatusId = this.statusId;
                                                        Integer initialListType = this.listType;
                                                        Logger2.log("PersonalizedListViewModel", "initialization statusId " + initialStatusId + " listType " + initialListType);
                                                        viewModel.initialization(initialStatusId, initialListType);

                                                        // The status view model is created on this first
                                                        // getValue. Its statuses and state go to handler
                                                        // cases 1 and 2.
                                                        LiveData statuses = ((StatusDetailsViewModel) this.groupViewModel.getValue()).getStatuses();
                                                        PersonalizedListHandler statusHandler = new PersonalizedListHandler(this, 1);
                                                        statuses.observe(this, statusHandler::invoke);
                                                        LiveData state = ((StatusDetailsViewModel) this.groupViewModel.getValue()).getState();
                                                        PersonalizedListHandler stateHandler = new PersonalizedListHandler(this, 2);
                                                        state.observe(this, stateHandler::invoke);

                                                        ((ExtendedFloatingActionButton) this.binding.addButton).setOnClickListener(new PersonalizedClickListener(this, 2));
                                                        ((Button) ((PersonalizedAddMessageBinding) this.binding.addMessage).assignButton).setOnClickListener(new PersonalizedClickListener(this, 3));
                                                        ((Button) ((PersonalizedAddMessageBinding) this.binding.addMessage).cancelButton).setOnClickListener(new PersonalizedClickListener(this, 4));
                                                        ((EditText) ((PersonalizedAddMessageBinding) this.binding.addMessage).messageInput).addTextChangedListener(new PersonalizedTextWatcher(this, 2));
                                                        // A complete binding returns here. Each path below
                                                        // reports the resource name of the missing id and
                                                        // returns with binding still null.
                                                        return;
                                                    }
                                                }
                                                // Reached when personalized_list or toolbar is
                                                // missing. For example, a layout without a toolbar
                                                // has missingId at R.id.toolbar when the search
                                                // stops.
                                                ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when a child of the add-message view is missing. The name comes from
                // missingChildId.
                ErrorReporter.fail("Missing required view with ID: ".concat(addMessageView.getResources().getResourceName(missingChildId)));
                return;
            }
        }
        // Reached when add_btn or the add-message view itself is missing.
        ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Cleared before the base class tears down. setDeleteMode null-checks the adapter, so
        // later calls skip it.
        this.adapter = null;
        // Cancelling the job also cancels every coroutine launched in this activity's scope, and
        // this happens before the base class tears down.
        this.job.cancel((CancellationException) null);
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // An item with this id finishes the activity and is reported as handled. Any other id goes
        // to the base class.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The toolbar's delete and select-all buttons are shown only while enabled. Turning it off
     * empties the adapter's selection and redraws every row, so no row stays marked. Turning it on
     * while the editor is open returns to the list: for example, setDeleteMode(true) in mode 2
     * calls setMode(1), which runs transitionToStart.
     */
    public final void setDeleteMode(boolean enabled) {
        this.deleteMode = enabled;
        ((ImageView) ((ToolbarBinding) this.binding.toolbarBinding).deleteButton).setVisibility(enabled ? 0 : 8);
        ((ImageView) ((ToolbarBinding) this.binding.toolbarBinding).selectAllButton).setVisibility(enabled ? 0 : 8);
        if (!this.deleteMode) {
            ContactListAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.selectedItems.clear();
            }

            RecyclerView.Adapter entry = this.adapter;
            if (entry != null) {
                entry.notifyDataSetChanged();
            }
        }

        if (this.deleteMode && this.mode == 2) {
            this.setMode(1);
        }
    }

    /**
     * Resets the editor panel: no row is being edited, the error is hidden and the input is empty.
     */
    public final void clearEditing() {
        this.editingMessage = null;
        ((TextView) ((PersonalizedAddMessageBinding) this.binding.addMessage).errorMessage).setVisibility(8);
        ((EditText) ((PersonalizedAddMessageBinding) this.binding.addMessage).messageInput).setText("");
    }

    /**
     * Replaces every literal %s in the string resource with the name, matching case, and sets the
     * result as the editor title. For example, a prefix "Edit %s" and the name "Home" give "Edit
     * Home". A null name leaves the title unchanged.
     */
    public final void setSubtitle(int prefixResId, String firstSelectedContactName) {
        if (firstSelectedContactName != null) {
            String prefix = this.getResources().getString(prefixResId);
            ((TextView) ((PersonalizedAddMessageBinding) this.binding.addMessage).messageTitle).setText(StringsKt.replace(prefix, "%s", firstSelectedContactName, false));
        }

    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Combines this activity's job with the main dispatcher, so launched coroutines run on the
        // main thread and end when onDestroy cancels the job.
        Job currentJob = this.job;
                return currentJob.plus(Dispatchers.getMain());
    }
}
