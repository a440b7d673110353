/*
 * Observes updates for the reports list screen. Kind 0 applies a ReportListEvent to the screen's
 * adapter and notifies the changed position; any other kind maps an ExportState to progress bar
 * visibility and a toast. Nothing happens while the event, the adapter or the binding is null, so
 * an early update is dropped.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.zalneren.callsautoresponder.screen.ReportsList;
import com.zalneren.smsautoreplytextmessagepro.R;

/** Observers of the reports list: kind 0 applies a ReportListEvent, kind 1 shows the export state. */
public final class ReportsListCallback implements Observer<Object> {
    public final ReportsList screen;
    public final int kind;

    public ReportsListCallback(ReportsList screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        ReportsList list = screen;
        if (kind == 0) {
            ReportListEvent event = (ReportListEvent) value;
            ReportsAdapter adapter = list.adapter;
            if (event == null || adapter == null) {
                return;
            }
            switch (event.state) {
                case ADD_ITEM:
                    // Appends at the end, and the notified position is size minus one, e.g. 3 for
                    // a list that now has 4 runs.
                    adapter.items.add(event.item);
                    adapter.notifyItemInserted(adapter.items.size() - 1);
                    break;
                case REMOVE_ITEM:
                    // Walking from the last index down keeps the positions that are still to visit
                    // valid while rows are removed, and every run whose id matches goes.
                    for (int i = adapter.items.size() - 1; i >= 0; i--) {
                        ReportItem item = (ReportItem) adapter.items.get(i);
                        if (item.id == event.id) {
                            // The selection is keyed by the id together with the run's profile id
                            // and run id, so the same three values are needed to clear the mark.
                            adapter.selectedKeys.remove(new ItemKey(item.id, item.secondaryId, item.tertiaryId));
                            adapter.items.remove(i);
                            adapter.notifyItemRemoved(i);
                        }
                    }
                    break;
                case FINISH_DELETE:
                    // Delete mode ends when the delete batch reports it is finished.
                    ReportsList.turnDeleteMode(list, false);
                    break;
                default:
                    break;
            }
            return;
        }
        ExportState state = (ExportState) value;
        if (state == null || list.binding == null) {
            return;
        }
        boolean running = state.status == ProgressState.START || state.status == ProgressState.PROGRESS;
        // The bar is visible only for START and PROGRESS.
        list.binding.progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
        if (state.status == ProgressState.FINISH) {
            Toast.makeText(list, R.string.export_done, Toast.LENGTH_SHORT).show();
        } else if (state.status == ProgressState.ERROR) {
            // Falls back to export_failed when the error carries no message, and uses the long
            // toast length.
            Toast.makeText(list, state.message != null ? state.message : list.getString(R.string.export_failed), Toast.LENGTH_LONG).show();
        }
    }
}
