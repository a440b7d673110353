/*
 * Edits an autoresponder status. A spinner lists statuses from the view model. Picking one loads
 * its name, reply message and per-app reply flags into the form, and edits are written back
 * through the view model in coroutines launched in its scope. onCreate reads the intent extras,
 * wires the click listeners and observes the view model's state and statuses LiveData. saveData
 * validates the form before it persists anything. showAddStatusDialog, isStatusNameUsed and
 * addStatus create new statuses. selectedItem and statusId are the state that ties selection,
 * saving and closing together.
 */
package com.zalneren.callsautoresponder.screen

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Telephony
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.window.OnBackInvokedDispatcher
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalneren.callsautoresponder.service.NotificationReceiver
import com.zalneren.smsautoreplytextmessagepro.R
import unnamed.EditResponderStatusBinding
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.asLiveData
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsViewModel as ResponderStatusViewModel
import kotlinx.coroutines.CoroutineScope as CoroutineScopeOwner
import unnamed.ClickAction as PermissionAcceptListener
import unnamed.DialogClickListener as AlertDialogListener
import unnamed.Logger2 as AppLogger
import unnamed.MessageEntity
import unnamed.ResponderWarningClickListener as PermissionCancelListener
import unnamed.StatusDialogClickListener as DialogClickListener
import unnamed.StatusEntity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BackInvokeCallback
import unnamed.BackPressHandler
import unnamed.ConfirmDialogFragment
import unnamed.ContactNameResolver
import unnamed.DialogClickListener2
import unnamed.DismissListener
import unnamed.ItemGroup
import unnamed.LiveDataObserver2
import unnamed.PermissionToggleListener
import unnamed.ResultCallbackHandler
import unnamed.SaveAction
import unnamed.SettingsHandler
import unnamed.TouchListener
import unnamed.ViewOnClickListener

/**
 * The activity is its own spinner listener, dialog listener and coroutine scope. Every dialog
 * built here passes `this` to receive its callbacks.
 */
