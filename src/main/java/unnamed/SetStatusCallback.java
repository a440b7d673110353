/*
 * A callback for the SetStatus screen; variant selects one of two jobs, and both return Unit.
 * Variant 0 receives a status list: it refills the adapter with the names and selects the spinner
 * row whose id equals statusId. When the list is null or empty, it also shows a one-button warning
 * dialog. Any other variant receives a saved profile id: it stores the read-out checkbox state
 * under a key built from the profile's name, opens SetProfile unless fromSetProfile is set, and
 * finishes the screen.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;

import com.zalneren.callsautoresponder.screen.SetProfile;
import com.zalneren.callsautoresponder.screen.SetStatus;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SetStatusCallback implements Function1<Object, Object> {
    public final int variant;
    public final SetStatus screen;

    public SetStatusCallback(SetStatus setStatus, int i) {
        this.variant = i;
        this.screen = setStatus;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        SetStatus setStatus = this.screen;
        SetStatusBinding statusBinding = null;
        switch (this.variant) {
            case 0:
                List list = (List) obj;
                // The adapter is cleared even when the new list is null, so a null list leaves the
                // spinner empty.
                ArrayAdapter arrayAdapter = setStatus.statusAdapter;
                if (arrayAdapter != null) {
                    arrayAdapter.clear();
                }
                if (list != null) {
                    ArrayAdapter groupArrayAdapter = setStatus.statusAdapter;
                    // statuses is replaced only when the adapter exists; without an adapter the
                    // old list stays stored.
                    if (groupArrayAdapter != null) {
                        setStatus.statuses = list;
                        ArrayList arrayList = new ArrayList();
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            arrayList.add(((StatusEntity) it.next()).name);
                        }
                        groupArrayAdapter.addAll(arrayList);
                    }
                    int i = setStatus.statusId;
                    int size = list.size();
                    int position = 0;
                    // A linear search by id. Example: statusId 7 with ids [3, 7, 9] gives position
                    // 1; with no match, position falls back to 0. A null id never matches.
                    while (true) {
                        if (position >= size) {
                            position = 0;
                            break;
                        }
                        Integer num = ((StatusEntity) list.get(position)).id;
                        if (num != null && num.intValue() == i) {
                            break;
                        }
                        position++;
                    }
                    SetStatusBinding statusBinding2 = setStatus.binding;
                    // binding must be set before this runs; otherwise Kotlin's Intrinsics throws
                    // UninitializedPropertyAccessException.
                    if (statusBinding2 != null) {
                        statusBinding = statusBinding2;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    statusBinding.statusSpinner.setSelection(position);
                }
                // This runs after the spinner update, so an empty non-null list clears the
                // adapter, selects position 0 and then shows the dialog.
                if (list == null || list.isEmpty()) {
                    ConfirmDialogFragment dialog = ConfirmDialogFragment.FACTORY.withOneButton(63, R.string.warning, R.string.no_status_error_msg, R.string.btn_go_add_status);
                    dialog.listener = setStatus;
                    FragmentManager fragmentManager = setStatus.getSupportFragmentManager();
                    fragmentManager.getClass();
                    dialog.show(fragmentManager, "alertdialog");
                }
                return unit;
            default:
                // The saved profile's id (ProfileViewModel's ITEM_SAVED state).
                Number profileId = (Number) obj;
                int defaultId = SetStatus.DEFAULT_ID;
                {
                    SetStatusBinding binding = setStatus.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    boolean isChecked = binding.readOutCheckbox.isChecked();
                    Logger2.debug("SetStatus", "saveReadSettings currentProfileId:" + profileId + " isChecked:" + isChecked);
                    // A null id skips saving the setting, but the code below still runs:
                    // SetProfile may be opened, and the screen always finishes.
                    if (profileId != null) {
                        int intValue = profileId.intValue();
                        setStatus.profileName = ProfileSettings2.getProfileName(setStatus.getApplicationContext(), intValue);
                        SharedPreferences sharedPreferences = setStatus.preferences;
                        // Without a preferences object, edit is null and nothing is written, but
                        // profileName has already been updated.
                        SharedPreferences.Editor edit = sharedPreferences != null ? sharedPreferences.edit() : null;
                        if (edit != null) {
                            // The key is the profile name with the suffix added directly, with no
                            // separator; for example "Work" gives "Workread_out_key".
                            edit.putBoolean(setStatus.profileName + "read_out_key", isChecked);
                        }
                        if (edit != null) {
                            // apply() updates the in-memory preferences at once and writes them to
                            // disk in the background.
                            edit.apply();
                        }
                        Logger2.debug("SetStatus", "saveReadSettings prefKey:" + setStatus.profileName + " isChecked:" + isChecked);
                    }
                    Logger2.debug("SetStatus", "openProfilesList");
                    // When fromSetProfile is set, no new SetProfile is started; the screen only
                    // finishes.
                    if (!setStatus.fromSetProfile) {
                        Intent intent = new Intent(setStatus, (Class<?>) SetProfile.class);
                        ProfilerEntity statusData = setStatus.statusData;
                        // statusData must not be null here, because getClass() throws
                        // NullPointerException before the intent is started.
                        statusData.getClass();
                        // -1 is sent when the profile id is null.
                        intent.putExtra("profile_id", profileId != null ? profileId.intValue() : -1);
                        ProfilerEntity statusData2 = setStatus.statusData;
                        statusData2.getClass();
                        intent.putExtra("status_type", statusData2.statusType);
                        intent.putExtra("show_activate_dialog", true);
                        setStatus.startActivity(intent);
                    }
                    // Runs on every path of this variant, including when the profile id is null.
                    setStatus.finish();
                }
                return unit;
        }
    }
}
