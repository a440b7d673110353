package com.google.android.play.agesignals;

/** Stand-in (see AgeSignalsManagerFactory): the answer to an access request. */
public final class AgeSignalsAccessResult {
    private final Integer ageSignalsStatus;

    public AgeSignalsAccessResult(Integer ageSignalsStatus) {
        this.ageSignalsStatus = ageSignalsStatus;
    }

    public Integer ageSignalsStatus() {
        return ageSignalsStatus;
    }
}
