/*
 * One click listener for each reports-list button, with the kind fixed at construction: 0 asks for
 * a file name and exports to CSV, 1 asks before deleting the selected runs, and any other kind
 * selects every row. It works on the adapter's items and selectedKeys, and for a delete it passes
 * a copy of the keys to ReportListViewModel.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zalneren.callsautoresponder.screen.ReportsList;
import com.zalneren.callsautoresponder.viewmodel.ReportListViewModel;
import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.HashSet;

/** Buttons of the reports list: 0 export to a CSV file, 1 delete the selected runs, 2 select all. */
public final class ListClickListener implements View.OnClickListener {
    public final ReportsList screen;
    public final int kind;

    public ListClickListener(ReportsList screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ReportsList list = screen;
        ReportsAdapter adapter = list.adapter;
        switch (kind) {
            case 0: {
                EditText field = new EditText(list);
                // The field is prefilled with the default export file name, and the user can edit
                // it.
                field.setText(R.string.export_file_name);
                // The field is kept on the screen so that the OK handler, DialogClickHandler kind
                // 7, can read the name typed later.
                list.fileNameField = field;
                new AlertDialog.Builder(list)
                        .setTitle(R.string.export_title)
                        .setView(field)
                        .setPositiveButton(R.string.btn_ok, new DialogClickHandler(list, 7))
                        .setNegativeButton(R.string.btn_cancel, new DialogClickListener2(12))
                        .show();
                return;
            }
            case 1: {
                // With no adapter or an empty selection, no dialog is shown.
                if (adapter == null || adapter.selectedKeys.isEmpty()) {
                    return;
                }
                // The copy is taken now, so the delete removes the runs selected when the dialog
                // opened, even if selectedKeys changes before the button is pressed.
                HashSet<ItemKey> keys = new HashSet<>(adapter.selectedKeys);
                new AlertDialog.Builder(list)
                        .setTitle(R.string.warning_title)
                        .setMessage(R.string.block_list_delete_question)
                        .setPositiveButton(R.string.btn_delete, (dialog, which) ->
                                ((ReportListViewModel) list.viewModel.getValue()).deleteItemsById(keys))
                        .setNegativeButton(R.string.btn_cancel, new DialogClickListener2(12))
                        .show();
                return;
            }
            default: {
                if (adapter == null) {
                    return;
                }
                // Each row is marked and its key added. ItemKey is a record, so the key of a row
                // that is already selected equals the existing one.
                for (Object item : adapter.items) {
                    ReportItem report = (ReportItem) item;
                    report.markedAsDeleted = true;
                    adapter.selectedKeys.add(new ItemKey(report.id, report.secondaryId, report.tertiaryId));
                }
                // One full refresh redraws every row with its new mark.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
