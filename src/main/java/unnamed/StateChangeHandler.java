/*
 * One observer class serves both About observers and branches on kind: kind 0 casts the value to a
 * CompletionEvent and flashes a success or error message, and any other kind only logs the value.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.zalneren.callsautoresponder.screen.About;
import com.zalneren.smsautoreplytextmessagepro.R;

/** About's observers: 0 the log file's outcome (CompletionEvent), 1 a report handed over for sending. */
public final class StateChangeHandler implements Observer<Object> {
    public final About activity;
    public final int kind;

    public StateChangeHandler(About activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            CompletionEvent event = (CompletionEvent) value;
            // Any state other than DONE counts as an error.
            About.showResultMessage(event.state == CompletionState.DONE ? R.string.flash_log_sucess : R.string.flash_log_error);
        } else {
            Logger2.debug("About", "report handed over: " + value);
        }
    }
}
