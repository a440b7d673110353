package com.google.android.play.agesignals;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Stand-in (see AgeSignalsManagerFactory): the service is unreachable, every task fails. */
public final class AgeSignalsManager {
    /** Error code of the real client when the Play Store service is missing. */
    public static final int API_NOT_AVAILABLE = -2;

    public Task<AgeSignalsAccessResult> requestAgeSignalsAccess(Activity activity) {
        return Tasks.forException(new AgeSignalsException(API_NOT_AVAILABLE));
    }

    public Task<AgeSignalsResult> checkAgeSignals(AgeSignalsRequest request) {
        return Tasks.forException(new AgeSignalsException(API_NOT_AVAILABLE));
    }
}
