package com.google.android.play.agesignals;

/** Stand-in (see AgeSignalsManagerFactory): the failure of an age-signals task, with its code. */
public final class AgeSignalsException extends Exception {
    private final int errorCode;

    public AgeSignalsException(int errorCode) {
        super("Age signals error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
