package com.zalneren.callsautoresponder.data;

import android.content.Context;

import com.zalneren.smsautoreplytextmessagepro.BuildConfig;

/**
 * The build variant of the app. This build is the free SMS variant: the paid features stay locked.
 */
public final class AppVariant {

    private AppVariant() {
    }

    /** The variant's name, the last part of the app's package (it names the provider authorities). */
    public static String getVariant() {
        String pkg = BuildConfig.class.getPackage().getName();
        return pkg.substring(pkg.lastIndexOf('.') + 1);
    }

    public static boolean isProVersion(Context context) {
        return false;
    }

    public static boolean isActivated(Context context) {
        return false;
    }

    public static boolean supportsExport(Context context) {
        return false;
    }

    public static boolean isSmsVersion(Context context) {
        return true;
    }

    public static boolean isCallsVersion(Context context) {
        return false;
    }

    public static boolean supportsWhatsApp(Context context) {
        return true;
    }

    public static boolean supportsFacebook(Context context) {
        return true;
    }

    public static boolean supportsGoogleVoice(Context context) {
        return true;
    }
}