class EditResponderStatus : BaseActivity(),
    AdapterView.OnItemSelectedListener,
    AlertDialogListener,
    CoroutineScopeOwner {

    /**
     * Set in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EditResponderStatusBinding
    /**
     * The status currently shown in the form, or null when no adapter item matches statusId.
     * saveData and setTypeActivated change data only through this item.
     */
    @JvmField
    var selectedItem: ItemGroup? = null

    /**
     * Coroutines launched on the activity itself run on the main thread and are children of job.
     * Reading this before onCreate assigns job throws.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main
    lateinit var job: Job

    /**
     * Passed to createNewStatus for every status added from this screen, and logged in onCreate.
     */
    val responderType: Int = 1

    /**
     * Getting the default SMS app can return null when none is set; both flags below come from
     * looking this value up in NotificationReceiver's package sets.
     */
    var defaultSmsPackage: String? = null
    var isDefaultSmsNotifiable = false
    var isDefaultSmsRecognized = false
    /**
     * Set to null in onDestroy. Each `statusAdapter!!` below throws if it runs after that.
     */
    var statusAdapter: ArrayAdapter<ItemGroup>? = null
    var selectedPosition = 0

    /**
     * Read from the intent and cleared only by addStatus once a free name is accepted. While it is
     * true, closeIfEmpty finishes the activity.
     */
    var openAddDialog = false
    var fromSetTimeScreen = false
    /**
     * Built from this activity's ViewModelStore with the view model's Factory, so the same
     * instance survives configuration changes. It is created on first access through
     * statusViewModel.
     */
    val viewModel: Lazy<ResponderStatusViewModel> = ViewModelLazy(
        ResponderStatusViewModel::class,
        { viewModelStore },
        { ResponderStatusViewModel.Factory },
        { defaultViewModelCreationExtras })
    var profileId: Int = -1
    /**
     * A value of -1 means no status is chosen. initSelectedData replaces it with the shown item's
     * id, or with -1.
     */
    @JvmField
    var statusId: Int = -1

    /**
     * Registered while the activity is being constructed, because activity-result launchers must
     * be registered before the activity is started.
     */
    @JvmField
    val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallbackHandler(this, 19))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created first so that coroutineContext is usable by everything that runs afterwards.
        job = Job()
        Handler()
        SettingsHandler.getInstance(this)
        FirebaseAnalytics.getInstance(this)
        binding = EditResponderStatusBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(R.string.edit_status)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
            binding.toolbar.navigationIcon?.setTint(resources.getColor(R.color.white))
        }
        binding.btnDone.setOnClickListener(PermissionToggleListener(this, 20))
        val intent = intent
        // The four extras default to "no add dialog", "no profile", "no status" and "not from the
        // time screen".
        openAddDialog = intent.getBooleanExtra("open_add", false)
        profileId = intent.getIntExtra("profile_id", -1)
        statusId = intent.getIntExtra("status_id", -1)
        fromSetTimeScreen = intent.getBooleanExtra("FromSetTimeScreen", false)

        defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this)
        isDefaultSmsNotifiable =
            NotificationReceiver.notifiableSmsPackages.contains(defaultSmsPackage)
        isDefaultSmsRecognized =
            NotificationReceiver.recognizedSmsPackages.contains(defaultSmsPackage)
        binding.assignMsg.setOnTouchListener(TouchListener(0))
        AppLogger.log("EditResponderStatus", "setVisibility")
        // The Facebook and Signal rows are marked selected only when the default SMS app is
        // missing from the matching set; every other app row below is marked selected
        // unconditionally.
        if (!isDefaultSmsNotifiable) {
            binding.facebookResp.isSelected = true
        }
        if (!isDefaultSmsRecognized) {
            binding.signalResp.isSelected = true
        }
        binding.whatsappResp.isSelected = true
        binding.whatsappBusinessResp.isSelected = true
        binding.googleVoiceResp.isSelected = true
        binding.hangoutsResp.isSelected = true
        binding.instagramResp.isSelected = true
        binding.telegramResp.isSelected = true
        binding.linkedinResp.isSelected = true
        binding.viberResp.isSelected = true
        binding.skypeResp.isSelected = true
        binding.lineResp.isSelected = true
        binding.kakaoTalkResp.isSelected = true
        binding.discordResp.isSelected = true
        binding.msTeamsResp.isSelected = true

        AppLogger.log("EditResponderStatus", "initStatuses" + " statusId " + statusId + " type=" + responderType)
        // The adapter starts with an empty list. initSelectedData, findPositionById and
        // closeIfEmpty see only the items added to it by the time they run.
        statusAdapter = ArrayAdapter<ItemGroup>(
            this, android.R.layout.simple_spinner_item, ArrayList())
        statusAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            binding.statuses.adapter = statusAdapter
        // Changing the spinner selection calls onItemSelected, which saves the outgoing status
        // before loading the new one.
        binding.statuses.onItemSelectedListener = this

        binding.personalizedTooltip.setOnClickListener(
            PermissionToggleListener(this, 18))
        binding.blockTooltip.setOnClickListener(
            PermissionToggleListener(this, 19))

        binding.addTag.setOnClickListener(
            PermissionToggleListener(this, 12))
        binding.addStatus.setOnClickListener(
            PermissionToggleListener(this, 13))
        binding.deleteStatus.setOnClickListener(
            PermissionToggleListener(this, 14))
        binding.personalized.setOnClickListener(
            PermissionToggleListener(this, 15))
        binding.block.setOnClickListener(
            PermissionToggleListener(this, 16))
        binding.btnSetTime.setOnClickListener(
            PermissionToggleListener(this, 17))
        binding.smsResp.setOnClickListener(
            PermissionToggleListener(this, 21))
        binding.whatsappResp.setOnClickListener(
            PermissionToggleListener(this, 3))
        binding.whatsappBusinessResp.setOnClickListener(PermissionToggleListener(this,
            4))
        binding.facebookResp.setOnClickListener(
            PermissionToggleListener(this, 5))
        binding.googleVoiceResp.setOnClickListener(
            PermissionToggleListener(this, 6))
        binding.hangoutsResp.setOnClickListener(
            PermissionToggleListener(this, 7))
        binding.instagramResp.setOnClickListener(
            PermissionToggleListener(this, 8))
        binding.telegramResp.setOnClickListener(
            PermissionToggleListener(this, 9))
        binding.linkedinResp.setOnClickListener(
            PermissionToggleListener(this, 10))

        binding.viberResp.setOnClickListener(
            PermissionToggleListener(this, 11))
        binding.skypeResp.setOnClickListener(
            PermissionToggleListener(this, 22))
        binding.lineResp.setOnClickListener(
            PermissionToggleListener(this, 23))
        binding.kakaoTalkResp.setOnClickListener(
            PermissionToggleListener(this, 24))
        binding.signalResp.setOnClickListener(
            PermissionToggleListener(this, 0))
        binding.discordResp.setOnClickListener(
            PermissionToggleListener(this, 1))
        binding.msTeamsResp.setOnClickListener(
            PermissionToggleListener(this, 2))

        // When requested, the add dialog is shown at once. closeIfEmpty keeps finishing the screen
        // until addStatus clears the flag.
        if (openAddDialog) {
            showAddStatusDialog()
        }
        // Both observers use this activity as lifecycle owner, so LiveData delivers to them only
        // while the activity is started and removes them on destroy.
        statusViewModel.state.observe(this, Observer(LiveDataObserver2(this, 0)))
        statusViewModel.statuses
            .observe(this, Observer(LiveDataObserver2(this, 1)))
        AppLogger.debug("EditResponderStatus", "initBackPressedCallback")
        // API 33 and later use the platform back-invoked dispatcher. Older versions use the
        // AndroidX dispatcher, whose callback is tied to this activity's lifecycle.
        if (Build.VERSION.SDK_INT >= 33) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                BackInvokeCallback(this, 1))
        } else {
            onBackPressedDispatcher.addCallback(this, BackPressHandler(this,
                1))
        }
    }

    /**
     * Creation is launched in viewModelScope, so it can finish even if the activity goes away.
     * When the name is taken, isStatusNameUsed has already reopened the dialog and openAddDialog
     * stays unchanged.
     */
    suspend fun addStatus(statusName: String) {
        if (!isStatusNameUsed(statusName)) {
            val statusModel = statusViewModel
            statusModel.viewModelScope.launch {
                statusModel.createNewStatus(statusName, responderType)
            }
            openAddDialog = false
        }
    }

    /**
     * The lookup runs on the IO dispatcher. On a clash the add dialog is shown again on Main so
     * another name can be entered. For example, entering an existing name returns true and leaves
     * the user in a fresh add dialog.
     */
    suspend fun isStatusNameUsed(statusName: String?): Boolean {
        val isUsed = withContext(Dispatchers.IO) {
            statusViewModel.isStatusNameTaken(statusName)
        }
        if (isUsed) {
            withContext(Dispatchers.Main) {
                showAddStatusDialog()
            }
        }

        return isUsed
    }

    /**
     * The form is saved with OPEN_LIST before the check, whether or not saveData passes
     * validation. The method returns false and shows the given dialog when packageName is not
     * among the enabled notification-listener packages.
     */
    fun checkNotificationPermission(context: Context, packageName: String?, dialog: AlertDialog): Boolean {
        saveData(SaveAction.OPEN_LIST)
        val enabledListeners = NotificationManagerCompat.getEnabledListenerPackages(context)
        AppLogger.log("PermissionsUtils", "askNotificationPermission enabledListenersSet:$enabledListeners")
        if (!enabledListeners.contains(packageName)) {
            AppLogger.log("PermissionsUtils", "activateProfile No notification permissions")
            dialog.show()
            return false
        }
        return true
    }

    /**
     * The positive button gets requestType; the negative button gets both cancelCode and
     * requestType. The dialog is returned unshown, so the caller decides when to display it.
     */
    fun createPermissionDialog(requestType: Int, messageResId: Int, cancelCode: Int): AlertDialog {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.permission_required)
        builder.setMessage(messageResId)
        builder.setPositiveButton(R.string.btn_accept,
            PermissionAcceptListener(this, requestType, 0))
        builder.setNegativeButton(R.string.btn_cancel,
            PermissionCancelListener(this, cancelCode, requestType))
        return builder.create()
    }

    /**
     * The form's name and message are copied into selectedItem's objects before validation, so
     * they stay changed even when saving is rejected. The checks run in order, and only the first
     * failure shows a dialog and returns false. For example, all flags at 0 shows dialog 92 even
     * if the name is also empty.
     */
    fun saveData(action: SaveAction?): Boolean {
        AppLogger.log("EditResponderStatus", "saveData")
        // With no selected status there is nothing to validate or save; closing just closes.
        val item = selectedItem ?: return true.also { if (action == SaveAction.CLOSE_SCREEN) finish() }
        // When the status has no message object, the text is not stored, message stays null and
        // the empty-message check below rejects the save.
        val group = item.message

        val responseModel = item.responseModel
        responseModel.name = binding.setName.text.toString()
        group?.text = binding.assignMsg.text.toString()

        val name = responseModel.name
        val message = group?.text

        // Only the value 1 counts as enabled; any other value counts as off. One enabled app is
        // enough to pass.
        if (!(responseModel.sms == 1
                    || responseModel.whatsapp == 1
                    || responseModel.whatsappBusiness == 1
                    || responseModel.facebook == 1
                    || responseModel.googleVoice == 1
                    || responseModel.hangouts == 1
                    || responseModel.instagram == 1
                    || responseModel.telegram == 1
                    || responseModel.linkedin == 1
                    || responseModel.viber == 1
                    || responseModel.skype == 1
                    || responseModel.line == 1
                    || responseModel.kakaoTalk == 1
                    || responseModel.signal == 1
                    || responseModel.discord == 1
                    || responseModel.msTeams == 1)
        ) {
            showErrorDialog(R.string.btn_ok,
                92,
                R.string.edit_status_no_response_type)
            return false
        }
        // TextUtils.isEmpty treats null and "" as empty, but a name of only spaces passes.
        if (TextUtils.isEmpty(name)) {
            showErrorDialog(R.string.btn_ok,
                4,
                R.string.edit_status_no_empty_name)
            return false
        }
        if (TextUtils.isEmpty(message)) {
            // The empty message is reported with a one-button warning (id 64) rather than an error
            // dialog. Its button callbacks reach the do*Click methods, which only log.
            val dialog = ConfirmDialogFragment.FACTORY.withOneButton(
                64, R.string.warning,
                R.string.set_status_empty_message,
                R.string.btn_close)
            dialog.listener = this
            dialog.show(this.supportFragmentManager, "alertdialog")
            return false
        }
        // Persisting and any handling of the action happen inside updateStatus. With a selected
        // item, saveData itself never calls finish.
        val statusModel = statusViewModel
        statusModel.viewModelScope.launch {
            statusModel.updateStatus(item, action)
        }
        return true
    }


    /**
     * A fresh view is inflated on every call, so a reopened dialog starts with an empty name
     * field. The positive listener receives the EditText so it can read the typed name.
     */
    fun showAddStatusDialog() {
        val addView = layoutInflater.inflate(R.layout.add_status, null)
        val newStatusNameEditText = addView.findViewById<View>(R.id.new_status_name) as EditText
        newStatusNameEditText.setHint(R.string.status_name)

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.add_status_title)
        builder.setView(addView)

        builder.setPositiveButton(R.string.btn_save,
            ViewOnClickListener(newStatusNameEditText, this,
                1))
        builder.setNegativeButton(R.string.btn_cancel,
            DialogClickListener(this, 1))
        builder.setOnDismissListener(DismissListener(this,
            0))
        builder.create().show()
    }

    /**
     * The tag names are loaded once into the shared ContactNameResolver.tags and reused by later
     * calls. The String array works as a CharSequence array because JVM arrays are covariant.
     */
    fun showChooseTagsDialog() {
        AppLogger.log("EditResponderStatus", "showChooseTagsDialog")
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.choose_tag_title)
        if (ContactNameResolver.tags == null) {
            ContactNameResolver.tags = resources.getStringArray(R.array.tags)
        }
        @Suppress("UNCHECKED_CAST")
        builder.setItems(ContactNameResolver.tags as Array<CharSequence>,
            DialogClickListener(this, 0))
        builder.setNegativeButton(R.string.btn_close, DialogClickListener2(3))
        builder.create().show()
    }

    /**
     * Title resource 0 is passed, so error dialogs carry only the message and one button.
     */
    override fun showErrorDialog(buttonId: Int, dialogId: Int, errorMessageResId: Int) {
        val dialog = ConfirmDialogFragment.FACTORY.withOneButton(dialogId, 0,
            errorMessageResId, buttonId)
        dialog.listener = this
        dialog.show(this.supportFragmentManager, "alertdialog")
    }

    /**
     * When no id was given and the adapter holds exactly one status, that status is chosen. For
     * example, with statusId -1 and one item with id 7, statusId becomes 7, position 0 is selected
     * and the form is filled. With two items and statusId -1, nothing is selected and the form is
     * left as it was.
     */
    fun initSelectedData() {
        AppLogger.log("EditResponderStatus", "initSelectedData")
        if (statusId < 0 && statusAdapter!!.count == 1) {
            val itemGroup: ItemGroup? = statusAdapter?.run {
                getItem(0)
            }
            statusId = itemGroup?.run {
                responseModel.id
            } ?: -1
        }
        var item: ItemGroup? = null
        if (statusId >= 0) {
            val id = statusId
            val position = findPositionById(id)
            if (position >= 0) {
                // setSelection can fire onItemSelected, which saves and then runs this method
                // again for the same item.
                binding.statuses.setSelection(position)
                item = statusAdapter!!.getItem(position)
            }
        }
        selectedItem = item
        // statusId is brought into line with what is actually shown: an id that is not in the
        // adapter becomes -1.
        statusId = item?.responseModel?.id ?: -1
        val selectedItem = selectedItem ?: return

        val responseModel = selectedItem.responseModel
        binding.setName.setText(responseModel.name)
        binding.smsResp.isChecked = responseModel.sms == 1
        binding.whatsappResp.isChecked = responseModel.whatsapp == 1
        binding.whatsappBusinessResp.isChecked = responseModel.whatsappBusiness == 1
        binding.facebookResp.isChecked = responseModel.facebook == 1
        binding.googleVoiceResp.isChecked = responseModel.googleVoice == 1
        binding.hangoutsResp.isChecked = responseModel.hangouts == 1
        binding.instagramResp.isChecked = responseModel.instagram == 1
        binding.telegramResp.isChecked = responseModel.telegram == 1
        binding.linkedinResp.isChecked = responseModel.linkedin == 1
        binding.viberResp.isChecked = responseModel.viber == 1
        binding.skypeResp.isChecked = responseModel.skype == 1
        binding.lineResp.isChecked = responseModel.line == 1

        binding.kakaoTalkResp.isChecked = responseModel.kakaoTalk == 1
        binding.signalResp.isChecked = responseModel.signal == 1
        binding.discordResp.isChecked = responseModel.discord == 1
        binding.msTeamsResp.isChecked = responseModel.msTeams == 1
        binding.assignMsg.setText(selectedItem.message?.text)
        // The counters show the sizes of the status's two item lists, formatted as text.
        binding.personilizedCount.text = selectedItem.personalizedItems.size.toString()
        binding.blockCount.text = selectedItem.blockedItems.size.toString()
    }

    /**
     * Linear scan in adapter order; the first item whose id matches wins. For example, with ids
     * [4, 9], id 9 returns 1 and id 5 returns -1.
     */
    fun findPositionById(id: Int): Int {
        val count = statusAdapter!!.count

        for (i in 0 until count) {
            val item = statusAdapter!!.getItem(i)
            if (item?.responseModel?.id != null && item.responseModel.id == id) {
                return i
            }
        }
        // Returns -1 when no item has this id, so a stale or unknown id selects nothing.
        return -1
    }

    /**
     * Reading this creates the view model on first use through ViewModelLazy.
     */
    val statusViewModel: ResponderStatusViewModel get() = viewModel.value

    /**
     * && binds tighter than ||, so the screen finishes when the add flag is still set, or when no
     * status is chosen and the adapter is empty. With the flag false, statusId -1 and an empty
     * adapter it finishes; with statusId 3 it stays open.
     */
    fun closeIfEmpty() {
        AppLogger.log("EditResponderStatus", "closeEmptyEditStatusScreen openAddDialog=$openAddDialog statusId=$statusId")
        if (openAddDialog || statusId < 0 && statusAdapter!!.isEmpty) {
            finish()
        }
    }

    /**
     * The three dialog callbacks only log, so closing an error or warning dialog changes no state.
     */
    override fun doPositiveClick(dialogId: Int, isChecked: Boolean) {
        AppLogger.log("EditResponderStatus", "doPositiveClick $dialogId")
    }

    override fun doNeutraleClick(dialogId: Int, isChecked: Boolean) {
        AppLogger.log("EditResponderStatus", "doNeutraleClick $dialogId")
    }

    override fun doNegativeClick(dialogId: Int) {
        AppLogger.log("EditResponderStatus", "doNegativeClick $dialogId")
    }

    /**
     * The adapter is released before super.onDestroy, so later `!!` uses fail fast.
     */
    override fun onDestroy() {
        AppLogger.log("EditResponderStatus", "onDestroy")
        statusAdapter = null
        super.onDestroy()
    }

    /**
     * The outgoing status is saved without an action. A failed validation shows its dialog but
     * does not stop the switch. An item with a null id sets statusId to DEFAULT_INDEX 0, which
     * initSelectedData then looks up as an ordinary id.
     */
    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        AppLogger.log("EditResponderStatus", "onItemSelected $position $id")
        selectedPosition = position
        if (statusAdapter != null) {
            val item = statusAdapter!!.getItem(position)
            if (item != null) {
                saveData(null)
                statusId = item.responseModel.id ?: DEFAULT_INDEX
                initSelectedData()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * typeIndex picks one app flag and is set to 1 or 0. An index outside the listed values
     * returns before anything is saved. For example, (5, true) sets facebook to 1, shows the
     * Facebook description and persists the change. With no selected item the Snackbar still
     * shows, but nothing is changed or persisted.
     */
    fun setTypeActivated(typeIndex: Int, visible: Boolean) {
        AppLogger.log("EditResponderStatus", "activateByTypeData $typeIndex")
        var resId: Int
        when (typeIndex) {
            1 -> {
                selectedItem?.responseModel?.sms = if (visible) 1 else 0
                resId = R.string.activate_sms_desc
            }
            3 -> {
                selectedItem?.responseModel?.whatsapp = if (visible) 1 else 0
                resId = R.string.activate_whatsapp_desc
            }
            4 -> {
                selectedItem?.responseModel?.whatsappBusiness = if (visible) 1 else 0
                resId = R.string.activate_whatsapp_business_desc
            }
            5 -> {
                selectedItem?.responseModel?.facebook = if (visible) 1 else 0
                resId = R.string.activate_facebook_desc
            }
            6 -> {
                selectedItem?.responseModel?.googleVoice = if (visible) 1 else 0
                resId = R.string.activate_google_voice_desc
            }
            7 -> {
                selectedItem?.responseModel?.hangouts = if (visible) 1 else 0
                resId = R.string.activate_hangouts_desc
            }
            8 -> {
                selectedItem?.responseModel?.instagram = if (visible) 1 else 0
                resId = R.string.activate_instagram_desc
            }
            9 -> {
                selectedItem?.responseModel?.telegram = if (visible) 1 else 0
                resId = R.string.activate_telegram_desc
            }
            10 -> {
                selectedItem?.responseModel?.linkedin = if (visible) 1 else 0
                resId = R.string.activate_linkedin_desc
            }
            11 -> {
                selectedItem?.responseModel?.viber = if (visible) 1 else 0
                resId = R.string.activate_viber_desc
            }
            12 -> {
                selectedItem?.responseModel?.skype = if (visible) 1 else 0
                resId = R.string.activate_skype_desc
            }
            13 -> {
                selectedItem?.responseModel?.line = if (visible) 1 else 0
                resId = R.string.activate_line_desc
            }
            14 -> {
                selectedItem?.responseModel?.kakaoTalk = if (visible) 1 else 0
                resId = R.string.activate_kakao_talk_desc
            }
            15 -> {
                selectedItem?.responseModel?.signal = if (visible) 1 else 0
                resId = R.string.activate_signal_desc
            }
            16 -> {
                selectedItem?.responseModel?.discord = if (visible) 1 else 0
                resId = R.string.activate_discord_desc
            }
            17 -> {
                selectedItem?.responseModel?.msTeams = if (visible) 1 else 0
                resId = R.string.activate_ms_teams_desc
            }
            else -> return
        }
        // The description Snackbar appears only when an app is being enabled.
        if (visible) {
            Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_LONG).show()
        }
        // The flags and the current message text are persisted in two separate coroutines in
        // viewModelScope. Their order of completion is not fixed by this code.
        selectedItem?.let { item ->
            val responseModel = item.responseModel
            val statusModel = statusViewModel
            statusModel.viewModelScope.launch {
                statusModel.updateResponseModel(responseModel)
            }
        }
        selectedItem?.message?.let { group ->
            group.text = binding.assignMsg.text.toString()
            val statusModel = statusViewModel
            statusModel.viewModelScope.launch {
                statusModel.updateGroup(group)
            }
        }
    }

    /**
     * For request code 8 the tag chooser opens only if the first result is granted. An empty
     * result array, which a cancelled request returns, does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        AppLogger.log("EditResponderStatus", "onRequestPermissionsResult requestCode=$requestCode")
        if (requestCode == 8) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showChooseTagsDialog()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The Up button saves with CLOSE_SCREEN. When validation fails, the error dialog shows and the
     * screen stays open.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            saveData(SaveAction.CLOSE_SCREEN)
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Fallback statusId used by onItemSelected when the chosen item's id is null.
         */
        const val DEFAULT_INDEX = 0
    }
}

