/*
 * A list preference that adds nothing to ListPreference; the single-argument constructor passes
 * null attributes to the superclass.
 */
package com.zalneren.callsautoresponder.screen.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public final class DefaultStatusListPreferences extends ListPreference {
    public DefaultStatusListPreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DefaultStatusListPreferences(Context context) {
        super(context, null);
    }
}
