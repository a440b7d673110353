/*
 * Builds a screen listing supported messengers. onCreate stores false under a settings key,
 * inflates the layout, and looks up each required child view by id. If any lookup fails, it
 * reports that view by resource name through ErrorReporter.fail. When all lookups succeed, it
 * stores them in a MessangersBinding and makes the text views and skip button visible. It then
 * fills the messenger entries and descriptions with link text through CoroutineLauncher, installs
 * the toolbar taken from the bound RingerVolumeControl, and wires the skip button. The home item
 * in onOptionsItemSelected returns to MainActivity.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.ClickHandler;
import unnamed.CoroutineLauncher;
import unnamed.ErrorReporter;
import kotlin.jvm.internal.Intrinsics;

import unnamed.Logger2;
import unnamed.MessangersBinding;
import unnamed.RingerVolumeControl;
import unnamed.SettingsHandler;

public final class CheckInstalledMessangersActivity extends BaseActivity {
	/**
	 * Passed to setVisibility for all ten content views in onCreate, so it is used as a visibility
	 * value here, not as an index.
	 */
	public static final int DEFAULT_INDEX = 0;

	/**
	 * Assigned only in onCreate, after every child lookup has succeeded; before that it is null.
	 */
	public MessangersBinding binding;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Logger2.debug("CheckInstalledMessangers", "onCreate");
		// Runs on every creation of this screen, so this key holds false from here on unless other
		// code writes it again.
		SettingsHandler.getInstance(this).putBoolean("check_existing_implemented_sms_messanger", false, false);
		View view = getLayoutInflater().inflate(R.layout.check_installed_messangers_layout, null, false);
		// The layout root must be a LinearLayout; any other root type makes this cast throw
		// ClassCastException.
		LinearLayout layout = (LinearLayout) view;
		// Each lookup records its id so a missing view can be reported by name
		int missingId = R.id.email_us_description;
		TextView emailUsDescription = (TextView) ViewBindings.findChildViewById(view, R.id.email_us_description);
		if (emailUsDescription != null) {
			missingId = R.id.first_supported_messenger;
			TextView firstSupportedMessenger = (TextView) ViewBindings.findChildViewById(view, R.id.first_supported_messenger);
			if (firstSupportedMessenger != null) {
				missingId = R.id.full_featured_description;
				TextView fullFeaturedDescription = (TextView) ViewBindings.findChildViewById(view, R.id.full_featured_description);
				if (fullFeaturedDescription != null) {
					missingId = R.id.missing_implemented_messenger;
					TextView missingImplementedMessenger = (TextView) ViewBindings.findChildViewById(view, R.id.missing_implemented_messenger);
					if (missingImplementedMessenger != null) {
						missingId = R.id.please_use_one;
						TextView pleaseUseOne = (TextView) ViewBindings.findChildViewById(view, R.id.please_use_one);
						if (pleaseUseOne != null) {
							missingId = R.id.second_supported_messenger;
							TextView secondSupportedMessenger = (TextView) ViewBindings.findChildViewById(view, R.id.second_supported_messenger);
							if (secondSupportedMessenger != null) {
								missingId = R.id.skip_btn;
								Button skipBtn = (Button) ViewBindings.findChildViewById(view, R.id.skip_btn);
								if (skipBtn != null) {
									missingId = R.id.supported_messengers_description;
									TextView supportedMessengersDescription = (TextView) ViewBindings.findChildViewById(view, R.id.supported_messengers_description);
									if (supportedMessengersDescription != null) {
										missingId = R.id.third_supported_messenger;
										TextView thirdSupportedMessenger = (TextView) ViewBindings.findChildViewById(view, R.id.third_supported_messenger);
										if (thirdSupportedMessenger != null) {
											missingId = R.id.toolbar;
											View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
											if (toolbarView != null) {
												// The toolbar view is wrapped right away. Its
												// mediaPlayer, prefs and audioManager fields are
												// later used as the Toolbar and two ImageViews.
												RingerVolumeControl toolbarBinding = RingerVolumeControl.bind(toolbarView);
												missingId = R.id.your_messenger_not_in_the_list;
												TextView yourMessengerNotInTheList = (TextView) ViewBindings.findChildViewById(view,
														R.id.your_messenger_not_in_the_list);
												if (yourMessengerNotInTheList != null) {
													// Reached only when all eleven lookups returned
													// non-null, so no field of the binding is null.
													binding = new MessangersBinding(layout, emailUsDescription, firstSupportedMessenger,
															fullFeaturedDescription, missingImplementedMessenger, pleaseUseOne,
															secondSupportedMessenger, skipBtn, supportedMessengersDescription,
															thirdSupportedMessenger, toolbarBinding, yourMessengerNotInTheList);
													// The root goes on screen only after the binding
													// exists, so a missing view fails before anything is
													// shown.
													setContentView(layout);
													// Each step reads the field again and checks it for
													// null. Because the field was assigned just above,
													// each check passes and control reaches the return;
													// a null read falls through to the exception after
													// the nested blocks.
													MessangersBinding messangersBinding = binding;
													if (messangersBinding != null) {
														((TextView) messangersBinding.missingImplementedMessenger).setVisibility(DEFAULT_INDEX);
														MessangersBinding messangersBinding2 = binding;
														if (messangersBinding2 != null) {
															((TextView) messangersBinding2.yourMessengerNotInTheList).setVisibility(DEFAULT_INDEX);
															MessangersBinding messangersBinding3 = binding;
															if (messangersBinding3 != null) {
																((TextView) messangersBinding3.fullFeaturedDescription).setVisibility(DEFAULT_INDEX);
																MessangersBinding messangersBinding4 = binding;
																if (messangersBinding4 != null) {
																	((TextView) messangersBinding4.pleaseUseOne).setVisibility(DEFAULT_INDEX);
																	MessangersBinding messangersBinding5 = binding;
																	if (messangersBinding5 != null) {
																		((TextView) messangersBinding5.firstSupportedMessenger).setVisibility(DEFAULT_INDEX);
																		MessangersBinding messangersBinding6 = binding;
																		if (messangersBinding6 != null) {
																			((TextView) messangersBinding6.secondSupportedMessenger).setVisibility(DEFAULT_INDEX);
																			MessangersBinding messangersBinding7 = binding;
																			if (messangersBinding7 != null) {
																				((TextView) messangersBinding7.thirdSupportedMessenger).setVisibility(DEFAULT_INDEX);
																				MessangersBinding messangersBinding8 = binding;
																				if (messangersBinding8 != null) {
																					((TextView) messangersBinding8.supportedMessengersDescription).setVisibility(DEFAULT_INDEX);
																					MessangersBinding messangersBinding9 = binding;
																					if (messangersBinding9 != null) {
																						((TextView) messangersBinding9.emailUsDescription).setVisibility(DEFAULT_INDEX);
																						MessangersBinding messangersBinding10 = binding;
																						if (messangersBinding10 != null) {
																							((Button) messangersBinding10.skipBtn).setVisibility(DEFAULT_INDEX);
																							MessangersBinding messangersBinding11 = binding;
																							if (messangersBinding11 != null) {
																								// Each entry pairs a display-name string with a link
																								// string and passes true. The same call shape is
																								// repeated for the second and third messengers.
																								CoroutineLauncher.setLinkText(this, (TextView) messangersBinding11.firstSupportedMessenger, R.string.first_supported_messenger, R.string.first_supported_messenger_market_link, true);
																								MessangersBinding messangersBinding12 = binding;
																								if (messangersBinding12 != null) {
																									CoroutineLauncher.setLinkText(this, (TextView) messangersBinding12.secondSupportedMessenger, R.string.second_supported_messenger, R.string.second_supported_messenger_market_link, true);
																									MessangersBinding messangersBinding13 = binding;
																									if (messangersBinding13 != null) {
																										CoroutineLauncher.setLinkText(this, (TextView) messangersBinding13.thirdSupportedMessenger, R.string.third_supported_messenger, R.string.third_supported_messenger_market_link, true);
																										MessangersBinding messangersBinding14 = binding;
																										if (messangersBinding14 != null) {
																											// setText takes the description, a link label, and
																											// the link target. The full-featured description
																											// below uses the same pattern with the company name
																											// and URL.
																											CoroutineLauncher.setText(this, (TextView) messangersBinding14.supportedMessengersDescription, R.string.supported_messengers_description, R.string.visit, R.string.supported_messenger_link);
																											MessangersBinding messangersBinding15 = binding;
																											if (messangersBinding15 != null) {
																												CoroutineLauncher.setText(this, (TextView) messangersBinding15.fullFeaturedDescription, R.string.full_featured_description, R.string.our_company, R.string.our_company_url);
																												MessangersBinding messangersBinding16 = binding;
																												if (messangersBinding16 != null) {
																													// The Toolbar comes from the mediaPlayer field of
																													// the bound toolbar layout, not from a field of
																													// MessangersBinding itself.
																													setSupportActionBar((Toolbar) ((RingerVolumeControl) messangersBinding16.toolbar).mediaPlayer);
																													ActionBar supportActionBar = getSupportActionBar();
																													if (supportActionBar != null) {
																														// The title is set only when the support action bar
																														// is non-null; otherwise this step is skipped.
																														supportActionBar.setTitle(getResources().
																																getString(R.string.check_installed_messangers_title));
																													}
																													MessangersBinding messangersBinding17 = binding;
																													if (messangersBinding17 != null) {
																														Drawable navigationIcon = ((Toolbar) ((RingerVolumeControl) messangersBinding17.toolbar).mediaPlayer).getNavigationIcon();
																														if (navigationIcon != null) {
																															navigationIcon.setTint(getResources().getColor(R.color.white));
																														}
																														MessangersBinding messangersBinding18 = binding;
																														if (messangersBinding18 != null) {
																															((ImageView) ((RingerVolumeControl) messangersBinding18.toolbar).prefs).setVisibility(4);
																															MessangersBinding messangersBinding19 = binding;
																															if (messangersBinding19 != null) {
																																((ImageView) ((RingerVolumeControl) messangersBinding19.toolbar).audioManager).setVisibility(4);
																																MessangersBinding messangersBinding20 = binding;
																																if (messangersBinding20 != null) {
																																	((Button) messangersBinding20.skipBtn).setOnClickListener(new ClickHandler(this, 1));
																																	return;
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
													// Reached only when the binding field reads null.
													// This call throws, so the throw null after it never
													// runs.
													Intrinsics.throwUninitializedPropertyAccessException("binding");
													throw null;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached when any lookup returns null. missingId then holds the id of that failed lookup.
		// For example, with skip_btn absent, missingId was set to R.id.skip_btn just before its
		// lookup, so its resource name appears in the message.
		ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Calling getClass throws NullPointerException for a null item, so it works as a non-null
		// check.
		menuItem.getClass();
		if (menuItem.getItemId() == android.R.id.home) {
			// Opens MainActivity with three flags, given as raw values, so the user is taken back
			// to the main screen.
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(67108864);
			intent.addFlags(268435456);
			intent.addFlags(32768);
			startActivity(intent);
			// This screen closes after the new activity is started.
			finish();
		}
		// The superclass result is returned even after the home item has been handled here.
		return super.onOptionsItemSelected(menuItem);
	}
}
