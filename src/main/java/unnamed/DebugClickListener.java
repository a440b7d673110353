package unnamed;

import android.view.View;

import com.zalneren.callsautoresponder.screen.About;
import com.zalneren.callsautoresponder.service.ServerRequestService;

/** The About screen's send-log button: sends the stored log lines under the debug user name. */
public final class DebugClickListener implements View.OnClickListener {
    public final String userName;
    public final int kind;
    public final About activity;

    public DebugClickListener(String userName, int kind, About activity) {
        this.userName = userName;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("About", "send log userName=" + userName);
        ServerRequestService.startAllLogs(activity, userName);
    }
}
