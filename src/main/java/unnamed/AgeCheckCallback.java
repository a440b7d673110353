package unnamed;

import android.content.Intent;

import com.zalneren.callsautoresponder.screen.AgeRestrictionActivity;
import com.zalneren.callsautoresponder.screen.MainActivity;

import kotlinx.coroutines.CancellableContinuation;

/**
 * End of MainActivity's age check: resumes the start-up coroutine with true (restricted) when the
 * age range is known to be under 18, after opening the restriction screen. Only a known adult age
 * marks the user as checked; an error or an unknown age leaves the check to run again next start.
 */
public final class AgeCheckCallback implements IntTripleHandler {
    public final MainActivity activity;
    public final CancellableContinuation<Boolean> continuation;

    public AgeCheckCallback(MainActivity activity, CancellableContinuation<Boolean> continuation) {
        this.activity = activity;
        this.continuation = continuation;
    }

    @Override
    public final void handle(Integer accessStatus, Integer ageLower, Integer ageUpper) {
        Logger2.d("AgeSignalsHelper", "age check status=" + accessStatus + " ageLower=" + ageLower + " ageUpper=" + ageUpper);
        boolean restricted = ageUpper != null && ageUpper < 18;
        if (restricted) {
            activity.startActivity(new Intent(activity, AgeRestrictionActivity.class));
        } else if (ageLower != null && ageLower >= 18) {
            activity.settings.putBoolean("user_age_checked", true, true);
        }
        continuation.resumeWith(restricted);
    }
}
