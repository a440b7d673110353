/*
 * Shows contacts that have phone numbers, narrowed by searchString and optionally limited to one
 * account named in the launching intent. onCreate checks the READ_CONTACTS permission, sets up the
 * toolbar, and reads accountName, accountType and pickContactNumber from the intent. It also wires
 * the search field, the back and done buttons, and the list adapter. onResume then calls
 * queryContacts, which passes the query to ContactsQueryHandler and does nothing without the
 * permission. showPhoneListDialog lets the user pick one number from a list.
 */
package com.zalneren.callsautoresponder.screen;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zalneren.smsautoreplytextmessagepro.R;

import java.util.ArrayList;
import java.util.Locale;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ReadContactsDialogFactory;
import unnamed.ContactsPickerAdapter;
import unnamed.ContactsPickerBinding;
import unnamed.ContactsPickerClickListener;
import unnamed.ContactsQueryHandler;
import unnamed.AskContactPermissions;
import unnamed.GroupChooserHelper;
import unnamed.Logger2;
import unnamed.ResultCallback;
import unnamed.SearchWatcher;
import unnamed.PhoneNumberChoiceListener;

public final class ContactsPickerActivity extends GroupChooserHelper {
	public static final int DEFAULT_INDEX = 0;
	public static final int REQUEST_CODE = 0;
	public final ArrayList listItems = new ArrayList();
	public final ArrayList displayItems = new ArrayList();

	public ContactsPickerAdapter adapter;
	/**
	 * When empty or null, queries go to the aggregated contacts table; otherwise they go to raw
	 * contacts of this account together with accountType.
	 */
	public String accountName;
	public String accountType;
	public ContactsPickerBinding binding;
	/**
	 * Set only in onCreate from the permission check; while it is false, queryContacts returns
	 * without querying.
	 */
	public boolean hasContactPermission;
	/**
	 * The dialog factory runs only when this value is first accessed.
	 */
	public final Lazy permissionDialog;
	public final ActivityResultLauncher permissionLauncher;
	public boolean pickContactNumber;
	public ContactsQueryHandler queryHandler;
	public String searchString;

