/*
 * Sets up BaseRequestActivity as a feature-request screen: setupViews sets pendingViewId to 1, and
 * setupHeader fills the given header text and image.
 */
package com.zalneren.callsautoresponder.screen;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.BaseRequestActivity;

public class FeatureRequest extends BaseRequestActivity {
	@Override
	public final void setupViews() {
		this.pendingViewId = 1;
	}

	@Override
	public final void setupHeader(TextView textView, ImageView imageView) {
		textView.setText(R.string.request_feature_text);
		imageView.setImageResource(R.drawable.ic_menu_feature_request);
	}
}
