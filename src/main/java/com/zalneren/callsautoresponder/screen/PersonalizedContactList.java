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

import unnamed.ActionDispatcher;
import unnamed.AppBar;
import unnamed.BackNavigation;
import unnamed.BaseActivity;
import unnamed.BaseEntry;
import unnamed.ClassRefs;
import unnamed.ContactData;
import unnamed.ContactListAdapter;
import unnamed.CoroutineContext2;
import unnamed.CoroutineDispatcher2;
import unnamed.CoroutineScope2;
import unnamed.CursorUtil;
import unnamed.DispatcherHolder;
import unnamed.DispatcherRegistry;
import unnamed.ErrorReporter;
import unnamed.JobFactory;
import unnamed.JobHandle;
import unnamed.LauncherCallback;
import unnamed.LiveDataConverter;
import unnamed.Logger2;
import unnamed.MessageEntity;
import unnamed.MultiHolder;
import unnamed.MultiStepContinuation;
import unnamed.ObservableValue;
import unnamed.ObserverAdapter;
import unnamed.PersonalizedClickListener;
import unnamed.PersonalizedListHandler;
import unnamed.PersonalizedListViewModel;
import unnamed.PersonalizedTextWatcher;
import unnamed.ResponderStatusViewModel;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ResultSupplier;
import unnamed.RingerVolumeControl;
import unnamed.StatusPickerDialogFragment;
import unnamed.StringFormatter;
import unnamed.ViewModelScope;
import unnamed.ViewModelStoreProvider;

/**
 * Screen listing personalized messages per contact. `mode` tracks the current screen state (1
 * list, 2 editor, 3–5 pickers), and `binding` stays null if the layout lacks a required view.
 */
public final class PersonalizedContactList extends BaseActivity implements CoroutineScope2 {
    public static final int DEFAULT_VALUE = 0;
    public MultiHolder binding;
    public final ResultLauncher contactsPickerLauncher;
    public ContactListAdapter adapter;
    public List contacts;
    public boolean selectionMode;
    public InputMethodManager inputMethodManager;
    public Integer statusId;
    public Integer listType;
    public final MultiHolder listViewModel;
    public final MultiHolder groupViewModel;
    public final ResultLauncher groupChooserLauncher;
    public ContactData editingMessage;
    public int mode;
    public String[] contactNames;
    public String[] phoneNumbers;
    public Long contactId;
    public JobHandle job;

    /**
     * Launchers are registered in the constructor, before the activity is created, because both
     * are used later from setMode.
     */
    public PersonalizedContactList() {
        ResultSupplier listFactory = new ResultSupplier(15);
        this.listViewModel = new MultiHolder(ClassRefs.get(PersonalizedListViewModel.class), new ViewModelStoreProvider(this, 0), listFactory, new ViewModelStoreProvider(this, 1));
        ResultSupplier statusFactory = new ResultSupplier(16);
        this.groupViewModel = new MultiHolder(ClassRefs.get(ResponderStatusViewModel.class), new ViewModelStoreProvider(this, 2), statusFactory, new ViewModelStoreProvider(this, 3));
        this.mode = 1;
        this.contactsPickerLauncher = (ResultLauncher) this.registerForResult(new ResultContract(2), new LauncherCallback(this, 0));
        this.groupChooserLauncher = (ResultLauncher) this.registerForResult(new ResultContract(2), new LauncherCallback(this, 1));
    }

    public final PersonalizedListViewModel getListViewModel() {
        return (PersonalizedListViewModel) this.listViewModel.getValue();
    }

