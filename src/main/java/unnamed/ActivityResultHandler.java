/*
 * Receives an activity result for About and, only when it succeeded and carries a URI, passes that
 * URI's string to About's view model; every other result is just logged.
 */
package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zalneren.callsautoresponder.screen.About;

/** About's activity results: 1 is the log file the user created, which the stored log is written to. */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final About activity;
    public final int kind;

    public ActivityResultHandler(About activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Logger2.debug("About", "onActivityResult kind=" + kind + " resultCode=" + result.getResultCode());
        // Either the result intent or its data may be absent, so uri becomes null instead of the
        // call throwing.
        Uri uri = result.getData() == null ? null : result.getData().getData();
        // -1 is Activity.RESULT_OK, so a cancelled pick (0) or any other kind is ignored.
        if (kind == 1 && result.getResultCode() == -1 && uri != null) {
            activity.aboutViewModel.getValue().handle(uri.toString());
        }
    }
}
