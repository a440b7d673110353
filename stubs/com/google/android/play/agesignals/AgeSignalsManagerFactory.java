package com.google.android.play.agesignals;

import android.content.Context;

/**
 * Stand-in for the Play age-signals client (not served here). Its manager answers every request as
 * the real client does when the Play Store service cannot be reached: with a failed task.
 */
public final class AgeSignalsManagerFactory {
    private AgeSignalsManagerFactory() {
    }

    public static AgeSignalsManager create(Context context) {
        return new AgeSignalsManager();
    }
}
