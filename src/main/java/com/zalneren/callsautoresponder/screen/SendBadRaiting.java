/*
 * Fills in the hooks of BaseRequestActivity for the bad-rating screen: setupViews sets
 * pendingViewId to 3, and setupHeader shows the bad-rating text with the bug-report icon.
 */
package com.zalneren.callsautoresponder.screen;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.BaseRequestActivity;

public class SendBadRaiting extends BaseRequestActivity {

	@Override
	public final void setupViews() {
		this.pendingViewId = 3;
	}

	@Override
	public final void setupHeader(TextView header, ImageView headerIcon) {
		header.setText(R.string.bad_rating_text);
		headerIcon.setImageResource(R.drawable.ic_menu_bug_report);
	}

}
