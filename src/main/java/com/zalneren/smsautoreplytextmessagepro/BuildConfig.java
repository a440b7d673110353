package com.zalneren.smsautoreplytextmessagepro;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
