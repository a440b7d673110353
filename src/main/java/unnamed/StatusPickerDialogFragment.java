package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;

/**
 * Dialog for picking a responder status from a spinner. The list of statuses comes from the view
 * model's repository through an observer.
 */
public final class StatusPickerDialogFragment extends DialogFragment {
    public AppCompatSpinner statusSpinner;
    public AlertDialogBuilder2 dialog;
    public ArrayList statuses;
    public TextView noStatusesText;
    public int selectedStatusId;
    public final LazyViewModel viewModel;
    public ArrayAdapter dataAdapter;

    public StatusPickerDialogFragment() {
        this.viewModel = new LazyViewModel(ClassReference.forClass(
                ResponderStatusViewModel.class), new ViewModelProducer(this, 0),
                new ViewModelProducer(this, 2), new ViewModelProducer(this, 1));
        this.statuses = new ArrayList();
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        Context requireContext;
        Bundle arguments = getArguments();
        Integer num = null;
        if (arguments != null) {
            // Stays null when there are no arguments. With a bundle but no key, Bundle.getInt
            // returns 0.
            num = Integer.valueOf(arguments.getInt("ignoreStatusId"));
        }
        requireContext = requireContext();
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with a null root because the view is handed to the dialog rather than attached
        // here.
        View inflate = layoutInflater.inflate(R.layout.custom_spinner, null);

        statusSpinner = (AppCompatSpinner) inflate.findViewById(R.id.spinner_statuses);
        noStatusesText = (TextView) inflate.findViewById(R.id.no_statuses_txt);
        this.dataAdapter = new ArrayAdapter(requireContext, android.R.layout.simple_spinner_item, new ArrayList());
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        AppCompatSpinner spinner = this.statusSpinner;
        if (spinner != null) {
            spinner.setAdapter(this.dataAdapter);
        }
        AppCompatSpinner spinner2 = this.statusSpinner;
        if (spinner2 != null) {
            spinner2.setOnItemSelectedListener(new ItemSelectedListener(this, 0));
        }
        AppCompatSpinner spinner3 = this.statusSpinner;
        // The spinner and the empty-list text both start hidden (8 is View.GONE).
        if (spinner3 != null) {
            spinner3.setVisibility(8);
        }
        TextView textView = this.noStatusesText;
        if (textView != null) {
            textView.setVisibility(8);
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(requireContext());
        alertDialogBuilder.setTitle(R.string.choose_status);
        ((AlertParams) alertDialogBuilder.params).view = inflate;
        alertDialogBuilder.setPositiveButton(R.string.btn_ok, new DialogClickHandler(
                this, 2));
        alertDialogBuilder.setNegativeButton(R.string.btn_cancel, new DialogClickListener2(2));

        AlertDialogBuilder2 alertDialog = alertDialogBuilder.create();
        this.dialog = alertDialog;
        ResponderStatusViewModel responderStatusViewModel = (ResponderStatusViewModel) this.viewModel.getValue();
        LiveData2 statusesLiveData = LiveDataConverter.asLiveData(responderStatusViewModel.repository.statuses);
        // The ignored status id goes into the callback, where null means none was given.
        DispatchFunction dispatchFunction = new DispatchFunction(5, this, num);

        // The fragment is passed as the owner of the observation.
        statusesLiveData.observe(this, new LiveDataObserver(dispatchFunction, 2));
        return alertDialog;
    }

    @Override
    public final void onStart() {
        super.onStart();

        AlertDialogBuilder2 alertDialog = this.dialog;
        if (alertDialog != null) {
            // 禁用对话框的“确定”按钮
            View positiveButton = alertDialog.controller.positiveButton;
            // The controller may not have a button view yet, so this step is skipped when it is
            // null. It runs again on every start.
            if (positiveButton != null) {
                positiveButton.setEnabled(false);
            }
        }
    }
}
