package com.google.android.play.agesignals;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in (see AgeSignalsManagerFactory): the service is unreachable, every task fails, unless a
 * test sets {@link #answer}: then access is granted (status 1) and the check answers it.
 */
public final class AgeSignalsManager {
    /** Error code of the real client when the Play Store service is missing. */
    public static final int API_NOT_AVAILABLE = -2;

    /** Set by tests only; null (the default) keeps the service unreachable. */
    public static AgeSignalsResult answer;

    public Task<AgeSignalsAccessResult> requestAgeSignalsAccess(Activity activity) {
        if (answer != null) return Tasks.forResult(new AgeSignalsAccessResult(1));
        return Tasks.forException(new AgeSignalsException(API_NOT_AVAILABLE));
    }

    public Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request) {
        if (answer != null) return Tasks.forResult(answer);
        return Tasks.forException(new AgeSignalsException(API_NOT_AVAILABLE));
    }
}