// The screen's names for the rows of a status (ItemGroup) and for the statuses columns.
private val ItemGroup.responseModel: StatusEntity get() = header
/**
 * Nullable, so every message access on this screen goes through a safe call.
 */
private val ItemGroup.message: MessageEntity? get() = footer
private val ItemGroup.personalizedItems: List<*> get() = completedItems
private val ItemGroup.blockedItems: List<*> get() = archived
/**
 * The reply text the form edits, stored in the message field.
 */
private var MessageEntity.text: String? get() = message; set(value) { message = value }
/**
 * Each app flag is an Int. This screen writes 1 for enabled and 0 for disabled, and it reads only
 * the value 1 as enabled.
 */
private var StatusEntity.sms: Int get() = respondToSms; set(value) { respondToSms = value }
private var StatusEntity.whatsapp: Int get() = respondToWhatsapp; set(value) { respondToWhatsapp = value }
private var StatusEntity.whatsappBusiness: Int get() = respondToWhatsappBusiness; set(value) { respondToWhatsappBusiness = value }
private var StatusEntity.facebook: Int get() = respondToFacebook; set(value) { respondToFacebook = value }
private var StatusEntity.googleVoice: Int get() = respondToGoogleVoice; set(value) { respondToGoogleVoice = value }
private var StatusEntity.hangouts: Int get() = respondToHangouts; set(value) { respondToHangouts = value }
private var StatusEntity.instagram: Int get() = respondToInstagram; set(value) { respondToInstagram = value }
private var StatusEntity.telegram: Int get() = respondToTelegram; set(value) { respondToTelegram = value }
private var StatusEntity.linkedin: Int get() = respondToLinkedin; set(value) { respondToLinkedin = value }
private var StatusEntity.viber: Int get() = respondToViber; set(value) { respondToViber = value }
private var StatusEntity.skype: Int get() = respondToSkype; set(value) { respondToSkype = value }
private var StatusEntity.line: Int get() = respondToLine; set(value) { respondToLine = value }
private var StatusEntity.kakaoTalk: Int get() = respondToKakaoTalk; set(value) { respondToKakaoTalk = value }
private var StatusEntity.signal: Int get() = respondToSignal; set(value) { respondToSignal = value }
private var StatusEntity.discord: Int get() = respondToDiscord; set(value) { respondToDiscord = value }
private var StatusEntity.msTeams: Int get() = respondToMsTeams; set(value) { respondToMsTeams = value }
