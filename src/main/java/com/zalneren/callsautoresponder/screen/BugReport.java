/*
 * Bug report screen built on BaseRequestActivity, setting request type 2 and filling the header
 * with bug-report text and icon.
 */
package com.zalneren.callsautoresponder.screen;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.BaseRequestActivity;

public class BugReport extends BaseRequestActivity {
	@Override
	public final void setupViews() {
		// Bug reports use request type 2 (sent as "bug").
		pendingViewId = 2;
	}

	/**
	 * Fills the header views that the base activity passes in.
	 */
	@Override
	public final void setupHeader(TextView textView, ImageView imageView) {
		textView.setText(R.string.bug_report_text);
		imageView.setImageResource(R.drawable.ic_menu_bug_report);
	}
}
