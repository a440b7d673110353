/*
 * A spinner that, when tapped while its adapter has no items, hands the tap to an
 * OnEmptyClickListener instead of opening the dropdown.
 */
package com.zalneren.callsautoresponder.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import unnamed.OnEmptyClickListener;

public class CustomSpinner extends AppCompatSpinner {
    public OnEmptyClickListener emptyClickListener;
	
	public CustomSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CustomSpinner(Context context) {
		super(context, null);
	}

	public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.emptyClickListener = listener;
    }

    @Override
    public final boolean performClick() {
        // With no adapter, no listener, or at least one item, the default click runs; returning
        // true marks the empty-case tap as handled.
        if (getAdapter() != null && getAdapter().getCount() == 0) {
            if (emptyClickListener != null) {
                emptyClickListener.onEmptyClick(this);
                return true;
            }
        }
        return super.performClick();
    }

}
