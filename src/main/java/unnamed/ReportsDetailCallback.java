/*
 * Observes updates for the report details screen. Kind 0 edits the screen's adapter list in place
 * and tells the RecyclerView which position changed; any other kind turns an ExportState into
 * progress bar visibility and a toast. Both paths read the screen's adapter or binding at the
 * moment of the call and return while those are null, so an update that arrives before the views
 * exist is dropped.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.zalneren.callsautoresponder.screen.ReportsDetailList;
import com.zalneren.smsautoreplytextmessagepro.R;

/** Observers of the report details: kind 0 applies a ReportDetailState, kind 1 shows the export state. */
public final class ReportsDetailCallback implements Observer<Object> {
    public final ReportsDetailList screen;
    public final int kind;

    public ReportsDetailCallback(ReportsDetailList screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        ReportsDetailList list = screen;
        if (kind == 0) {
            ReportDetailState event = (ReportDetailState) value;
            ReportsAdapter adapter = list.adapter;
            if (event == null || adapter == null) {
                return;
            }
            switch (event.state) {
                case ADD_ITEM:
                    // New rows always go to the end, so the inserted position is the last index: a
                    // list of 5 rows after the add notifies position 4.
                    adapter.items.add(event.reportItem);
                    adapter.notifyItemInserted(adapter.items.size() - 1);
                    break;
                case REMOVE_ITEM:
                    // The walk runs from the end, so removing index i leaves the indices still to
                    // visit unchanged. Every row with a matching id is removed, not just the
                    // first.
                    for (int i = adapter.items.size() - 1; i >= 0; i--) {
                        DetailsLogRecord item = (DetailsLogRecord) adapter.items.get(i);
                        // A row with a null id never matches.
                        if (item.id != null && item.id == event.itemId) {
                            // The id also leaves the selection, so a removed row is not still
                            // counted as marked.
                            adapter.selectedKeys.remove(item.id);
                            adapter.items.remove(i);
                            adapter.notifyItemRemoved(i);
                        }
                    }
                    break;
                case FINISH_DELETE:
                    list.turnDeleteMode(false);
                    break;
                default:
                    break;
            }
            return;
        }
        // Any kind other than 0 reaches this export path.
        ExportState state = (ExportState) value;
        if (state == null || list.binding == null) {
            return;
        }
        // START and PROGRESS show the bar; FINISH, ERROR and any other status hide it.
        boolean running = state.status == ProgressState.START || state.status == ProgressState.PROGRESS;
        list.binding.progressBar.setVisibility(running ? View.VISIBLE : View.GONE);
        if (state.status == ProgressState.FINISH) {
            Toast.makeText(list, R.string.export_done, Toast.LENGTH_SHORT).show();
        } else if (state.status == ProgressState.ERROR) {
            // The error's own message is shown when present; otherwise the generic export_failed
            // text is used. Both stay up longer than the success toast.
            Toast.makeText(list, state.message != null ? state.message : list.getString(R.string.export_failed), Toast.LENGTH_LONG).show();
        }
    }
}
