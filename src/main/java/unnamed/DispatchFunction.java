/*
 * A one-argument function whose behaviour is chosen by kind, using two captured objects whose
 * types depend on that kind. For kind 1 the argument is a result code that either starts a Play
 * age-signals check on the captured activity or goes straight to the captured handler. For kind 5
 * the argument is a list of status groups; the group whose header id matches the captured id is
 * dropped, and the captured picker's adapter, spinner, empty text and OK button are refreshed. Any
 * other kind returns Unit and does nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.play.agesignals.AgeSignalsManager;
import com.google.android.play.agesignals.AgeSignalsManagerFactory;
import com.google.android.play.agesignals.AgeSignalsRequest;
import com.google.android.play.agesignals.AgeSignalsResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchFunction implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Selects the branch in invoke; first and second are cast to different types per kind, so each
     * kind must be built with matching objects or invoke throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchFunction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object elem) {
        // Kind 1 runs the age-signals check, kind 5 filters the status picker's list. Room
        // generates the database functions the other kinds stood for.
        switch (this.kind) {
            case 1:
                Activity activity = (Activity) this.first;
                IntTripleHandler handler = (IntTripleHandler) this.second;
                Integer callResultCode = (Integer) elem;
                // Only a code of exactly 1 starts the check; null or any other code goes to the
                // handler at once with both extras null.
                if (callResultCode != null && callResultCode.intValue() == 1) {
                    // Success and failure both finish through this callback, which carries the
                    // handler and the original code.
                    TripleArgCallback next = new TripleArgCallback(handler, callResultCode);
                    Logger2.debug("AgeSignalsHelper", "checkAgeSignals");
                    AgeSignalsManager workerFactory = AgeSignalsManagerFactory.create(activity);
                    AgeSignalsRequest request = AgeSignalsRequest.builder().build();
                    // The request completes later; a service that cannot be reached fails the
                    // task, and the failure goes to the handler with both extra arguments null.
                    Task<AgeSignalsResult> taskA = workerFactory.checkAgeSignals(request);
                    taskA.addOnSuccessListener(result -> new AgeSignalsCallback(next, 2).invoke(result)).addOnFailureListener(e -> {
                        Logger2.error("AgeSignalsHelper", "checkAgeSignals failed: " + e.getMessage());
                        next.invoke(null, null, null);
                    });
                } else {
                    handler.handle(callResultCode, null, null);
                }
                return Unit.INSTANCE;
            case 5:
                StatusPickerDialogFragment statusPickerDialogFragment = (StatusPickerDialogFragment) this.first;
                Integer num = (Integer) this.second;
                List filteredList = (List) elem;
                // A null ignore id becomes -1, so normally nothing is removed. Example: ignore id
                // 3 with headers 1, 3 and null keeps the groups with 1 and null.
                int intValue = num != null ? num.intValue() : -1;
                StringBuilder sb = new StringBuilder();
                sb.append("updateStatusList  ignoreStatusId ");
                sb.append(intValue);
                sb.append(" size ");
                sb.append(filteredList.size());
                Logger2.debug("ChooseStatusDialog", sb.toString());
                ArrayList arrayList = new ArrayList();
                for (Object obj : filteredList) {
                    Integer num2 = ((ItemGroup) obj).header.id;
                    // Groups with a null header id are always kept.
                    if (num2 == null || num2.intValue() != intValue) {
                        arrayList.add(obj);
                    }
                }
                // The filtered list is stored before the adapter is checked, so without an adapter
                // the list is still replaced before the error is thrown.
                statusPickerDialogFragment.statuses = arrayList;
                ArrayAdapter s = statusPickerDialogFragment.dataAdapter;
                if (s != null) {
                    s.clear();
                    if (!statusPickerDialogFragment.statuses.isEmpty()) {
                        s.addAll(statusPickerDialogFragment.statuses);
                    }
                    s.notifyDataSetChanged();
                    boolean isEmpty = statusPickerDialogFragment.statuses.isEmpty();
                    View view = statusPickerDialogFragment.statusSpinner;
                    if (view != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE: an empty list hides the spinner
                        // and shows the no-statuses text, and a non-empty one does the reverse.
                        view.setVisibility(isEmpty ? 8 : 0);
                    }
                    View view2 = statusPickerDialogFragment.noStatusesText;
                    if (view2 != null) {
                        view2.setVisibility(isEmpty ? 0 : 8);
                    }
                    AlertDialog alertDialogBuilder2 = statusPickerDialogFragment.dialog;
                    View view3 = alertDialogBuilder2 != null ? alertDialogBuilder2.getButton(AlertDialog.BUTTON_POSITIVE) : null;
                    if (view3 != null) {
                        // With nothing to choose, the positive button is disabled.
                        view3.setEnabled(!isEmpty);
                    }
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dataAdapter");
                throw null;
            default:
                return Unit.INSTANCE;
        }
    }
}