	//@formatter:off
    public ContactsPickerActivity() {
		ReadContactsDialogFactory dispatcher = new ReadContactsDialogFactory(this, 3);
		permissionDialog = LazyKt.lazy(dispatcher);
		// Registering in the constructor happens before the activity starts, which
		// registerForActivityResult requires; ResultCallback with selector 13 receives the
		// permission result.
		this.permissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultCallback(this, 13));
	}
	//@formatter:on

	public final void queryContacts() {
		Logger2.debug("ContactsPickerActivity", "query hasContactPermission:" + hasContactPermission);
		if (hasContactPermission) {
			Logger2.debug("ContactsPickerActivity", "query accountName:" + this.accountName);
			if (TextUtils.isEmpty(this.accountName)) {
				Logger2.verbose("ContactsPickerActivity", "query native Contacts _searchStr=" + this.searchString);
				// An empty search gives the unfiltered contacts URI. Otherwise the encoded text is
				// added to the filter URI; for example, "Ann Lee" becomes "Ann%20Lee".
				Uri uri = TextUtils.isEmpty(this.searchString) ? ContactsContract.Contacts.CONTENT_URI : Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(this.searchString));
				Logger2.verbose("ContactsPickerActivity", "query native uri=" + uri);
				String[] strArr = {"_id", "display_name", "lookup"};
				ContactsQueryHandler contactsQueryHandler = this.queryHandler;
				if (contactsQueryHandler != null) {
					// The query asks for id, name and lookup key, keeps only contacts with a phone
					// number, and sorts names case-insensitively in locale order. A null handler,
					// as before onCreate, skips the query.
					contactsQueryHandler.startQuery(1, null, uri, strArr, "has_phone_number=1", null, "Upper(display_name) COLLATE LOCALIZED ASC");
					return;
				}
				return;
			}
			Logger2.verbose("ContactsPickerActivity", "queryRawContactsByAccount accountName=" + this.accountName + " accountType=" + this.accountType);
			// The account name and type are sent as URI query parameters, so only raw contacts of
			// that account are matched.
			Uri build = ContactsContract.RawContacts.CONTENT_URI.buildUpon().appendQueryParameter("account_name", this.accountName).appendQueryParameter("account_type", this.accountType).build();
			// The selection always excludes deleted rows. A search term adds a LIKE clause with
			// the lowercased term wrapped in %, so "Ann" becomes "%ann%".
			StringBuilder sb = new StringBuilder("deleted<>1");
			String[] selectionArgs = null;
			if (!TextUtils.isEmpty(this.searchString)) {
				sb.append(" AND ");
				sb.append("display_name");
				sb.append(" LIKE ?");
				String searchString = this.searchString;
				Locale default1 = Locale.getDefault();
				default1.getClass();
				String lowerCase = searchString.toLowerCase(default1);
				lowerCase.getClass();
				selectionArgs = new String[]{"%" + lowerCase + "%"};
			}
			String[] strArr2 = {"_id", "display_name"};
			ContactsQueryHandler contactsQueryHandler2 = this.queryHandler;
			contactsQueryHandler2.startQuery(1, null, build, strArr2, sb.toString(), selectionArgs, "Upper(display_name) COLLATE LOCALIZED ASC");
		}
	}

	/**
	 * strArr supplies the rows shown in the dialog, and strArr2 goes to PhoneNumberChoiceListener
	 * along with the selector DEFAULT_INDEX.
	 */
	public final void showPhoneListDialog(String[] strArr, String[] strArr2) {
		Logger2.debug("ContactsPickerActivity", "showPhoneListDialog");
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle(R.string.choose_number);

		PhoneNumberChoiceListener listener = new PhoneNumberChoiceListener(strArr2, this, DEFAULT_INDEX);

		alertDialogBuilder.setItems((CharSequence[]) strArr, listener);

		alertDialogBuilder.create().show();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Logger2.verbose("ContactsPickerActivity", "onCreate");
		binding = ContactsPickerBinding.inflate(getLayoutInflater());
		// The inflated layout's root is a DrawerLayout and becomes the whole screen.
		setContentView((DrawerLayout) binding.root);

		AskContactPermissions askPermissions = new AskContactPermissions(this, 0);
		// A result other than 0 starts the permission request and leaves hasContactPermission
		// false.
		if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != 0) {
			askPermissions.invoke();
			hasContactPermission = false;
		} else {
			hasContactPermission = true;
		}

		ContactsPickerBinding binding2 = binding;
		if (binding2 != null) {
			setSupportActionBar((Toolbar) binding2.toolbar);
			ActionBar supportActionBar = getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.setDisplayHomeAsUpEnabled(true);
			}
			ActionBar supportActionBar2 = getSupportActionBar();
			if (supportActionBar2 != null) {
				supportActionBar2.setHomeButtonEnabled(true);
			}
			ContactsPickerBinding binding3 = binding;
			if (binding3 != null) {
				Drawable navigationIcon = ((Toolbar) binding3.toolbar).getNavigationIcon();
				if (navigationIcon != null) {
					navigationIcon.setTint(getResources().getColor(R.color.white));
				}
				// A missing accountName extra yields null, which sends queries to the aggregated
				// contacts path; pickContactNumber defaults to false.
				this.accountName = getIntent().getStringExtra("accountName");
				this.accountType = getIntent().getStringExtra("accountType");
				this.pickContactNumber = getIntent().getBooleanExtra("pickContactNumber", false);
				ContactsPickerBinding binding4 = binding;
				if (binding4 != null) {
					((LinearLayout) binding4.searchLayout).setVisibility(0);
					ContactsPickerBinding binding5 = binding;
					if (binding5 != null) {
						((LinearLayout) binding5.emptyLayout).setVisibility(8);
						ContactsPickerBinding binding6 = binding;
						if (binding6 != null) {
							((Button) binding6.addButton).setVisibility(8);
							ContactsPickerBinding binding7 = binding;
							if (binding7 != null) {
								((Button) binding7.addButton).setText(R.string.btn_add);
								ContactsPickerBinding binding8 = binding;
								if (binding8 != null) {
									((EditText) binding8.searchField).addTextChangedListener(new SearchWatcher(this, DEFAULT_INDEX));
									ContactsPickerBinding binding9 = binding;
									if (binding9 != null) {
										((ImageButton) binding9.backButton).setOnClickListener(new ContactsPickerClickListener(this, DEFAULT_INDEX));
										ContactsPickerBinding binding10 = binding;
										if (binding10 != null) {
											((Button) binding10.doneButton).setOnClickListener(new ContactsPickerClickListener(this, 1));
											// The handler is created here so that onResume, which
											// runs after onCreate, has a handler to query through.
											this.queryHandler = new ContactsQueryHandler(this, this, this);
											this.adapter = new ContactsPickerAdapter(this, this);
											ContactsPickerBinding binding11 = binding;
											if (binding11 != null) {
												((ListView) binding11.contactsList).setAdapter(this.adapter);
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
		// Reached only when a read of the binding field returns null; the call throws, so throw
		// null never runs.
		Intrinsics.throwUninitializedPropertyAccessException("binding");
		throw null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		menuItem.getClass();
		if (menuItem.getItemId() == android.R.id.home) {
			// Home simply closes the picker and reports the item as handled.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

    @Override
    public final void onResume() {
        super.onResume();
		// The contact query runs again on every resume.
		queryContacts();
	}
}
