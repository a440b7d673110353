/*
 * Shows a dialog with a spinner of statuses taken from the StatusDetailsViewModel. onCreateDialog
 * inflates the layout, attaches an empty ArrayAdapter to the spinner and hides both the spinner
 * and the empty-text view. It then builds the AlertDialog and observes the view model's statuses
 * with a DispatchFunction that receives this fragment and the optional ignoreStatusId argument.
 * onStart later disables the OK button once the dialog has a button view.
 * positiveButtonInitialized guards that step and is reset whenever a new dialog is created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.zalneren.callsautoresponder.viewmodel.StatusDetailsViewModel;

import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;

import kotlin.jvm.JvmClassMappingKt;

public final class StatusPickerDialogFragment extends DialogFragment {
    public AppCompatSpinner statusSpinner;
    public AlertDialog dialog;
    public ArrayList statuses;
    public TextView noStatusesText;
    public int selectedStatusId;
    public final ViewModelLazy<StatusDetailsViewModel> viewModel;
    public ArrayAdapter dataAdapter;
    private boolean positiveButtonInitialized;

    public StatusPickerDialogFragment() {
        // The view model is the host activity's: store, factory and extras come from it.
        this.viewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(
                StatusDetailsViewModel.class), () -> requireActivity().getViewModelStore(),
                () -> requireActivity().getDefaultViewModelProviderFactory(),
                () -> requireActivity().getDefaultViewModelCreationExtras());
        this.statuses = new ArrayList();
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        Context requireContext;
        Bundle arguments = getArguments();
        Integer num = null;
        if (arguments != null) {
            // Without arguments num stays null. With arguments but no ignoreStatusId key, getInt
            // returns 0, so num is 0 rather than null.
            num = Integer.valueOf(arguments.getInt("ignoreStatusId"));
        }
        requireContext = requireContext();
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with a null parent because the view is attached to the dialog later through
        // setView.
        View inflate = layoutInflater.inflate(R.layout.custom_spinner, null);

        statusSpinner = (AppCompatSpinner) inflate.findViewById(R.id.spinner_statuses);
        noStatusesText = (TextView) inflate.findViewById(R.id.no_statuses_txt);
        // Starts with an empty list, so the spinner shows no entries until items reach this
        // adapter.
        this.dataAdapter = new ArrayAdapter(requireContext, android.R.layout.simple_spinner_item, new ArrayList());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // findViewById returns null when the layout lacks the id, so each use of the spinner and
        // text view is null-checked.
        AppCompatSpinner spinner = this.statusSpinner;
        if (spinner != null) {
            spinner.setAdapter(this.dataAdapter);
        }
        AppCompatSpinner spinner2 = this.statusSpinner;
        if (spinner2 != null) {
            spinner2.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        }
        AppCompatSpinner spinner3 = this.statusSpinner;
        if (spinner3 != null) {
            // 8 is View.GONE, so both views start hidden and take no layout space.
            spinner3.setVisibility(8);
        }
        TextView textView = this.noStatusesText;
        if (textView != null) {
            textView.setVisibility(8);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
        alertDialogBuilder.setTitle(R.string.choose_status);
        alertDialogBuilder.setView(inflate);
        alertDialogBuilder.setPositiveButton(R.string.btn_ok, new DialogClickHandler(
                this, 2));
        alertDialogBuilder.setNegativeButton(R.string.btn_cancel, new DialogClickListener2(2));

        AlertDialog alertDialog = alertDialogBuilder.create();
        this.dialog = alertDialog;
        // Reset for every new dialog so onStart disables the OK button of this dialog and not only
        // the first one's.
        this.positiveButtonInitialized = false;
        StatusDetailsViewModel responderStatusViewModel = this.viewModel.getValue();
        LiveData statusesLiveData = responderStatusViewModel.getStatuses();
        DispatchFunction dispatchFunction = new DispatchFunction(5, this, num);

        // With this fragment as lifecycle owner, the callback runs only while the fragment is at
        // least started and is removed when the fragment is destroyed.
        statusesLiveData.observe(this, dispatchFunction::invoke);
        return alertDialog;
    }

    @Override
    public final void onStart() {
        super.onStart();

        AlertDialog alertDialog = this.dialog;
        if (alertDialog != null && !this.positiveButtonInitialized) {
            // 禁用对话框的“确定”按钮
            View positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // The controller may not have a button view yet, so this step is skipped when it is
            // null. It runs again on each start until the button has been disabled once.
            if (positiveButton != null) {
                positiveButton.setEnabled(false);
                this.positiveButtonInitialized = true;
            }
        }
    }
}
