/*
 * A screen that lists auto-reply profiles and lets the user switch one profile or all of them on
 * and off, edit them, pick a default status and delete marked profiles. Switching on starts a
 * chain of permission steps through activateProfile(), activateProfileReadContact(),
 * activateProfileBluetooth(), activateProfileNotification() and activateProfileAlarm(). The chain
 * ends in checkShowNotificationEnabled() and activateProfileEnd(), and each dialog or
 * activity-result callback hands control to the next step or restarts the chain. The shared fields
 * selectedProfile and turnAllProfiles decide whether a step works on one profile or on the whole
 * list. onCreateView must run before any fragment-scoped launch, because it creates the job, and
 * onViewCreated must run before list updates, because it creates the adapter and sets
 * parentActivity.
 */
package com.zalneren.callsautoresponder.screen

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.text.format.Time
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.ListView

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PackageManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBindings

import com.google.firebase.analytics.FirebaseAnalytics
import com.zalneren.callsautoresponder.callreceiver.StatusHandlerJob
import com.zalneren.smsautoreplytextmessagepro.R

import java.util.Date
import java.util.Locale
import java.util.Objects

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AnalyticsTracker
import unnamed.AppConfig
import unnamed.SettingsHandler as AppSettings
import unnamed.DeleteMessagesBlock
import unnamed.DialogClickListener as DialogButtonListener
import unnamed.DialogUtils
import unnamed.ConfirmDialogFragment as DlgAlert
import unnamed.ItemListBlock
import unnamed.Logger2 as Logger
import unnamed.PermissionStepBlock
import unnamed.ProfilerEntity as Profile
import unnamed.ProfileActivationBlock
import unnamed.ProfileFragmentBinding
import unnamed.ProfileFragmentBlock
import unnamed.ProfileIdBlock
import unnamed.ProfileListItem as ProfileItem
import unnamed.ProfileListEvent as ProfileListViewEvent
import unnamed.ProfileListEventKind as ProfileListViewEventType
import com.zalneren.callsautoresponder.viewmodel.ProfileListViewModel
import unnamed.ProfileSettings2 as ProfileSettings
import com.zalneren.callsautoresponder.viewmodel.ProfileViewModel
import unnamed.ProfileAdapter as ProfilesAdapter
import unnamed.SaveProfileBlock
import com.zalneren.callsautoresponder.viewmodel.SendingMessagesViewModel
import unnamed.StatusHandlerUtils
import unnamed.StatusEntity as StatusInfo
import com.zalneren.callsautoresponder.viewmodel.StatusListViewModel
import unnamed.ToolbarBinding
import unnamed.UiUtils
import unnamed.getEndMillis
import unnamed.getStartMillis
import unnamed.BundleFactory as Utils

/**
 * The fragment is its own coroutine scope, built from the job plus the main dispatcher, so a bare
 * launch runs on the main thread and stops when onDestroy cancels the job. As a
 * DialogButtonListener it receives the button clicks of the confirm dialogs it shows.
 */
open class ProfileFragment : Fragment(), CoroutineScope, DialogButtonListener {

    /** Job of the coroutine launched by [ProfileFragment]. */
    private lateinit var job: Job

    /**
     * Set only in onCreateView; the binding getter below uses !!, so reading views before
     * onCreateView throws a NullPointerException.
     */
    private var _binding: ProfileFragmentBinding? = null

    private val binding: ProfileFragmentBinding
        get() = _binding!!

    private var _profileList: ListView? = null

    /**
     * The list row highlighted by onCreateContextMenu; onContextMenuClosed restores its background
     * and clears this field.
     */
    private var _menuSelectedView: View? = null

    private var _context: Context? = null

    /**
     * Created in onViewCreated. Its markedIds set holds the ids of profiles marked for deletion,
     * and itemList holds the rows shown on screen.
     */
    var mProfilesAdapter: ProfilesAdapter? = null

    /**
     * AppSettings singleton set in onCreate; it supplies the silent_on_status flag, the support-us
     * counters and the auto-reset dialog flag.
     */
    private var mSettings: AppSettings? = null

    /**
     * The profile that single-profile activation, turnProfile and openSetScreen() act on; it is
     * set from outside through setSelectedProfile. turnProfile and openSetScreen() dereference it
     * with !!, so they require it to be set.
     */
    private var selectedProfile: ProfileItem? = null

    /**
     * Stays 0 in this class; it is only logged in onCreateContextMenu and returned by getType().
     */
    private var type = 0

    /**
     * Starts at -1 and becomes 1 in onViewCreated; turnAllProfiles(false) sends it as the
     * status_type extra of the all-off job.
     */
    var currentType = -1

    private val shortAnimationDuration: Int = 1000

    private var mAnalytics: AnalyticsTracker? = null

    /**
     * Read from the system clock setting in onViewCreated; callers can override it through
     * set24Format.
     */
    private var is24Format: Boolean = false

    var sharedPreferences: SharedPreferences? = null

    /**
     * The hosting SetProfile activity, cast in onViewCreated, so any other host throws
     * ClassCastException. It provides the action bar, the menu inflater, the fragment manager and
     * the alarm service, and onDestroy sets it back to null.
     */
    @JvmField
    var parentActivity: SetProfile? = null

    /**
     * Display names of the statuses, kept in step with mEntryValues by updateStatusList, so index
     * i names the status whose id sits at mEntryValues[i].
     */
    private var mEntries: Array<CharSequence> = arrayOf()

    /**
     * Status ids that parallel mEntries; the use-as-default dialog maps a chosen row back to an id
     * through this array.
     */
    private var mEntryValues: Array<Int?> = arrayOf()

    /**
     * The four view models are scoped to this fragment and built by their own Factory objects;
     * their viewModelScope coroutines outlive the fragment's view.
     */
    val profileViewModel: ProfileViewModel by viewModels { ProfileViewModel.Factory }

    val profileListViewModel: ProfileListViewModel by viewModels { ProfileListViewModel.Factory }

    private val statusListViewModel: StatusListViewModel by viewModels { StatusListViewModel.Factory }

    private val sendingMessagesViewModel: SendingMessagesViewModel by viewModels { SendingMessagesViewModel.Factory }

    /**
     * True while an all-profiles activation goes through the permission chain.
     * needBluetoothPermissions, needExactAlarmPermission, isNeedVibrateOff and activateProfileEnd
     * branch on it. turnProfile(true) and the end of activateProfileEnd set it back to false.
     */
    private var turnAllProfiles = false

    protected var unlockDefaultProfilePrice: String? = null

    protected var unlockAllPrice: String? = null

    /**
     * A plain flag reached only through getShowUnlockFunctionalityDialog and
     * setShowUnlockFunctionalityDialog.
     */
    private var showUnlockFunctionalityDialog: Boolean = false

    @JvmField
    var uiUtils: UiUtils? = null

    /**
     * Read on every launch, so it needs the lateinit job from onCreateView; an earlier access
     * throws UninitializedPropertyAccessException.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * A separate scope on Dispatchers.IO that does not use the fragment job, so cancel() in
     * onDestroy does not stop coroutines started on it.
     */
    val uiScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    @JvmField
    var isTouched: Boolean = false

    @JvmField
    var isDeleteMode: Boolean = false

    /**
     * Set by the switch's touch listener so that onSwitchAllChecked acts only on changes the user
     * made, not on isChecked writes from updateProfileList.
     */
    private var isAllTouched: Boolean = false

