/*
 * Finds each view of the set_status layout once, right after inflating it, and keeps them in final
 * fields for the status screen. The constructor is private, so inflate is the only way to get an
 * instance, and getRoot returns the inflated view for the caller to attach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zalneren.smsautoreplytextmessagepro.R;

/**
 * View binding of layout set_status (written by hand: no binding generator here).
 */
public final class SetStatusBinding implements ViewBinding {
    private final View rootView;
    public final Toolbar toolbar;
    public final Spinner statusSpinner;
    public final RadioGroup runTypeGroup;
    public final RadioButton manualRadio;
    public final RadioButton dateRadio;
    public final RadioButton weekDaysRadio;
    public final RadioButton tymeRadio;
    public final RadioButton bluetoothRadio;
    public final TextView startDate;
    public final TextView startTime;
    public final TextView endDate;
    public final TextView endTime;
    public final View repeatDaysRow;
    public final TextView[] repeatDays;
    public final TextView bluetoothDevice;
    public final CheckBox alarmCheckbox;
    public final CheckBox readOutCheckbox;
    public final Button btnSave;

    /**
     * Every lookup runs against the freshly inflated root. An id that is missing from the layout
     * leaves its field null.
     */
    private SetStatusBinding(View root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        statusSpinner = root.findViewById(R.id.status_spinner);
        runTypeGroup = root.findViewById(R.id.run_type_group);
        manualRadio = root.findViewById(R.id.manual_radio);
        dateRadio = root.findViewById(R.id.date_radio);
        weekDaysRadio = root.findViewById(R.id.week_days_radio);
        tymeRadio = root.findViewById(R.id.tyme_radio);
        bluetoothRadio = root.findViewById(R.id.bluetooth_radio);
        startDate = root.findViewById(R.id.start_date);
        startTime = root.findViewById(R.id.start_time);
        endDate = root.findViewById(R.id.end_date);
        endTime = root.findViewById(R.id.end_time);
        repeatDaysRow = root.findViewById(R.id.repeat_days_row);
        // The seven day views keep the order day_0 to day_6, so index 0 is day_0 and a loop over
        // the array visits them in that order.
        repeatDays = new TextView[]{root.findViewById(R.id.day_0), root.findViewById(R.id.day_1), root.findViewById(R.id.day_2),
                root.findViewById(R.id.day_3), root.findViewById(R.id.day_4), root.findViewById(R.id.day_5), root.findViewById(R.id.day_6)};
        bluetoothDevice = root.findViewById(R.id.bluetooth_device);
        alarmCheckbox = root.findViewById(R.id.alarm_checkbox);
        readOutCheckbox = root.findViewById(R.id.read_out_checkbox);
        btnSave = root.findViewById(R.id.btn_save);
    }

    public static SetStatusBinding inflate(LayoutInflater inflater) {
        // With no parent given, the root comes back unattached, and the layout_ attributes of its
        // top element are not turned into layout params.
        return new SetStatusBinding(inflater.inflate(R.layout.set_status, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
