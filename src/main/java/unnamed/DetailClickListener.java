/*
 * Serves three toolbar actions of the report-details screen, picked by kind: export, delete
 * selected and select all. Export and delete open an AlertDialog whose OK does the work. Select
 * all acts at once on the adapter's items and selection set.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.callsautoresponder.viewmodel.ReportDetailListViewModel;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.HashSet;

/** Buttons of the report details: 0 export to a CSV file, 1 delete the selected rows, 2 select all. */
public final class DetailClickListener implements View.OnClickListener {
    public final ReportsDetailList screen;
    public final int kind;

    public DetailClickListener(ReportsDetailList screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ReportsDetailList list = screen;
        ReportsAdapter adapter = list.adapter;
        switch (kind) {
            case 0: {
                // The name field is prefilled with the default export name and kept on the screen,
                // where the OK handler built with that screen can read what the user typed.
                EditText field = new EditText(list);
                field.setText(R.string.export_file_name);
                list.fileNameField = field;
                new AlertDialog.Builder(list)
                        .setTitle(R.string.export_title)
                        .setView(field)
                        .setPositiveButton(R.string.btn_ok, new DialogClickHandler(list, 6))
                        .setNegativeButton(R.string.btn_cancel, new DialogClickListener2(11))
                        .show();
                return;
            }
            case 1: {
                // With no adapter or nothing selected, no dialog opens and nothing is deleted.
                if (adapter == null || adapter.selectedKeys.isEmpty()) {
                    return;
                }
                // A copy of the selection is taken, so rows ticked or unticked while the dialog is
                // open don't change which ids get deleted.
                HashSet<Integer> ids = new HashSet<>(adapter.selectedKeys);
                new AlertDialog.Builder(list)
                        .setTitle(R.string.warning_title)
                        .setMessage(R.string.block_list_delete_question)
                        .setPositiveButton(R.string.btn_delete, (dialog, which) ->
                                ((ReportDetailListViewModel) list.viewModel.getValue()).deleteItemsById(ids))
                        .setNegativeButton(R.string.btn_cancel, new DialogClickListener2(11))
                        .show();
                return;
            }
            // Any kind other than 0 or 1 falls through to select all.
            default: {
                if (adapter == null) {
                    return;
                }
                for (Object item : adapter.items) {
                    DetailsLogRecord record = (DetailsLogRecord) item;
                    // Records with a null id have no row key to select, so they are skipped.
                    if (record.id != null) {
                        record.markedAsDeleted = true;
                        adapter.selectedKeys.add(record.id);
                    }
                }
                // Redraws every row so each newly marked record shows as selected.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