    /**
     * Shown when the user comes back from the exact-alarm settings screen without the permission.
     * Its only button continues with checkAutoResetPermissions, so activation goes on without
     * exact alarms. The dialog is lazy because requireContext() needs the fragment to be attached.
     */
    private val missingScheduleExactAlarmAlertDialog: AlertDialog by lazy {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.warning)
        builder.setMessage(R.string.missing_schedule_exact_alarm_settings_desc)
        builder.setPositiveButton(R.string.btn_understand) { di: DialogInterface, which: Int ->
            checkAutoResetPermissions()
            di.dismiss()
        }
        builder.create()
    }

    /**
     * Shown by askReadContactsPermission when Android wants a rationale. Accept requests
     * READ_CONTACTS. Cancel shows an explanation and then continues with activateProfileBluetooth,
     * so refusing contacts does not stop the chain.
     */
    private val missingReadContactsDialog: AlertDialog by lazy {
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            requireContext()
        )
        builder.setTitle(R.string.permission_required)
        DialogUtils.setCustomContent(
            builder,
            layoutInflater, resources,
            R.string.need_read_contacts_permissions_title1,
            R.string.need_read_contacts_permissions_desc1
        )
        builder.setPositiveButton(R.string.btn_accept) { dialog, which ->
            dialog.dismiss()
            readRequestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
        }
        builder.setNegativeButton(
            R.string.btn_cancel
        ) { dialog, which ->
            showMissingPermissionDescriptionDialog(
                requireContext(),
                R.string.missing_read_contacts_permissions_desc
            ) {
                activateProfileBluetooth()
            }
            dialog.dismiss()
        }
        builder.create()
    }

    /**
     * Accept goes on to requestBluetoothPermissions. Cancel shows an explanation whose action is
     * empty, so the activation chain stops there.
     */
    private val missingBluetoothPermissionsDialog: AlertDialog by lazy {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.permission_required)
        DialogUtils.setCustomContent(
            builder,
            layoutInflater, resources,
            R.string.need_bluetooth_permissions_title1,
            R.string.need_bluetooth_permissions_desc1
        )
        builder.setPositiveButton(R.string.btn_accept) { dialog, which ->
            dialog.dismiss()
            requestBluetoothPermissions()
        }
        builder.setNegativeButton(
            R.string.btn_cancel
        ) { dialog, which ->
            showMissingPermissionDescriptionDialog(
                requireContext(),
                R.string.missing_bluetooth_permissions_description
            ) {
            }
            dialog.dismiss()
        }
        builder.create()
    }

    /**
     * Shown by askAlarmManagerPermission, which only shows it on API 31 and above. OK opens the
     * exact-alarm settings screen and its result callback decides how to go on. Cancel only
     * dismisses, so the chain ends.
     */
    private val alarmManagerPermissionAlertDialog: AlertDialog by lazy {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.warning)
        builder.setMessage(R.string.need_schedule_exact_alarm_settings_desc)
        builder.setPositiveButton(R.string.btn_ok) { di: DialogInterface, which: Int ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                openSetScheduleExactAlarmSettingsScreen()
            }
            di.dismiss()
        }
        builder.setNegativeButton(R.string.btn_cancel) { di: DialogInterface, which: Int ->
            di.dismiss()
        }
        builder.create()
    }

    /**
     * Accept opens the notification listener settings, whose result callback restarts
     * activateProfile() once access is granted. Cancel explains and continues with
     * activateProfileAlarm, skipping that access.
     */
    val readNotificationPermissionAlertDialog: AlertDialog by lazy {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.permission_required)
        builder.setMessage(R.string.need_notification_settings_desc)
        builder.setPositiveButton(R.string.btn_accept) { di: DialogInterface, which: Int ->
            openGetNotificationPermissionsSettingsScreen()
            di.dismiss()
        }
        builder.setNegativeButton(R.string.btn_cancel) { di: DialogInterface, which: Int ->
            showMissingPermissionDescriptionDialog(
                requireContext(),
                R.string.missing_read_notification_permissions_desc
            ) {
                activateProfileAlarm()
            }
            di.dismiss()
        }
        builder.create()
    }

    /**
     * Shown from checkShowNotificationEnabled when a rationale for POST_NOTIFICATIONS is wanted.
     * OK requests the permission on API 33 and above. Cancel explains and still reaches
     * activateProfileEnd, so the profile is switched on without notifications.
     */
    private val requestShowNotificationPermissionRationaleDialog: AlertDialog by lazy {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.get_notified_title)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setMessage(R.string.get_notification_permissions_rationale)
        builder.setPositiveButton(
            R.string.btn_ok
        ) { di: DialogInterface, which: Int ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestShowNotificationPermission()
            }
            di.dismiss()
        }
        builder.setNegativeButton(
            R.string.btn_cancel
        ) { di: DialogInterface, which: Int ->
            showMissingPermissionDescriptionDialog(
                requireContext(),
                R.string.missing_show_notification_permission_description
            ) {
                activateProfileEnd()
            }
            di.dismiss()
        }
        builder.create()
    }

    /**
     * Shown by activateProfile(profile, ...) when a non-repeating profile already started in the
     * past. OK opens the edit screen for selectedProfile through openSetScreen().
     */
    private val statusResponderInPastAlertDialog: AlertDialog by lazy {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.warning)
        builder.setMessage(R.string.responder_activated_in_past)
        builder.setPositiveButton(R.string.btn_ok) { di: DialogInterface, which: Int ->
            openSetScreen()
            di.dismiss()
        }
        builder.setNegativeButton(R.string.btn_cancel) { di: DialogInterface, which: Int ->
            di.dismiss()
        }
        builder.create()
    }

    /**
     * Its OK button restarts the whole chain through activateProfile().
     */
    private val missingWriteSettingsAccessAlertDialog: AlertDialog by lazy {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.warning)
        builder.setMessage(R.string.write_settings_access_description)
        builder.setPositiveButton(R.string.btn_ok) { di: DialogInterface, which: Int ->
            activateProfile()
            di.dismiss()
        }
        builder.create()
    }

    /**
     * Shows the same write-settings text as the dialog above, and its OK button also restarts the
     * chain through activateProfile().
     */
    private val missingNotificationPolicyAccessAlertDialog: AlertDialog by lazy {
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.warning)
        builder.setMessage(R.string.write_settings_access_description)
        builder.setPositiveButton(R.string.btn_ok) { di: DialogInterface, which: Int ->
            activateProfile()
            di.dismiss()
        }
        builder.create()
    }

    /**
     * Created disabled; turnDeleteMode enables it only while delete mode is on, so Back leaves
     * delete mode instead of closing the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            turnDeleteMode(false)
        }
    }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. Both
     * outcomes continue with activateProfileBluetooth; a denial only shows an explanation first.
     */
    private val readRequestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            activateProfileBluetooth()
        } else {
            showMissingPermissionDescriptionDialog(
                requireContext(),
                R.string.missing_read_contacts_permissions_desc
            ) {
                activateProfileBluetooth()
            }
        }
    }

    /**
     * The first denied permission in the result map shows an explanation and ends the chain. Only
     * when none is denied does activation go on with activateProfileNotification; an empty map, as
     * on a cancelled request, also goes on.
     */
    private val bluetoothPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->

        for ((e, value) in permissions) {
            Logger.info(TAG, "bluetoothPermissionLauncher $e isGranted $value")
            if (value.not()) {
                showMissingPermissionDescriptionDialog(
                    requireContext(),
                    R.string.missing_bluetooth_permissions_description) {
                }
                return@registerForActivityResult
            }
        }
        activateProfileNotification()
    }

    /**
     * Granted or not, activation ends in activateProfileEnd; a denial shows its explanation first
     * and runs activateProfileEnd when it is acknowledged.
     */
    private val requestShowNotificationPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { wasGranted: Boolean ->
        Logger.debug(TAG, "Notification permission result is $wasGranted")
        if (wasGranted) {
            activateProfileEnd()
        } else {
            showMissingPermissionDescriptionDialog(
                requireContext(),
                R.string.missing_show_notification_permission_description
            ) {
                activateProfileEnd()
            }
        }
    }

    /**
     * The result code is ignored; returning from the restrictions screen always continues with
     * checkShowNotificationEnabled.
     */
    private var editUnusedAppRestrictionsResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        checkShowNotificationEnabled()
    }

    /**
     * Activation restarts only when access is now granted. Otherwise the chain ends without a
     * message.
     */
    private val getNotificationPolicyAccessForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (isHasNotificationManagerPermissionsAPI23()) activateProfile()
    }

    /**
     * Like the callback above: activateProfile() restarts only when Settings.System.canWrite is
     * now true; otherwise nothing more happens.
     */
    private val addWriteSettingsPermissionsForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (isHasWriteSettingsPermissionsAPI23()) activateProfile()
    }

    /**
     * The result code is ignored. Access counts as granted only when this package is among the
     * enabled notification listener packages, and then the chain restarts.
     */
    private val openNotificationPermissionsSettingsScreenForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        val enabledListenersSet = NotificationManagerCompat.getEnabledListenerPackages(requireContext())
        Logger.debug(TAG, "openNotificationPermissionsSettingsScreenForResult enabledListenersSet=$enabledListenersSet")
        val pkgName: String = requireActivity().applicationContext.packageName
        if (enabledListenersSet.contains(pkgName)) {
            activateProfile()
        } else {
            Logger.debug(TAG, "NotificationPermissions not granted. Don't run profile")
        }
    }

    /**
     * This screen is opened only from a dialog that checks for API 31, so canScheduleExactAlarms
     * is available. With the permission the chain restarts; without it, the warning dialog lets
     * the user go on without exact alarms.
     */
    private val openSetScheduleExactAlarmSettingsScreenForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Logger.debug(TAG, "openSetScheduleExactAlarmSettingsScreenForResult ${result.resultCode}")
        val alarmManager = parentActivity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (alarmManager.canScheduleExactAlarms()) {
            activateProfile()
        } else {
            Logger.debug(TAG, "requestScheduleExactAlarmLauncher show missingScheduleExactAlarmAlertDialog")
            missingScheduleExactAlarmAlertDialog.show()
        }
    }

    /**
     * Analytics and settings are set up here so that they exist before any view callback. The back
     * callback is tied to this fragment's lifecycle and is removed when the fragment is destroyed.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val context = requireContext()
        val analytics = AnalyticsTracker()
        analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mAnalytics = analytics
        mSettings = AppSettings.getInstance(requireContext())
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * A new Job is made on every view creation, so fragment-scoped launches after onDestroy's
     * cancel() would need a new view first.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // Initialize a new job for this fragment.
        job = Job()

        // Inflated with attachToRoot false; the fragment manager attaches the returned root.
        val view = layoutInflater.inflate(R.layout.profile_fragment, viewGroup, false)

        // Bind the layout's views; the first one not found is reported.
        var missingViewId = R.id.profiles_list
        val profilesList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.profiles_list)
        if (profilesList != null) {
            missingViewId = R.id.switch_all_button
            val switchAllButton = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.switch_all_button)
            if (switchAllButton != null) {
                missingViewId = R.id.switch_all_delim
                val switchAllDelim = ViewBindings.findChildViewById<View>(view, R.id.switch_all_delim)
                if (switchAllDelim != null) {
                    missingViewId = R.id.toolbar
                    val toolbar = ViewBindings.findChildViewById<View>(view, R.id.toolbar)
                    if (toolbar != null) {
                        val toolbarBinding = ToolbarBinding.bind(toolbar)
                        // The layout root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        _binding = ProfileFragmentBinding(view as ConstraintLayout, profilesList, switchAllButton, switchAllDelim, toolbarBinding)
                        return binding.root
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name, so the exception names the
        // first view that was not found.
        val missingId: String = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    /**
     * cancel() ends the fragment job and every coroutine started with a bare launch; coroutines on
     * uiScope or on view model scopes keep running.
     */
    override fun onDestroy() {
        Logger.log(TAG, "onDestroy")
        parentActivity = null
        _profileList = null
        _menuSelectedView = null
        super.onDestroy()

        // Cancel the scope.
        cancel()
    }

    /**
     * The order matters: parentActivity is set before initToolBar uses it, and the adapter is
     * attached before the observers can deliver lists to updateProfileList.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        parentActivity = activity as SetProfile
        uiUtils = UiUtils(
            Objects.requireNonNull(
                requireContext()
            )
        )
        val profilesAdapter = ProfilesAdapter(this)
        mProfilesAdapter = profilesAdapter
        // Stable ids require the adapter to return a fixed getItemId for each profile row.
        profilesAdapter.setHasStableIds(true)
        binding.profilesList.adapter = mProfilesAdapter
        currentType = 1

        is24Format = DateFormat.is24HourFormat(requireContext())

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // Runs in the view lifecycle scope, so it is cancelled when the view is destroyed rather
        // than when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch(block = ProfileFragmentBlock(this, null, 2))

        profileListViewModel.events.observe(viewLifecycleOwner) {
            onProfileListViewEvent(it)
        }

        statusListViewModel.getStatuses().observe(viewLifecycleOwner) {
            updateStatusList(it)
        }

        initToolBar()

        // Returning false lets the switch still handle the touch and toggle itself; the flag only
        // marks the next checked change as user-made.
        binding.switchAllButton.setOnTouchListener { _: View?, _: MotionEvent? ->
            isAllTouched = true
            false
        }
        binding.switchAllButton.setOnCheckedChangeListener { compoundButton: CompoundButton, isChecked: Boolean ->
            onSwitchAllChecked(
                compoundButton,
                isChecked
            )
        }
    }

    /**
     * parentActivity must already be set, because every action-bar call goes through it and is
     * skipped when it is null.
     */
    private fun initToolBar() {
        parentActivity?.setSupportActionBar(binding.toolbar.toolbar)
        parentActivity?.supportActionBar?.setTitle(resources.getString(R.string.profiles_title))
        parentActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        parentActivity?.supportActionBar?.setHomeButtonEnabled(true)
        val navigationIcon: Drawable? = binding.toolbar.toolbar.navigationIcon
        navigationIcon?.setTint(resources.getColor(R.color.white))

        // The delete and select-all buttons stay hidden until turnDeleteMode(true) shows them.
        binding.toolbar.deleteButton.visibility = View.GONE
        binding.toolbar.selectAllButton.visibility = View.GONE

        binding.toolbar.deleteButton.setOnClickListener { onToolbarDeleteClick() }
        binding.toolbar.selectAllButton.setOnClickListener { onToolbarSelectAllClick() }
    }

    /**
     * The order matters: deleteMarkedAsDeletedItems copies markedIds to a list before
     * turnDeleteMode(false) clears the set, so clearing it does not shrink the deletion.
     */
    private fun onToolbarDeleteClick() {
        Logger.debug(TAG, "delete marked items")
        deleteMarkedAsDeletedItems()
        val adapter = mProfilesAdapter ?: return

        adapter.fragment.turnDeleteMode(false)

        // Deselect all items.
        adapter.markedIds.clear()
        adapter.notifyDataSetChanged()
    }

    /**
     * Only profiles that can be deleted are marked: not locked, `isDefault` 0, and not active.
     * Profiles without an id are skipped. Already marked ones are skipped, so only newly marked
     * rows are redrawn.
     */
    private fun onToolbarSelectAllClick() {
        Logger.debug("ReportsList", "mark all items for delete")
        val adapter = mProfilesAdapter ?: return

        val markForDeleteIds: MutableSet<Int> = adapter.markedIds
        val items = adapter.itemList

        // For example, with rows [default profile, active profile, plain profile with id 7], only
        // 7 is added and only row 2 is redrawn.
        for (i in 0 until items.size()) {
            val item: ProfileItem = items.get(i)
            if (item.isLocked ||
                item.profile.isDefault != 0 ||
                item.profile.isActive()) {
                continue
            }
            val id = item.profile.id ?: continue
            if (markForDeleteIds.contains(id)) {
                continue
            }
            markForDeleteIds.add(id)

            // Redraw the newly marked item.
            adapter.notifyItemChanged(i)
        }
    }

    /**
     * Both handled event kinds activate through StatusHandlerUtils in the same way; a null
     * profileId is passed as -1.
     */
    private fun onProfileListViewEvent(event: ProfileListViewEvent) {
        val eventType: ProfileListViewEventType = event.type
        val profileId: Int? = event.profileId
        when (eventType) {
            ProfileListViewEventType.ITEM_SAVED_AND_ACTIVATE -> {
                StatusHandlerUtils.activateProfile(requireContext(), profileId ?: -1, false)
            }

            ProfileListViewEventType.ITEM_ACTIVATE -> {
                StatusHandlerUtils.activateProfile(requireContext(), profileId ?: -1, false)
            }
        }
    }

    /**
     * Only a change the user made acts. The switch is reset to off at once, and that write calls
     * this listener again, but isAllTouched is already false, so it is ignored. updateProfileList
     * later sets the switch to match the real profile states.
     */
    private fun onSwitchAllChecked(compoundButton: CompoundButton, isChecked: Boolean) {
        Logger.log(TAG, "switchAllButton onCheckedChanged isChecked=$isChecked")
        if (isAllTouched) {
            isAllTouched = false
            binding.switchAllButton.isChecked = false
            turnAllProfiles(isChecked)
        }
    }

    /**
     * While the fragment is not visible to the user it returns false, so other fragments can
     * handle the item. The target row gets its normal light background back, and the three known
     * menu ids are consumed without further action.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        val menuVisibility: Boolean = userVisibleHint
        Logger.log(TAG, "onContextItemSelected parent selected=$menuVisibility")
        if (!menuVisibility) {
            return false
        }

        Logger.log(TAG, "onContextItemSelected id=" + item.itemId)
        val ainfo: AdapterView.AdapterContextMenuInfo = item.menuInfo as AdapterView.AdapterContextMenuInfo
        ainfo.targetView.setBackgroundResource(R.color.light_bg)

        if (item.itemId == R.id.useAsDefault) {
            return true
        } else if (item.itemId == R.id.editProfile) {
            return true
        }
        return item.itemId == R.id.deleteProfile
    }

    override fun doPositiveClick(id: Int, data: Boolean) {
        // Do nothing
    }

    /**
     * Acts only for dialogs shown with DIALOG_DELETE_SELECTED, and only when no profile is marked
     * and delete mode is on. The block then runs on uiScope with the main dispatcher, so
     * cancelling the fragment job does not stop it.
     */
    override fun doNegativeClick(id: Int) {
        Logger.log(TAG, "doNegativeClick id=$id")

        if (id == DIALOG_DELETE_SELECTED) {
            val adapter = mProfilesAdapter
            if (adapter != null && adapter.markedIds.isEmpty() && isDeleteMode) {
                uiScope.launch(
                    Dispatchers.Main,
                    block = ProfileActivationBlock(this, null, 6)
                )
            }
        }
    }

    override fun doNeutraleClick(id: Int, data: Boolean) {
        // Do nothing
    }

    /**
     * Whatever the preference on API 30 and above holds, the next step is
     * checkShowNotificationEnabled.
     */
    fun checkAutoResetPermissions() {
        Logger.debug(TAG, "checkAutoResetPermissions")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (mSettings?.preferences?.getBoolean("show_remove_auto_reset_permissions_dialog", false) ?: false) {
                checkShowNotificationEnabled()
                return
            }
        }
        checkShowNotificationEnabled()
    }

    /**
     * Проверка Разрешений доступа к уведомлениям
     */
    private fun checkShowNotificationEnabled() {
        // Below API 33 isShowNotificationEnabled always returns true, so only API 33 and above
        // reaches the rationale or request branch; every other case goes straight to
        // activateProfileEnd.
        val isEnabled = isShowNotificationEnabled()
        Logger.debug(TAG, "checkNotificationEnabled isEnabled:$isEnabled")
        if (isEnabled.not()) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                Logger.debug(TAG, "shouldShowRequestPermissionRationale for POST_NOTIFICATIONS")
                requestShowNotificationPermissionRationaleDialog.show()
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestShowNotificationPermission()
                return
            }
        }
        activateProfileEnd()
    }

    /**
     * Opens the system screen for the app's unused app restrictions.
     */
    private fun handleRestrictions() {
        val context = requireContext()
        val packageName: String = requireActivity().applicationContext.packageName
        val packageManager: PackageManager = context.packageManager
        val sdkInt = Build.VERSION.SDK_INT
        val isApi30OrAbove = sdkInt >= Build.VERSION_CODES.R
        val isBelowApi30 = sdkInt < Build.VERSION_CODES.R
        val hasVerifierApp = PackageManagerCompat.getPermissionRevocationVerifierApp(packageManager) != null
        // Reduced case by case: API 30 and above never throws. Below 30 the condition becomes "no
        // verifier app", so, for example, API 29 without a permission-revocation verifier throws
        // UnsupportedOperationException.
        if (!isApi30OrAbove && (!isBelowApi30 || !hasVerifierApp)) {
            throw UnsupportedOperationException("Unused App Restriction features are not available on this device")
        }
        val intent: Intent = if (sdkInt >= Build.VERSION_CODES.S) {
            Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.fromParts("package", packageName, null))
        } else {
            var restrictionsIntent = Intent("android.intent.action.AUTO_REVOKE_PERMISSIONS")
                .setData(Uri.fromParts("package", packageName, null))
            if (sdkInt < Build.VERSION_CODES.R) {
                val verifierApp: String = PackageManagerCompat.getPermissionRevocationVerifierApp(context.packageManager)!!
                restrictionsIntent = restrictionsIntent.setPackage(verifierApp)
            }
            restrictionsIntent
        }
        editUnusedAppRestrictionsResultLauncher.launch(intent)
    }

    fun set24Format(is24Format: Boolean) {
        this.is24Format = is24Format
    }

    fun is24Format() = is24Format

    /**
     * markedIds is copied into a list before the launch, so clearing the set afterwards does not
     * change what gets deleted. The work runs on the view model's scope, so it outlives the
     * fragment's view.
     */
    private fun deleteMarkedAsDeletedItems() {
        val adapter = mProfilesAdapter
        if (adapter != null) {
            val viewModel: ProfileListViewModel = adapter.fragment.profileListViewModel
            val markForDeleteIds: List<Int> = adapter.markedIds.toList()
            Logger.debug("ProfileListViewModel", "deleteItemsById markForDeleteIds:$markForDeleteIds")
            viewModel.viewModelScope.launch(block = ItemListBlock(viewModel, markForDeleteIds, null, 23))
        }
    }

    /**
     * A profile that StatusHandlerUtils reports as the current responder is removed there first.
     * The profile deletion and the deletion of its messages are then launched on two separate view
     * model scopes, with no order between them.
     */
    private fun deleteProfile(profileId: Int, statusId: Int) {
        Logger.log(TAG, "deleteProfile id=$profileId")
        if (StatusHandlerUtils.getCurrentRespProfileId() == profileId) {
            StatusHandlerUtils.removeProfile(requireContext(), profileId)
        }
        profileListViewModel.viewModelScope.launch(
            block = ProfileIdBlock(profileId, profileListViewModel, null, 1)
        )
        sendingMessagesViewModel.viewModelScope.launch(
            block = DeleteMessagesBlock(profileId, statusId, sendingMessagesViewModel, null)
        )
    }

    /**
     * Returns the negation of isNotAllowedAsDefault.
     */
    fun isNotOrAllowedDefault(profile: Profile): Boolean {
        return profile.isNotAllowedAsDefault().not()
    }

    /**
     * Synchronized on the fragment instance. The all-on switch and its divider show only for two
     * or more profiles. The switch is checked when every row is active and unchecked when none is;
     * a mixed list leaves it as it is. Example: an empty list first checks it, because no inactive
     * row is found, and then unchecks it, because no active row is found. These isChecked writes
     * do not trigger turnAllProfiles, because isAllTouched is false.
     */
    @Synchronized
    fun updateProfileList(profilesData: List<ProfileItem>?) {
        Logger.log(TAG, "updateProfileList profileListData=$profilesData")
        if (profilesData != null) {
            mProfilesAdapter?.submitList(profilesData)
        }
        val switchAllVisibility = if ((profilesData?.size ?: 0) > 1) View.VISIBLE else View.GONE
        Logger.log(TAG, "updateProfileList switchAllVisibility=$switchAllVisibility")
        binding.switchAllButton.visibility = switchAllVisibility
        binding.switchAllDelim.visibility = switchAllVisibility
        val adapter = mProfilesAdapter ?: return

        val items = adapter.itemList
        var active = true
        for (i in 0 until items.size()) {
            val item: ProfileItem = items.get(i)
            if (item.profile.isActive().not()) {
                active = false
                break
            }
        }
        if (active) {
            binding.switchAllButton.isChecked = true
        }

        for (i in 0 until items.size()) {
            val item: ProfileItem = items.get(i)
            if (item.profile.isActive()) {
                return
            }
        }
        binding.switchAllButton.isChecked = false
    }

    /**
     * A null list leaves the previous entries in place. Both arrays are rebuilt from the same
     * list, so names and ids stay index-aligned before the follow-up block launches.
     */
    private fun updateStatusList(statusListData: List<StatusInfo>?) {
        Logger.debug(TAG, "updateStatusList: $statusListData")
        if (statusListData != null) {
            mEntries = statusListData.map<StatusInfo, CharSequence> { it.name }.toTypedArray()
            mEntryValues = statusListData.map { it.id }.toTypedArray()
            launch(block = ProfileFragmentBlock(this, null, 4))
        }
    }

    /**
     * Разрешает работы Автоответчика указаного Профиля.
     *
     * @param profile Профиль для активации
     * @param openSetProfile Открывать окно активации Профиля
     *
     * @return Признак продолжения работы логики
     */
    open fun activateProfile(profile: Profile, openSetProfile: Boolean, runInFeature: Boolean): Boolean {
        val id: Int? = profile.id
        val s: String = profile.describe()
        Logger.log(TAG, "activateProfile id=$id $s")

        var responderResultOK: Boolean = false

        // The start time and date are parsed before the sender-type switch can change
        // profile.startDate, so the past-start check below uses the date as saved.
        val startTime: IntArray = Utils.parseTime(profile.startTime)
        val startDate: IntArray = Utils.parseTime(profile.startDate)
        if (profile.isDefault == 1 || profile.isManual()) {
            if (id != null) {
                profileListViewModel.activateProfile(id, runInFeature)
            }
            val s2: String = if (profile.isDefault == 1) "default_profile" else "manual_profile"
            mAnalytics?.sendEvent("ui_action", s2, "turn_on")
            responderResultOK = true
        } else {
            Logger.log(TAG, "Looking for correct dates.")
            // Element 0 is the next window start and element 1 its end, both in epoch
            // milliseconds; a start of 0 or less is treated as no start.
            val responder: LongArray = Utils.getStartEndTimes(profile, System.currentTimeMillis())
            // End time and date are read before they may be corrected below.
            val endTime: IntArray = Utils.parseTime(profile.endTime)
            val endDate: IntArray = Utils.parseTime(profile.endDate)
            val startAndDate: Date = Utils.createDate(startTime[0], startTime[1], startDate[0], startDate[1], startDate[2])

            val startNow: Long = System.currentTimeMillis()
            val startDateNow: Date = Date(startNow)
            Logger.log(TAG, "startTimeAndDate=$startAndDate now=$startDateNow")

            var saveIt: Boolean = false
            // Per the log text, senderType 1 is the by-date type and 2 the repeating type; any
            // other value changes nothing and saves nothing.
            when (profile.senderType) {
                // By-date profiles keep the end day they were saved with, and nothing is written
                // back.
                1 -> {
                    // End day correction; by-date profiles keep their end day.
                    if (profile.senderType == 1) {
                        Logger.log("Utils", "correctEndDay : don't correct for SENDER_TYPE_BY_DATE")
                        saveIt = false
                    } else {
                        val startMillis: Long = profile.getStartMillis()
                        val endMillis: Long = profile.getEndMillis()
                        if (endMillis < startMillis) {
                            saveIt = true
                            val time = Time()
                            time.set(endMillis + 86400000L)
                            profile.endTime = Utils.formatTime(time.hour, time.minute)
                            profile.endDate = Utils.formatDate(time.monthDay, time.month, time.year)
                        } else {
                            Logger.log("Utils", "correctEndDay endDate=${profile.endDate}")
                            saveIt = false
                        }
                    }
                }
                // For a repeating profile the start date moves to the day of the next window
                // start, for example a next start of tomorrow at 09:00 stores tomorrow's day,
                // month and year. A profile without an end date gets its end day from the window
                // end. Either change marks the profile to be saved.
                2 -> {
                    val nextTimeStart: Long = responder[0]
                    val nextTimeEnd: Long = responder[1]

                    val nextTimeStartDate = Date(nextTimeStart)
                    val nextTimeEndDate = Date(nextTimeEnd)
                    Logger.log(TAG, "setStartAndEnd to SENDER_TYPE_REPEAT responder start=$nextTimeStartDate end=$nextTimeEndDate")

                    if (nextTimeStart > 0) {
                        if (nextTimeStart > 0) {
                            val time = Time()
                            time.set(nextTimeStart)
                            val startDay = time.monthDay
                            val startMonth = time.month
                            val startYear = time.year
                            profile.startDate = Utils.formatDate(startDay, startMonth, startYear)
                        } else {
                            profile.endDate = ""
                        }
                        saveIt = true
                    } else {
                        saveIt = false
                    }
                    if (profile.hasEndDate().not()) {
                        Utils.setEndDay(profile, nextTimeEnd)
                        saveIt = true
                    }
                }
                else -> {
                    saveIt = false
                }
            }
            Logger.log(TAG, "saveIt=$saveIt")
            // The save runs later on the view model scope; the checks below use the profile as
            // changed in memory and do not wait for it.
            if (saveIt) {
                profileListViewModel.viewModelScope.launch(
                    block = SaveProfileBlock(profile, profileListViewModel, null, 0)
                )
            }

            val endAndDate: Date = Utils.createDate(endTime[0], endTime[1], endDate[0], endDate[1], endDate[2])
            // By-date profiles measure the range from their own saved start, all others from the
            // next window start computed above.
            val rangeStart: Long = if (profile.senderType == 1) profile.getStartMillis() else responder[0]
            val res = Utils.isNowInRange(profile.startTime, profile.endTime, rangeStart, endAndDate.time, startNow)
            // A Bluetooth profile is activated at once whatever the time range says.
            if (profile.isBluetooth() || res) {
                Logger.log(TAG, "responder now = start -> run now")
                responderResultOK = true
                if (id != null) {
                    profileListViewModel.activateProfile(id, runInFeature)
                }
            } else if (startAndDate.time < startNow) {
                if (profile.senderType == 2) {
                    startProfileInFeature(profile, getResponderNextDay(profile))
                    responderResultOK = true
                } else if (openSetProfile) {
                    statusResponderInPastAlertDialog.show()
                }
            } else {
                responderResultOK = true
                if (id != null) {
                    profileListViewModel.activateProfile(id, runInFeature)
                }
            }
        }

        return responderResultOK
    }

    /**
     * Computes the next window from the current time, logs it and returns the array unchanged.
     */
    private fun getResponderNextDay(profile: Profile): LongArray {
        val time: Long = System.currentTimeMillis()
        val responder: LongArray = Utils.getStartEndTimes(profile, time)
        val nextTimeStart: Long = responder[0]
        val nextTimeEnd: Long = responder[1]

        val nextTimeStartDate = Date(nextTimeStart)
        val nextTimeEndDate = Date(nextTimeEnd)

        Logger.log(TAG, "getResponderNextDay start=$nextTimeStartDate end=$nextTimeEndDate")
        return responder
    }

    /**
     * Writes the date of the next window start into startDate and saves the profile; it does not
     * activate the profile itself. When the start is 0 or less, the end date is cleared instead.
     */
    private fun startProfileInFeature(profile: Profile?, responder: LongArray) {
        if (profile == null) {
            Logger.log(TAG, "Can not startProfileInFeature. Selected profile NULL")
            return
        }

        val nextTimeStart: Long = responder[0]
        val nextTimeEnd: Long = responder[1]

        val nextTimeStartDate = Date(nextTimeStart)
        val nextTimeEndDate = Date(nextTimeEnd)

        Logger.log(TAG, "startProfileInFeature nextTimeStart=$nextTimeStartDate nextTimeEnd=$nextTimeEndDate")
        if (nextTimeStart > 0) {
            val time = Time()
            time.set(nextTimeStart)
            val startDay = time.monthDay
            val startMonth = time.month
            val startYear = time.year
            profile.startDate = Utils.formatDate(startDay, startMonth, startYear)
        } else {
            profile.endDate = ""
        }
        profileListViewModel.viewModelScope.launch(
            block = SaveProfileBlock(profile, profileListViewModel, null, 1)
        )
    }

    /**
     * Only the profile id and status id reach the edit screen; type is only logged. A null id
     * opens nothing.
     */
    fun editProfile(item: Int?, statusId: Int, type: Int) {
        Logger.log(TAG, "editProfile id:$item statusId:$statusId type:$type")
        if (item != null) {
            openSetScreen(item, statusId)
        }
    }

    /**
     * Opens SetStatus with the extras profile_id and status_id.
     */
    private fun openSetScreen(profileId: Int?, statusId: Int) {
        Logger.log(TAG, "openSetScreen profileId=$profileId statusId=$statusId")
        val intent = Intent(requireContext(), SetStatus::class.java)
        intent.putExtra("profile_id", profileId)
        intent.putExtra("status_id", statusId)
        startActivity(intent)
    }

    /**
     * Requires selectedProfile to be set, or the !! throws; the past-start dialog is its caller
     * here.
     */
    private fun openSetScreen() {
        Logger.log(TAG, "openSetScreen")
        val profile: ProfileItem = selectedProfile!!
        openSetScreen(profile.profile.id, selectedProfile!!.profile.statusId)
    }

    fun getSelectedProfile() = selectedProfile

    fun setSelectedProfile(selectedProfile: ProfileItem?) {
        this.selectedProfile = selectedProfile
    }

    /**
     * Requires onCreate to have set mSettings, because of the !!; a missing preference counts as
     * false.
     */
    open fun isNeedSilentMode(): Boolean {
        val mSilentOnStatus = mSettings!!.preferences.getBoolean("silent_on_status", false)
        Logger.debug(TAG, "isNeedSilentMode $mSilentOnStatus")
        return mSilentOnStatus
    }

    /**
     * A false argument means no permission is needed, so the result is true. Otherwise, up to API
     * 26 notification policy access is checked, and above that the write-settings access.
     */
    open fun isNeedOrHasWriteSettingsOrWhiteListPermissionsByProfileId(hasSrtLighterColor: Boolean): Boolean {
        if (hasSrtLighterColor.not()) {
            return true
        }
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            isHasNotificationManagerPermissionsAPI23()
        } else isHasWriteSettingsPermissionsAPI23()
    }

    /**
     * When silent mode is not wanted, no policy access is needed and the result is true. A failure
     * while asking NotificationManager is logged and counts as not granted.
     */
    open fun isHasNotificationManagerPermissionsAPI23(): Boolean {
        if (isNeedSilentMode().not()) {
            return true
        }

        return try {
            var hasNotificationPermission: Boolean = false
            val notificationManager: NotificationManager
            notificationManager = requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val result: Boolean = notificationManager.isNotificationPolicyAccessGranted()
            hasNotificationPermission = result
            Logger.debug(TAG, "isHasNotificationManagerPermissionsAPI23 hasNotificationPermission=$hasNotificationPermission")
            return hasNotificationPermission
        } catch (e: Exception) {
            Logger.error(TAG, "isHasNotificationManagerPermissionsAPI23 exception " + e.message)
            false
        }
    }

    /**
     * Any exception from Settings.System.canWrite is logged and counts as no access.
     */
    open fun isHasWriteSettingsPermissionsAPI23(): Boolean {
        return try {
            val hasWriteSettingsPermission: Boolean = android.provider.Settings.System.canWrite(requireContext())
            Logger.debug(TAG, "isHasWriteSettingsPermissionsAPI23 hasWriteSettingsPermission=$hasWriteSettingsPermission")
            hasWriteSettingsPermission
        } catch (e: Exception) {
            Logger.error(TAG, "isHasWriteSettingsPermissionsAPI23 exception " + e.message)
            false
        }
    }

    /**
     * Returns true when the policy access screen was launched and false when launching threw. What
     * happens next is decided by getNotificationPolicyAccessForResult. The manufacturer is only
     * logged.
     */
    open fun addNotificationManagerPermissions(): Boolean {
        var haveNetworkUsageSettings = false
        try {
            val manufacturer: String = Build.MANUFACTURER.uppercase(Locale.getDefault())
            Logger.debug(TAG, "addNotificationManagerPermissions MANUFACTURER=$manufacturer SDK_INT=${Build.VERSION.SDK_INT}")
            Logger.debug(TAG, "addNotificationManagerPermissions GET_NOTIFICATION_POLICY_ACCESS")

            val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
            getNotificationPolicyAccessForResult.launch(intent)
            haveNetworkUsageSettings = true
        } catch (miuiErr: Exception) {
            Logger.error(TAG, "addNotificationManagerPermissions exception:${miuiErr.message}")
        }
        return haveNetworkUsageSettings
    }

    /**
     * The package: URI makes the write-settings screen open for this app. Returns whether the
     * launch went through without an exception; the result is handled by
     * addWriteSettingsPermissionsForResult.
     */
    open fun addWriteSettingsPermissions(): Boolean {
        var haveNetworkUsageSettings = false
        try {
            Logger.debug(TAG, "addWriteSettingsPermissions GET_WRITE_SETTINGS_ACCESS")
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            val packageName: String = requireActivity().applicationContext.packageName
            intent.data = Uri.parse("package:$packageName")
            addWriteSettingsPermissionsForResult.launch(intent)
            haveNetworkUsageSettings = true
        } catch (miuiErr: Exception) {
            Logger.error(TAG, "addWriteSettingsPermissions exception:${miuiErr.message}")
        }
        return haveNetworkUsageSettings
    }

    /**
     * The menu info must be an AdapterContextMenuInfo, or the !! throws. A default profile and an
     * active or working profile each get an info dialog and no menu. Any other row is highlighted,
     * remembered for onContextMenuClosed, and gets the profile menu.
     */
    override fun onCreateContextMenu(menu: ContextMenu, view: View,
                                     menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, view, menuInfo)

        Logger.log(TAG, "onCreateContextMenu currentType=$type id=${view.id}")
        val info = menuInfo as AdapterView.AdapterContextMenuInfo?
        val profile: ProfileItem = mProfilesAdapter!!.itemList.get(info!!.position)
        if (profile.profile.isDefault == 1) {
            Logger.log(TAG, "context menu cannot be shown")
            showCannotDeleteDefaultProfileDialog()
        } else if (profile.profile.working == 1 || profile.profile.isActive()) {
            Logger.log(TAG, "context menu cannot be shown")
            showCannotDeleteActiveOrWorkingDialog()
        } else {
            val targetView = info.targetView

            val profileItem = targetView.findViewById<View>(R.id.profile_layout)
            profileItem.setBackgroundColor(resources.getColor(R.color.selected_light_bg))
            _menuSelectedView = targetView

            val menuInflater = parentActivity!!.menuInflater
            if (profile.profile.isDefault == 1) {
                menuInflater.inflate(R.menu.profile_menu_with_default, menu)
            } else {
                menuInflater.inflate(R.menu.profile_menu, menu)
            }
        }
    }

    /**
     * Restores the background of the row highlighted by onCreateContextMenu. The field is cleared
     * afterwards, so a second call does nothing.
     */
    fun onContextMenuClosed(menu: Menu) {
        if (_menuSelectedView != null) {
            _menuSelectedView!!.setBackgroundResource(R.color.light_bg)
            _menuSelectedView = null
        }
    }

    /**
     * Does nothing when the profile is already in the requested state. Switching on runs the
     * single-profile chain, so the all-profiles flag is cleared first. Switching off clears the
     * start date of manual and repeating profiles, always clears the end date, and removes the
     * profile from StatusHandlerUtils. These date changes are made in memory and are not saved in
     * this method.
     */
    open fun turnProfile(isActive: Boolean) {
        val profile: ProfileItem = selectedProfile!!
        Logger.log(TAG, "turnProfile active=$isActive selectedProfile.getIsActive=${profile.profile.isActive()}")
        if (profile.profile.isActive() != isActive) {
            if (isActive) {
                Logger.log(TAG, "process turn status ON id=${profile.profile.id}")
                turnAllProfiles = false
                activateProfile()
            } else {
                Logger.log(TAG, "turn status OFF id=${profile.profile.id}")
                if (profile.profile.isManual()) {
                    profile.profile.startDate = ""
                } else {
                    if (profile.profile.senderType == 2) {
                        profile.profile.startDate = ""
                    }
                }
                profile.profile.endDate = ""
                val profileId = profile.profile.id

                if (profileId != null) {
                    StatusHandlerUtils.removeProfile(requireContext(), profileId)
                }
            }
        }
    }

    /**
     * Switching all off sends one ACTION_ALL_OFF job to StatusHandlerJob with currentType as the
     * status type. Switching all on sets the flag that makes every later chain step work on the
     * whole list.
     */
    private fun turnAllProfiles(active: Boolean) {
        Logger.log(TAG, "turnAllProfiles active=$active")
        if (active.not()) {
            val context = requireContext()
            val statusType = currentType
            Logger.log("StatusHandlerUtils", "removeAllProfiles")
            val intent = Intent(context, StatusHandlerJob::class.java)
            intent.action = "com.zalneren.callsautoresponder.ACTION_ALL_OFF"
            intent.putExtra("status_type", statusType)
            StatusHandlerUtils.runJob(context, intent, false)
        } else {
            turnAllProfiles = true
            activateProfile()
        }
    }

    /**
     * Разрешает работу выбранному Профилю.
     */
    open fun activateProfile() {
        Logger.log(TAG, "activateProfile turnAllProfiles=$turnAllProfiles")
        if (turnAllProfiles || selectedProfile != null) {
            activateProfileReadContact()
        }
    }

    /**
     * Runs on the fragment scope, so it stops if the fragment is destroyed first.
     */
    fun activateProfileAlarm() {
        Logger.log(TAG, "activateProfileAlarm")

        launch(block = ProfileActivationBlock(this, null, 1))
    }

    /**
     * Restarts the whole activation chain from its first step.
     */
    fun canNotOpenAppInUnrestrictedDataUsageSettings() {
        activateProfile()
    }

    /**
     * Leaving delete mode disables the Back callback, hides the toolbar buttons and drops every
     * mark, so no selection carries over into the next delete session.
     */
    fun turnDeleteMode(mode: Boolean) {
        Logger.debug(TAG, "turnDeleteMode $mode")
        isDeleteMode = mode

        backPressedCallback.isEnabled = mode
        // Меняем видимость View.
        val visibility = if (mode) View.VISIBLE else View.GONE
        binding.toolbar.deleteButton.visibility = visibility
        binding.toolbar.selectAllButton.visibility = visibility
        if (isDeleteMode.not()) {
            // Deselect all items.
            // Сбрасываем помеченные на удаление записи после выхода из режима удаления.
            mProfilesAdapter?.let {
                it.markedIds.clear()
                it.notifyDataSetChanged()
            }
        }
    }

    /**
     * The result is checked by openNotificationPermissionsSettingsScreenForResult, which restarts
     * activation only when this package is an enabled listener.
     */
    open fun openGetNotificationPermissionsSettingsScreen() {
        Logger.debug(TAG, "openGetNotificationPermissionsSettingsScreen")

        val myIntent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
        openNotificationPermissionsSettingsScreenForResult.launch(myIntent)
    }

    /**
     * The exact-alarm request action exists only from API 31; its only caller here checks for that
     * level.
     */
    open fun openSetScheduleExactAlarmSettingsScreen() {
        Logger.debug(TAG, "openSetScheduleExactAlarmSettingsScreen")

        val myIntent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
        openSetScheduleExactAlarmSettingsScreenForResult.launch(myIntent)
    }

    /**
     * Before API 33 there is no runtime notification permission, so notifications count as
     * enabled.
     */
    private fun isShowNotificationEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val settings = NotificationManagerCompat.from(requireContext())
            settings.areNotificationsEnabled()
        } else true
    }

    /**
     * A true night flag gives the selected-row color; false restores the normal light background.
     */
    fun setProfileBackground(v: View, night: Boolean) {
        if (night) {
            v.setBackgroundColor(resources.getColor(R.color.selected_light_bg))
        } else {
            v.setBackgroundResource(R.color.light_bg)
        }
    }

    /**
     * The stored default_profile_key is matched against the status ids to preselect a row; when
     * nothing matches, no row is checked. Example: ids [3, 5, 8] with "5" stored checks row 1, and
     * tapping row 2 sends 8 to the view model. A null id sends -1. The preference is not written
     * here, and the button labelled Cancel only dismisses.
     */
    fun showUseProfileAsDefaultDialog() {
        Logger.debug(TAG, "showUseProfileAsDefaultDialog")
        var strVal: String? = "-1"
        val statusIdIndex: Int = getDefaultStatusIdIndex(sharedPreferences?.getString(
            "default_profile_key",
            strVal))
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            requireContext()
        )
        builder.setTitle(R.string.use_as_default)
        builder.setSingleChoiceItems(
            mEntries, statusIdIndex
        ) { dialog: DialogInterface, which: Int ->
            strVal = mEntryValues[which]?.toString()
            profileViewModel.viewModelScope.launch(
                block = ProfileIdBlock(strVal?.toInt() ?: -1, profileViewModel, null, 2)
            )
            dialog.dismiss()
        }
        builder.setPositiveButton(R.string.btn_cancel) { dialog, which ->
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Возвращаем текущий индекс Статуса в списке.
     */
    private fun getDefaultStatusIdIndex(res: String?): Int {
        Logger.debug(TAG, "getDefaultStatusIdIndex for preference value $res")

        for (ii in mEntryValues.indices) {
            if (res == mEntryValues[ii].toString()) {
                return ii
            }
        }
        return -1
    }

    /**
     * In all-profiles mode it is true when any listed profile uses Bluetooth; otherwise only the
     * selected profile counts, and no selection gives false.
     */
    fun needBluetoothPermissions(): Boolean {
        var result = false
        if (turnAllProfiles) {
            val profiles = mProfilesAdapter?.itemList
            if (profiles != null && profiles.size() > 0) {
                for (i in 0 until profiles.size()) {
                    val aProfile = profiles.get(i)
                    if (aProfile.profile.isBluetooth()) result = true
                }
            }
        } else {
            result = selectedProfile?.profile?.isBluetooth() == true
        }
        Logger.debug(TAG, "needBluetoothPermissions $result")
        return result
    }

    /**
     * Below API 31 fine location is needed; from 31 on, Bluetooth connect and scan. If any of them
     * wants a rationale, the explanation dialog comes first; otherwise they are requested
     * directly.
     */
    fun askBluetoothPermissions() {
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
        }
        for (permission in permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                missingBluetoothPermissionsDialog.show()
                return
            }
        }
        requestBluetoothPermissions()
    }

    /**
     * In all-profiles mode it is true when any profile has an exact time. In single mode
     * selectedProfile must be set, because of the !!.
     */
    fun needExactAlarmPermission(): Boolean {
        Logger.log(TAG, "needExactAlarmPermission")

        var result = false

        if (turnAllProfiles) {
            val profiles = mProfilesAdapter?.itemList
            if (profiles != null && profiles.size() > 0) {
                for (i in 0 until profiles.size()) {
                    val aProfile = profiles.get(i)
                    if (hasExactTime(aProfile.profile)) {
                        result = true
                    }
                }
            }
        } else {
            // Check exact time in the selected profile
            result = hasExactTime(selectedProfile?.profile!!)
        }
        Logger.log(TAG, "needExactAlarmPermission=$result")

        return result
    }

    /**
     * Bluetooth profiles never need an exact time; other profiles need one unless they are the
     * default profile or manual. Example: a non-default scheduled profile gives true, and a manual
     * one gives false.
     */
    private fun hasExactTime(profile: Profile): Boolean {
        return if (profile.isBluetooth()) false else profile.isDefault != 1 && !profile.isManual()
    }

    private fun hasExactTimeProfileInAll(): Boolean {
        return false
    }

    private fun hasBluetoothProfileInAll(): Boolean {
        return false
    }

    /**
     * The follow-up action runs only when the understand button is pressed. AlertDialog can be
     * cancelled by default, so Back or a tap outside closes it without running the action, and the
     * chain stops there.
     */
    private fun showMissingPermissionDescriptionDialog(
        context: Context, resMessage: Int,
        onDismissAction: () -> Unit
    ) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.warning_title)
        builder.setMessage(resMessage)
        builder.setPositiveButton(R.string.btn_understand) { dialog: DialogInterface, which: Int ->
            onDismissAction.invoke()
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Wraps a Kotlin lambda as a Runnable for APIs that need one.
     */
    fun getRunnable(action: () -> Unit): Runnable {
        return Runnable { action.invoke() }
    }

    fun getShowUnlockFunctionalityDialog() = showUnlockFunctionalityDialog

    fun setShowUnlockFunctionalityDialog(value: Boolean) {
        showUnlockFunctionalityDialog = value
    }

    open fun showBuyDefaultProfileDialog() {
    }

    fun getType() = type

    /**
     * The dialog uses the id DIALOG_DELETE_SELECTED, so its button clicks come back to
     * doNegativeClick and the other listener methods of this fragment with that id.
     */
    fun showCannotDeleteDefaultProfileDialog() {
        val newFragment: DlgAlert = DlgAlert.FACTORY.withTwoButtons(
            DIALOG_DELETE_SELECTED,
            R.string.info_title,
            R.string.cannot_remove_default_profile_msg,
            0,
            R.string.btn_close
        )
        newFragment.listener = this
        newFragment.show(
            parentActivity!!.supportFragmentManager,
            "cannot_delete_default_profile"
        )
    }

    /**
     * Uses the same dialog id as the default-profile dialog, so doNegativeClick treats both
     * dialogs alike.
     */
    fun showCannotDeleteActiveOrWorkingDialog() {
        val newFragment: DlgAlert = DlgAlert.FACTORY.withTwoButtons(
            DIALOG_DELETE_SELECTED,
            R.string.info_title,
            R.string.cannot_remove_working_profile_msg,
            0,
            R.string.btn_close
        )
        newFragment.listener = this
        newFragment.show(
            parentActivity!!.supportFragmentManager,
            "cannot_delete_working_profile"
        )
    }

    /**
     * The IO step must return a Number, or the cast throws ClassCastException. Its integer value
     * is logged and handed to the main-thread block, whose result is returned.
     */
    suspend fun updateDefaultStatusId(): Any? {
        val defaultStatusId: Int = (withContext(Dispatchers.IO, ProfileActivationBlock<Any?>(this, null, 7)) as Number).toInt()
        Logger.debug(TAG, "updateDefaultStatusId to $defaultStatusId")
        return withContext(Dispatchers.Main, ProfileFragmentBlock(this, defaultStatusId, null))
    }

    /**
     * With a single selected profile, only that profile's vibrate-off setting counts. In
     * all-profiles mode, or with no selection, the profile list is loaded on IO and the result is
     * true as soon as one profile has vibrate-off. Profiles without an id are skipped.
     */
    suspend fun isNeedVibrateOff(): Boolean {
        val profile = if (turnAllProfiles) null else selectedProfile?.profile
        if (profile != null) {
            val item = profile.id
            return item != null && ProfileSettings(requireContext(), item).isVibrateOff
        } else {
            val items = withContext(Dispatchers.IO, ProfileFragmentBlock<Any?>(this, null, 1)) as List<Profile>
            for (profileFromList in items) {
                val item = profileFromList.id
                if (item != null &&
                    ProfileSettings(requireContext(), item).isVibrateOff) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Runs on the fragment scope, so it stops if the fragment is destroyed first.
     */
    fun activateProfileNotification() {
        Logger.log(TAG, "activateProfileNotification")

        launch(block = ProfileActivationBlock(this, null, 3))
    }

    /**
     * In all-profiles mode the block is launched and the method goes on at once. In single mode it
     * returns early when no profile is selected or activation did not go ahead, which also skips
     * the analytics event and the support dialog. The all-profiles flag is cleared only after a
     * successful pass.
     */
    open fun activateProfileEnd() {
        Logger.log(TAG, "activateProfileEnd")
        val profile: Profile
        if (turnAllProfiles) {
            launch(block = ProfileFragmentBlock(this, null, 0))
        } else {
            profile = selectedProfile?.profile ?: return
            val ite = activateProfile(profile, true, true)
            if (ite.not()) return
        }

        turnAllProfiles = false
        mAnalytics?.sendEvent("ui_action", "profile", "turn_on")
        initSupportUsDialog()
    }

    /**
     * Диалог Поддержки приложения
     * Несколько показев через некоторое время с возможностью отключения
     */
    private fun initSupportUsDialog() {
        val context = requireContext()
        val settings: AppSettings = AppSettings.getInstance(context)
        val defaultValue: Boolean = AppConfig.getBooleanProperty("SHOW_LINKS")

        if (settings.preferences.getBoolean("show_links", defaultValue)) {
            if (mSettings?.preferences?.getBoolean("done_share_us", false) != true) {
                val showCount: Int = (mSettings?.getInt(0, "count_share_us") ?: 0) + 1
                mSettings?.putInt(showCount, "count_share_us")

                val foneCount: String = "15,30,45"
                val foneCounts: Array<String> = foneCount.split(",").toTypedArray()

                for (cI in foneCounts) {
                    if (cI.toInt() == showCount) {
                        startActivity(Intent(requireContext(), SupportUs::class.java))
                        return
                    }
                }
                val maxCount: String = foneCounts[foneCounts.size - 1]
                if (showCount > maxCount.toInt()) {
                    mSettings?.putBoolean("done_share_us", true, true)
                }
            }
        }
    }

    /**
     * Asks for READ_CONTACTS directly unless Android wants a rationale, in which case the
     * explanation dialog comes first; both paths continue through readRequestPermissionLauncher.
     */
    fun askReadContactsPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CONTACTS)) {
            missingReadContactsDialog.show()
            return
        }
        readRequestPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
    }

    /**
     * Returns true only when the warning dialog was shown, that is on API 31 and above without
     * exact-alarm permission. Below 31, or with the permission, it returns false.
     */
    open fun askAlarmManagerPermission(): Boolean {
        var useAlarmManager = false
        Logger.log(TAG, "askAlarmManagerPermission")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager: AlarmManager?
            alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (alarmManager.canScheduleExactAlarms().not()) {
                Logger.log(TAG, "activateProfile No alarmManager canScheduleExactAlarms permissions")
                alarmManagerPermissionAlertDialog.show()
                useAlarmManager = true
            }
        }

        return useAlarmManager
    }

    /**
     * Only permissions not yet granted are requested. When all are already granted, no request is
     * made and no launcher callback follows.
     */
    private fun requestBluetoothPermissions() {
        val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        } else {
            arrayOf(
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN
            )
        }

        val denied: MutableList<String> = ArrayList()
        for (permission in permissions) {
            val status = ContextCompat.checkSelfPermission(requireContext(), permission)
            if (status != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission)
            }
        }

        if (denied.isNotEmpty()) {
            bluetoothPermissionLauncher.launch(denied.toTypedArray())
        }
    }

    /**
     * POST_NOTIFICATIONS exists only from API 33; both callers check for that level first.
     */
    private fun requestShowNotificationPermission() {
        Logger.debug(TAG, "requestShowAlarmPermission")
        requestShowNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Runs on the fragment scope; activateProfile() reaches it only when there is a profile or an
     * all-profiles request to act on.
     */
    private fun activateProfileReadContact() {
        Logger.log(TAG, "activateProfileReadContact")

        launch(block = PermissionStepBlock(this, null, 1))
    }

    /**
     * Called after the contacts step, whether contacts access was granted or not.
     */
    fun activateProfileBluetooth() {
        Logger.log(TAG, "activateProfileBluetooth")
        launch(
            block = PermissionStepBlock(
                this,
                null,
                0
            )
        )
    }

    /**
     * The IO step completes before the main-thread step starts, so the main-thread work sees the
     * result of the first step.
     */
    open suspend fun activeAllProfiles(statusType: Int) {
        Logger.log(TAG, "activeAllProfiles")

        withContext(
            Dispatchers.IO,
            ProfileIdBlock(
                this,
                statusType,
                null,
                0
            )
        )

        withContext(Dispatchers.Main, ProfileActivationBlock<Unit>(this, null, 5))
    }

    companion object {
        protected const val PARAM_RES_ID = "resId"

        protected const val PARAM_TYPE = "type"

        private const val TAG = "ProfileFragment"

        /**
         * The id given to the info dialogs so that doNegativeClick can recognise their clicks.
         */
        private const val DIALOG_DELETE_SELECTED = 99

        /** Cancel of the status-in-past dialog (DialogClickListener2 case 7): only dismisses. */
        @JvmStatic
        fun onStatusResponderInPastCancel(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** Cancel of the use-default dialog (DialogClickListener2 case 8): only dismisses. */
        @JvmStatic
        fun onUseDefaultDialogCancel(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** Cancel of the cancel dialog (DialogClickListener2 case 9): only dismisses. */
        @JvmStatic
        fun onCancelClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

}
