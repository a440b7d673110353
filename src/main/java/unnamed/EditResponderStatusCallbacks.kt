/*
 * Callbacks that the EditResponderStatus screen gives to its view model, dialogs, reply field and
 * settings launcher. Each one acts back on the activity's shared fields, such as statusId,
 * selectedItem, profileId and statusAdapter. LiveDataObserver2 turns view-model results into
 * navigation, error dialogs or a delete, and it refills the adapter when the status list changes.
 * Deleting takes two steps: the view model first reports whether the status is in use, and only
 * NOT_HAS_ACTIVE makes the observer ask for the delete. Adding a status runs addStatus in a
 * coroutine launched on the activity.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.zalneren.callsautoresponder.screen.EditResponderStatus
import com.zalneren.callsautoresponder.screen.SetStatus
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsItemState
import com.zalneren.callsautoresponder.viewmodel.StatusDetailsUiState
import com.zalneren.smsautoreplytextmessagepro.R
import kotlinx.coroutines.launch

/** What EditResponderStatus does once the edited status is saved. */
enum class SaveAction { OPEN_LIST, CLOSE_SCREEN, OPEN_SET_TIME }

/** Observers of EditResponderStatus: kind 0 the view model's results, kind 1 the status list. */
class LiveDataObserver2(private val activity: EditResponderStatus, private val kind: Int) : (Any?) -> Unit {
    /**
     * kind picks the branch and the cast, so kind 0 must observe StatusDetailsUiState values and
     * any other kind a List<ItemGroup>; a value of the other type fails the cast with
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val state = value as StatusDetailsUiState
            Logger2.log("EditResponderStatus", "state ${state.itemState} id ${state.id} tag ${state.tag}")
            when (state.itemState) {
                StatusDetailsItemState.ADD_ITEM -> {
                    // A null id becomes -1, the same value the delete branch below uses for no
                    // status.
                    activity.statusId = state.id ?: -1
                    activity.initSelectedData()
                }
                // HAS_ACTIVE and HAS_DEFAULT refuse the delete: only a dialog with the matching
                // message is shown, and nothing is removed.
                StatusDetailsItemState.HAS_ACTIVE ->
                    activity.showErrorDialog(R.string.btn_ok, 93, R.string.delete_status_has_active_profile)
                StatusDetailsItemState.HAS_DEFAULT ->
                    activity.showErrorDialog(R.string.btn_ok, 94, R.string.delete_status_has_default_profile)
                StatusDetailsItemState.NOT_HAS_ACTIVE -> {
                    // A null id ends the call here, before the selection or statusId is touched.
                    val id = state.id ?: return
                    // The selection and statusId are cleared before the delete is requested, so
                    // the screen holds no reference to the status being removed.
                    activity.selectedItem = null
                    activity.statusId = -1
                    activity.statusViewModel.deleteProfilesAndStatusByStatusId(id)
                }
                // The tag carries the SaveAction chosen when saving; OPEN_LIST and any other tag
                // fall to else and do nothing in this observer.
                StatusDetailsItemState.ITEM_SAVED -> when (state.tag) {
                    SaveAction.CLOSE_SCREEN -> activity.finish()
                    // When the screen was opened from the set-time screen, finishing returns to
                    // the screen below instead of starting SetStatus again.
                    SaveAction.OPEN_SET_TIME -> if (activity.fromSetTimeScreen) {
                        activity.finish()
                    } else {
                        val intent = Intent(activity, SetStatus::class.java)
                        // SetStatus receives the saved status id (or -1) and the activity's
                        // current profileId.
                        intent.putExtra("status_id", state.id ?: -1)
                        intent.putExtra("profile_id", activity.profileId)
                        activity.startActivity(intent)
                    }
                    else -> {}
                }
                else -> {}
            }
        } else {
            @Suppress("UNCHECKED_CAST")
            val statuses = value as List<ItemGroup>
            // If there is no adapter yet, the list is dropped and initSelectedData is not called.
            val adapter = activity.statusAdapter ?: return
            // clear followed by addAll replaces the whole contents, so rows removed from the data
            // also leave the spinner or list.
            adapter.clear()
            adapter.addAll(statuses)
            adapter.notifyDataSetChanged()
            // This runs after the adapter is refilled, so the selection is resolved against the
            // new list.
            activity.initSelectedData()
        }
    }
}

/** Buttons of EditResponderStatus' dialogs: kind 0 puts the chosen tag into the reply text, kind 1 cancels adding a status. */
class StatusDialogClickListener(private val activity: EditResponderStatus, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) {
            // which is the index of the tapped item in ContactNameResolver.tags; null tags or an
            // index out of range leave the text unchanged.
            val tag = ContactNameResolver.tags?.getOrNull(which) ?: return
            val message = activity.binding.assignMsg
            // selectionStart is -1 when the field has no cursor, and coerceAtLeast(0) then inserts
            // at the start. For example, with the cursor at 5 the tag goes after the fifth
            // character.
            message.text.insert(message.selectionStart.coerceAtLeast(0), tag)
        } else {
            // The dialog is dismissed first, and closeIfEmpty then decides whether the whole
            // screen closes.
            dialog.dismiss()
            activity.closeIfEmpty()
        }
    }
}

/** Positive button of the add-status dialog: adds the status named in the dialog's field. */
class ViewOnClickListener(
    private val nameField: EditText,
    private val activity: EditResponderStatus,
    @Suppress("unused") private val kind: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The name is trimmed, so "  Work " is added as "Work".
        val name = nameField.text.toString().trim()
        // addStatus suspends, so it runs in a coroutine launched on the activity and the dialog's
        // click returns at once.
        activity.launch { activity.addStatus(name) }
    }
}

/** Dismissal of the add-status dialog. */
class DismissListener(@Suppress("unused") private val activity: EditResponderStatus, private val kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        Logger2.log("EditResponderStatus", "add status dialog dismissed $kind")
    }
}

/** Lets the multi-line reply field scroll inside the screen's scroll view. */
class TouchListener(@Suppress("unused") private val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // While the finger is down or moving, the parent scroll view is told not to intercept, so
        // the reply field gets the scroll; on ACTION_UP the parent may intercept again.
        view.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        // Returning false leaves the event to the EditText's own handling, such as cursor
        // placement and scrolling.
        return false
    }
}

/** Back from the notification-access settings: the switches show the stored flags again. */
class ResultCallbackHandler(private val activity: EditResponderStatus, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        Logger2.log("EditResponderStatus", "notification settings result ${result.resultCode} $kind")
        // The result code is only logged; initSelectedData runs for every result, whatever the
        // user did in the settings.
        activity.initSelectedData()
    }
}