    // 1: list, 2: message editor, 3: contacts picker, 4: group chooser, 5: status chooser
    public final void setMode(int mode) {
        switch (mode) {
            case 1:
                // Only transitions back when leaving another mode, so repeated setMode(1) calls
                // never rerun the transition.
                if (this.mode != 1) {
                    ((MotionLayout) this.binding.fourth).B();
                }
                break;
            case 2: {
                // With no contact being edited, the editor opens without a new subtitle and keeps
                // whatever text is already in the input.
                ContactData editing = this.editingMessage;
                if (editing != null) {
                    this.setSubtitle(R.string.edit_message_dialog_title, editing.contact.name);
                    TextView messageView = (EditText) ((MultiHolder) this.binding.third).fifth;
                    MessageEntity message = editing.message;
                    // A contact without a message clears the input rather than keeping earlier
                    // text.
                    messageView.setText(message != null ? message.text : null);
                }

                ((MotionLayout) this.binding.fourth).setTransition(R.id.addPersonilizedMessageTransition);
                ((MotionLayout) this.binding.fourth).A();
                break;
            }
            case 3: {
                Intent intent = new Intent(this, ContactsPickerActivity.class);
                this.contactsPickerLauncher.launch(intent);
                break;
            }
            case 4: {
                Intent intent = new Intent(this, GroupChooser.class);
                intent.putExtra("status_id", this.statusId);
                intent.putExtra("list_type", this.listType);
                this.groupChooserLauncher.launch(intent);
                break;
            }
            case 5: {
                StatusPickerDialogFragment dialog = new StatusPickerDialogFragment();
                Bundle arguments = new Bundle();
                // The status being edited is passed to the dialog as the one to ignore. Without a
                // status id, no argument is added.
                Number ignoreStatusId = this.statusId;
                if (ignoreStatusId != null) {
                    arguments.putInt("ignoreStatusId", ignoreStatusId.intValue());
                }

                dialog.setArguments(arguments);
                dialog.show(this.getCallbackRegistry(), "ChooseStatusDialog");
            }
        }

        // Recorded for every value, including modes that only launch another screen or dialog.
        // Values outside 1–5 are stored with no other effect.
        this.mode = mode;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so getCoroutineContext has a job for any coroutine started from this
        // activity.
        this.job = JobFactory.create();
        Logger2.log("PersonalizedContactList", "onCreate");
        Object systemService = this.getSystemService("input_method");
        this.inputMethodManager = (InputMethodManager) systemService;
        // A missing extra yields 0, so statusId and listType are never null once onCreate has run.
        Integer extra = this.getIntent().getIntExtra("status_id", 0);
        this.statusId = extra;
        extra = this.getIntent().getIntExtra("list_type", 0);
        this.listType = extra;
        View root = this.getLayoutInflater().inflate(R.layout.personalized_list, null, false);

        // Bind the layout's views; the id of the first missing one is reported
        int missingId = R.id.add_btn;
        ExtendedFloatingActionButton addButton = (ExtendedFloatingActionButton) AppBar.findChildViewById(root, R.id.add_btn);
        if (addButton != null) {
            missingId = R.id.add_personalized_message;
            View addMessageView = AppBar.findChildViewById(root, R.id.add_personalized_message);
            if (addMessageView != null) {
                // Ids inside the add-message view are tracked separately so their names are
                // resolved from that view, not from the root.
                int missingChildId = R.id.assign_message_number;
                Button assignButton = (Button) AppBar.findChildViewById(addMessageView, R.id.assign_message_number);
                if (assignButton != null) {
                    missingChildId = R.id.cancel_add_btn;
                    Button cancelButton = (Button) AppBar.findChildViewById(addMessageView, R.id.cancel_add_btn);
                    if (cancelButton != null) {
                        missingChildId = R.id.center_vertical_guideline;
                        if ((Guideline) AppBar.findChildViewById(addMessageView, R.id.center_vertical_guideline) != null) {
                            missingChildId = R.id.error_message;
                            TextView errorMessage = (TextView) AppBar.findChildViewById(addMessageView, R.id.error_message);
                            if (errorMessage != null) {
                                missingChildId = R.id.personalized_message;
                                EditText messageInput = (EditText) AppBar.findChildViewById(addMessageView, R.id.personalized_message);
                                if (messageInput != null) {
                                    missingChildId = R.id.personalized_message_input;
                                    if ((TextInputLayout) AppBar.findChildViewById(addMessageView, R.id.personalized_message_input) != null) {
                                        missingChildId = R.id.personalized_message_title;
                                        TextView messageTitle = (TextView) AppBar.findChildViewById(addMessageView, R.id.personalized_message_title);
                                        if (messageTitle != null) {
                                            missingChildId = R.id.top_delim;
                                            if (AppBar.findChildViewById(addMessageView, R.id.top_delim) != null) {
                                                ConstraintLayout addMessageLayout = (ConstraintLayout) addMessageView;
                                                MultiHolder addMessageBinding = new MultiHolder(assignButton, cancelButton, errorMessage, messageInput, messageTitle, 5);
                                                MotionLayout motionLayout = (MotionLayout) root;
                                                missingId = R.id.personalized_list;
                                                RecyclerView list = (RecyclerView) AppBar.findChildViewById(root, R.id.personalized_list);
                                                if (list != null) {
                                                    missingId = R.id.toolbar;
                                                    View toolbarView = AppBar.findChildViewById(root, R.id.toolbar);
                                                    if (toolbarView != null) {
                                                        RingerVolumeControl toolbarBinding = RingerVolumeControl.bind(toolbarView);
                                                        this.binding = new MultiHolder(motionLayout, addButton, addMessageBinding, motionLayout, list, toolbarBinding);
                                                        // Content is set only after every required view was
                                                        // found. On any missing view the error is reported
                                                        // and onCreate returns with no content view and
                                                        // binding still null.
                                                        this.setContentView(motionLayout);

                                                        Toolbar toolbar = (Toolbar) ((RingerVolumeControl) this.binding.sixth).toolbar;
                                                        this.setAppBar(toolbar);
                                                        AppBar appBar = this.getAppBar();
                                                        if (appBar != null) {
                                                            appBar.setTitle(this.getResources().getString(R.string.personalized_list));
                                                        }

                                                        appBar = this.getAppBar();
                                                        if (appBar != null) {
                                                            appBar.setDisplayHomeAsUpEnabled(true);
                                                        }

                                                        appBar = this.getAppBar();
                                                        if (appBar != null) {
                                                            appBar.showHome();
                                                        }

                                                        // The tint is applied after the toolbar becomes the
                                                        // app bar and home is shown, so the icon it acts on
                                                        // is the one being displayed.
                                                        Drawable navigationIcon = toolbar.getNavigationIcon();
                                                        if (navigationIcon != null) {
                                                            navigationIcon.setTint(this.getResources().getColor(R.color.white));
                                                        }

                                                        ((ImageView) ((RingerVolumeControl) this.binding.sixth).firstIcon).setVisibility(8);
                                                        ((ImageView) ((RingerVolumeControl) this.binding.sixth).secondIcon).setVisibility(8);
                                                        ((ImageView) ((RingerVolumeControl) this.binding.sixth).firstIcon).setOnClickListener(new PersonalizedClickListener(this, 0));
                                                        ((ImageView) ((RingerVolumeControl) this.binding.sixth).secondIcon).setOnClickListener(new PersonalizedClickListener(this, 1));
                                                        // Back presses go through this dispatcher instead of
                                                        // the default finish.
                                                        BackNavigation.register(this, new ActionDispatcher(this, 11));
                                                        // Starts outside selection mode, matching the header
                                                        // icons that were just hidden.
                                                        this.selectionMode = false;
                                                        this.adapter = new ContactListAdapter(this, this);
                                                        this.adapter.setSelectable(true);
                                                        ((RecyclerView) this.binding.fifth).setAdapter(this.adapter);

                                                        ObservableValue listData = this.getListViewModel().personalizedList;
                                                        PersonalizedListHandler listHandler = new PersonalizedListHandler(this, 0);
                                                        listData.observe(this, new ObserverAdapter(listHandler, 3));
                                                        PersonalizedListViewModel viewModel = this.getListViewModel();
                                                        Integer initialStatusId = this.statusId;
                                                        Integer initialListType = this.listType;
                                                        Logger2.log("PersonalizedListViewModel", "initialization statusId " + initialStatusId + " listType " + initialListType);
                                                        // Starts loading the list for the status and list
                                                        // type read from the intent; results arrive through
                                                        // the observer registered above.
                                                        CursorUtil.launch(ViewModelScope.of(viewModel), new MultiStepContinuation(initialStatusId, initialListType, viewModel, null, 3));

                                                        ObservableValue statuses = LiveDataConverter.toLiveData(((ResponderStatusViewModel) this.groupViewModel.getValue()).repository.statusFlow);
                                                        PersonalizedListHandler statusHandler = new PersonalizedListHandler(this, 1);
                                                        statuses.observe(this, new ObserverAdapter(statusHandler, 3));
                                                        ObservableValue state = ((ResponderStatusViewModel) this.groupViewModel.getValue()).state;
                                                        PersonalizedListHandler stateHandler = new PersonalizedListHandler(this, 2);
                                                        state.observe(this, new ObserverAdapter(stateHandler, 3));

                                                        ((ExtendedFloatingActionButton) this.binding.second).setOnClickListener(new PersonalizedClickListener(this, 2));
                                                        ((Button) ((MultiHolder) this.binding.third).third).setOnClickListener(new PersonalizedClickListener(this, 3));
                                                        ((Button) ((MultiHolder) this.binding.third).second).setOnClickListener(new PersonalizedClickListener(this, 4));
                                                        ((EditText) ((MultiHolder) this.binding.third).fifth).addTextChangedListener(new PersonalizedTextWatcher(this, 2));
                                                        return;
                                                    }
                                                }
                                                // Reached when the list or toolbar is missing;
                                                // missingId then names that view in the root.
                                                ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when a child of the add-message view is missing, or the add-message view
                // itself lacks top_delim.
                ErrorReporter.report("Missing required view with ID: ".concat(addMessageView.getResources().getResourceName(missingChildId)));
                return;
            }
        }
        // Reached when add_btn or add_personalized_message is missing from the root.
        ErrorReporter.report("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // Cleared before the base class tears down. setSelectionMode null-checks the adapter, so
        // later calls skip it.
        this.adapter = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // This item finishes the screen; every other item goes to the base class.
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows (0) or hides (8) both header icons with selection mode.
     */
    public final void setSelectionMode(boolean enabled) {
        // Set first because the checks below read the field, not the argument.
        this.selectionMode = enabled;
        ((ImageView) ((RingerVolumeControl) this.binding.sixth).firstIcon).setVisibility(enabled ? 0 : 8);
        ((ImageView) ((RingerVolumeControl) this.binding.sixth).secondIcon).setVisibility(enabled ? 0 : 8);
        // Leaving selection mode drops all selected items and redraws the list so no item still
        // appears selected.
        if (!this.selectionMode) {
            ContactListAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.selectedItems.clear();
            }

            BaseEntry entry = this.adapter;
            if (entry != null) {
                entry.refresh();
            }
        }

        // Entering selection mode while the editor is open returns to the list; this runs after
        // the field update so setMode sees the new state.
        if (this.selectionMode && this.mode == 2) {
            this.setMode(1);
        }
    }

    /**
     * Drops the pending edit, so a later setMode(2) opens the editor with no contact subtitle and
     * an empty input.
     */
    public final void clearEditing() {
        this.editingMessage = null;
        ((TextView) ((MultiHolder) this.binding.third).fourth).setVisibility(8);
        ((EditText) ((MultiHolder) this.binding.third).fifth).setText("");
    }

    /**
     * A null name leaves the current title unchanged.
     */
    public final void setSubtitle(int prefixResId, String firstSelectedContactName) {
        if (firstSelectedContactName != null) {
            String prefix = this.getResources().getString(prefixResId);
            ((TextView) ((MultiHolder) this.binding.third).sixth).setText(StringFormatter.format(prefix, "%s", firstSelectedContactName));
        }

    }

    @Override
    public final CoroutineContext2 getCoroutineContext() {
        // Combines this activity's job with DispatcherHolder.main. Before onCreate the job is
        // still null.
        JobHandle currentJob = this.job;
        CoroutineDispatcher2 dispatcher = DispatcherRegistry.dispatcher;
        return CursorUtil.combineContext(currentJob, DispatcherHolder.main);
    }
}
