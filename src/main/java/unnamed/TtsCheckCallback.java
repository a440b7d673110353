package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result of the speech-data check that a ProfileSettingsFragment switch started (index 0 read out,
 * 1 read only if replied, 2 speech only); the result code goes to checkTtsResult.
 */
public final class TtsCheckCallback implements ActivityResultCallback<ActivityResult> {
    public final ProfileSettingsFragment fragment;
    public final int index;

    public TtsCheckCallback(ProfileSettingsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        fragment.checkTtsResult(result.getResultCode());
    }
}
