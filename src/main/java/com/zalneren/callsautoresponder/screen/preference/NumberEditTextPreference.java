/*
 * An EditTextPreference that stores only text that parses as an int and logs and drops any other
 * input. It reads an optional "numberMaxValue" attribute at construction and attaches a
 * NumberEditTextBinder to the edit field. The summary's "%s" shows the current text.
 */
package com.zalneren.callsautoresponder.screen.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import unnamed.Logger2;
import unnamed.NumberEditTextBinder;

public class NumberEditTextPreference extends EditTextPreference {

	public int maxValue;

	public NumberEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		maxValue = 0;
		if (attrs != null) {
			// The attribute is read from the app's own namespace and is 0 when absent.
			maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "numberMaxValue", 0);
		}

		this.setOnBindEditTextListener(new NumberEditTextBinder(this));
	}
	
	public NumberEditTextPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		maxValue = 0;
		if (attrs != null) {
			maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "numberMaxValue", 0);
		}

		this.setOnBindEditTextListener(new NumberEditTextBinder(this));
	}

	@Override
	public final CharSequence getSummary() {
		final String summary = super.getSummary().toString();
		final String text = getText();
		return summary.replace("%s", text == null ? "" : text);
	}

	@Override
	public final void setText(String text) {
		try {
			// For example, "12" is stored, while "abc", "", null, or "99999999999" (beyond int
			// range) throws, is logged, and leaves the previous value in place.
			Integer.parseInt(text);
			super.setText(text);
		} catch (Exception e) {
			Logger2.warn("NumberEditTextPreference", "Couldn't save number preference text=" + text);
		}
	}
}
