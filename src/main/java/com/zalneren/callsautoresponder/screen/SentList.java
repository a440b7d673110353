/*
 * A screen that lists auto-reply sending records. It runs in two modes, chosen by the launching
 * intent: a summary with one row per profile and run, holding per-status and per-channel counts,
 * or a detail view of every message in one run. An AsyncQueryHandler loads rows from the content
 * provider into a CursorAdapter, which turns each cursor row into a SentData and binds it to a
 * mode-specific layout. Context menus, multi-select delete and export all act on those SentData
 * rows and then trigger a fresh query. A static reference to the resumed screen lets other
 * components and the export progress callbacks reach it.
 */
package com.zalneren.callsautoresponder.screen;

import android.Manifest;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.zalneren.smsautoreplytextmessagepro.R;
import unnamed.Logger2;

import com.zalneren.callsautoresponder.callreceiver.MessageSender;
import com.zalneren.callsautoresponder.data.AppVariant;
import com.zalneren.callsautoresponder.data.SentData;
import unnamed.DateFormatter;
import unnamed.ContactsHandler;
import com.zalneren.callsautoresponder.db.DatabaseManager;
import com.zalneren.callsautoresponder.db.SentListContentProvider;
import com.zalneren.callsautoresponder.db.SentTable;
import unnamed.ConfirmDialogFragment;
import unnamed.MiscUtils;
import com.zalneren.callsautoresponder.service.ExportLogsIntentService;
import com.zalneren.callsautoresponder.service.ProgressListener;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.util.ArrayList;

/**
 * Relies on BaseActivity for appContext, prefs, selectedItems, setupRow, the progress dialog
 * helpers and the delete-mode toolbar, and overrides its hooks for requery, selection and bulk
 * delete.
 */
public class SentList extends BaseActivity {
	private static final String TAG = "SentList";

	/**
	 * Dialog ids passed to the BaseActivity dialog helpers; ERROR_EXPORT_DIALOG_ID is also matched
	 * in doPositiveClick so its button can reopen the export dialog.
	 */
	private static final int PROGRESS_DIALOG_ID = 1;
	private static final int SEND_STORAGE_PERMISSION_DIALOG_ID = 19;

	private static final int SUCESS_EXPORT_DIALOG_ID = 30;
	private static final int ERROR_EXPORT_DIALOG_ID = 31;

    /**
     * Request code for opening a detail screen from a summary row; onActivityResult refreshes the
     * summary when that screen returns.
     */
    private static final int REQUEST_CODE_SENT_LIST = 10;

	/**
	 * Intent extra keys; the detail mode is used only when both values arrive and both are above
	 * -1.
	 */
	private static final String EXTRA_PROFILE_ID = "profile_id";
	private static final String EXTRA_RUN_ID = "run_id";
	
	// static link on activity (for updating)
	private static SentList activeInstance = null;
	
	/**
	 * Holds the most recent cursor delivered by QueryHandler; the adapter shares it, and onDestroy
	 * closes it if it is still open.
	 */
	private Cursor cursor = null;
	protected QueryHandler queryHandler;
	private SentCursorAdapter adapter;
	
	private ListView listView;
	private Button exportButton;
	private Button cancelButton;
	
	// export dialog
	private EditText fileNameInput;
	
	// profile id
	private long profileId = -1;
	// run id
	private int runId = -1;
	
	/**
	 * Decides the query URI and projection, the row layout, the context menu entries, what a
	 * delete removes and what an export covers.
	 */
	private boolean isDetailLog = false;

	private DatabaseManager database;
    private ContactsHandler contactStore;
	/**
	 * Both values are captured once in initScreen and passed to DateFormatter for every row, so
	 * the row times are formatted against the moment the screen opened, not the moment the row was
	 * bound.
	 */
	private boolean use24HourFormat;
	private Date openedDate;
	
	/**
	 * The resend entries are added to the context menu by title alone, without an item id, so
	 * onContextItemSelected recognises them by comparing the title with this string; it must match
	 * the string resource chosen for the same mode in onCreateContextMenu.
	 */
	private String resendLabel;

	// The row whose context menu is open.
	private View selectedView;
	
	/**
	 * Other components call this after the sending table changes; it does nothing unless a screen
	 * has registered itself in onResume, and the requery is posted to the UI thread by
	 * refreshList.
	 */
	public static void refreshActiveInstance() {
		if (activeInstance != null) {
			activeInstance.refreshList();
		}
	}

	/**
	 * Resends the failed messages of a whole run, identified by profile and run id; used from
	 * summary rows.
	 */
	private void resendProfileErrors(long profileId, int runId) {
		if (Logger2.enabled) {
			Logger2.log(TAG, "resendErrorMessages profileId=" + profileId + " runId=" + runId);
		}
		MessageSender.resendErrorMessages(false, this.appContext, profileId, runId);
	}

	/**
	 * Resends a single failed message, identified by its row id; used from detail rows.
	 */
	private void resendRunErrorMessages(int id, long profileId) {
		if (Logger2.enabled) {
			Logger2.log(TAG, "resendErrorMessages id=" + id + " profileId=" + profileId);
		}
		MessageSender.resendErrorMessage(false, this.appContext, id, profileId);
	}
	
	@Override
	public boolean initScreen(Bundle savedInstanceState) {

		// The steps run in this order because setupList needs database, queryHandler and
		// isDetailLog to be set already: the adapter reads rows through database, and runQuery
		// starts at once on queryHandler.
		setContentView(R.layout.sent_list);
		initToolbarSimple(R.string.sent_list_title, true, supportsDeleteMode());

		this.database = DatabaseManager.getInstance(this.appContext);
		contactStore = ContactsHandler.lookupCache.getContactsHandler(this.appContext);
		this.use24HourFormat = DateFormat.is24HourFormat(this.appContext);
		this.openedDate = new Date(System.currentTimeMillis());

		this.queryHandler = new QueryHandler(getContentResolver(), this);

		Intent intent = getIntent();
		this.profileId = intent.getLongExtra(EXTRA_PROFILE_ID, -1);
		this.runId = intent.getIntExtra(EXTRA_RUN_ID, -1);

		// For example, extras profile_id=3 and run_id=7 open the detail list of that run, while an
		// intent with no extras leaves both at -1 and shows the summary.
		this.isDetailLog = this.profileId > -1 && this.runId > -1;

		if (Logger2.enabled) {
			Logger2.log(TAG, "initialization profileId=" + this.profileId + " runId=" + this.runId + " isDetailLog="
					+ this.isDetailLog);
		}
		// Find items
		this.listView = (ListView) this.findViewById(R.id.list);
		this.exportButton = (Button) this.findViewById(R.id.export_btn);
		this.cancelButton = (Button) this.findViewById(R.id.cancelButton);
		
		// The singular label belongs to detail mode and the plural to summary mode, matching the
		// entry onCreateContextMenu adds in each.
		this.resendLabel = appContext.getResources().getString((isDetailLog ? R.string.resend_error_message : R.string.resend_error_messages));
		
		setupList();
		
		setupButtons();
	
		// Show dialog with description of activate
		if (this.needShowActivateDescription()) {
			this.showActivateDescription();
		}

		// Writes the rows of sending_mms_v2, the table's create statement and the summary query
		// text to the log.
		Logger2.log(TAG, "\n#####################################\n");
		DatabaseManager.dumpTable(DatabaseManager.getInstance(this).getDatabase(), "sending_mms_v2");
		Logger2.log(TAG, "\n#####################################\n");
		Logger2
				.log(TAG,
						"SQL CREATE : create table sending_mms_v2(_id integer primary key autoincrement, profile_id integer, lookup text default '', phone_number varchar(30), send_type integer, message integer, retry_index integer, due_time long, error_type integer, status integer, multipart_sent varchar(30), run_id long default 0, sending_time long,status_name text, status_type integer, is_test_message boolean NOT NULL default 0, keywords varchar(202), display_name varchar(80),contact_bitmap BLOB );");
		Logger2.log(TAG, "\n#####################################\n");
		Logger2.log(TAG,
				"SQL SECT : select s._id as _id, s.profile_id, s.status_name, s.run_id, s.sending_time, ( select count(s1.status) from sending_mms_v2 s1 where s1.status=1 and s1.profile_id = s.profile_id and s1.run_id = s.run_id group by s1.profile_id, s1.run_id, s1.status ) as count_1, ( select count(s2.status) from sending_mms_v2 s2 where s2.status=2 and s2.send_type=1  and s2.profile_id = s.profile_id and s2.run_id = s.run_id group by s2.profile_id, s2.run_id, s2.status ) as count_2, ( select count(s3.status) from sending_mms_v2 s3 where s3.status=3 and s3.profile_id = s.profile_id and s3.run_id = s.run_id group by s3.profile_id, s3.run_id, s3.status ) as count_3, ( select count(s4.status) from sending_mms_v2 s4 where s4.status=4 and s4.profile_id = s.profile_id and s4.run_id = s.run_id group by s4.profile_id, s4.run_id, s4.status ) as count_4, ( select count(s5.status) from sending_mms_v2 s5 where s5.status=5 and s5.profile_id = s.profile_id and s5.run_id = s.run_id group by s5.profile_id, s5.run_id, s5.status ) as count_5, ( select count(s6.status) from sending_mms_v2 s6 where s6.status=2 and s6.send_type=3  and s6.profile_id = s.profile_id and s6.run_id = s.run_id group by s6.profile_id, s6.run_id, s6.status ) as count_6, ( select count(s7.status) from sending_mms_v2 s7 where s7.status=2 and s7.send_type=4  and s7.profile_id = s.profile_id and s7.run_id = s.run_id group by s7.profile_id, s7.run_id, s7.status ) as count_7, ( select count(s8.status) from sending_mms_v2 s8 where s8.status=2 and s8.send_type=5  and s8.profile_id = s.profile_id and s8.run_id = s.run_id group by s8.profile_id, s8.run_id, s8.status ) as count_8, ( select count(s9.status) from sending_mms_v2 s9 where s9.status=2 and s9.send_type=6  and s9.profile_id = s.profile_id and s9.run_id = s.run_id group by s9.profile_id, s9.run_id, s9.status ) as count_9, ( select count(s10.status) from sending_mms_v2 s10 where s10.status=2 and s10.send_type=7  and s10.profile_id = s.profile_id and s10.run_id = s.run_id group by s10.profile_id, s10.run_id, s10.status ) as count_10 from sending_mms_v2 s  group by s.profile_id, s.run_id order by s.sending_time desc");

		return true;
	}

	/**
	 * Rows open a detail screen only in summary mode. The adapter starts with a null cursor, so
	 * the list stays empty until the async query delivers one.
	 */
	private void setupList() {
		adapter = createAdapter();
		listView.setAdapter(adapter);

		if (!isDetailLog) {
			this.listView.setOnItemClickListener(new ItemClickListener());
		}
		
		runQuery();

		registerForContextMenu(this.listView);
	}

	/**
	 * Protected so a subclass can supply its own adapter. At this point cursor is still null.
	 */
	protected SentCursorAdapter createAdapter() {
		return new SentCursorAdapter(appContext, cursor);
	}

	/**
	 * The export button is shown only in app variants that support export; the cancel button just
	 * closes the screen.
	 */
	private void setupButtons() {
		if (AppVariant.supportsExport(appContext)) {
			this.exportButton.setVisibility(android.view.View.VISIBLE);
			this.exportButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View clickedView) {
					showExportDialog();
				}
			});
		} else {
			this.exportButton.setVisibility(View.GONE);
		}
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				if (Logger2.enabled) {
					Logger2.log(TAG, "cancel_Btn.onClick");
				}
				finish();
			}
		});
	}

	/**
	 * The positive button of the export error dialog reopens the export dialog so another file
	 * name can be entered; every other dialog id is handled by BaseActivity.
	 */
	@Override
	public void doPositiveClick(int dialogId, boolean isOkButton) {
		switch (dialogId) {
		case ERROR_EXPORT_DIALOG_ID:
			showExportDialog();
			break;
		default:
			super.doPositiveClick(dialogId, isOkButton);
			break;
		}
	}
	
	/**
	 * Builds the export dialog: a description followed by a tappable help link, and a field for
	 * the file name. The field is kept in fileNameInput so doExport can read it later, including
	 * after a permission request.
	 */
	private void showExportDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SentList.this);
		final String hrefUrl;
		String linkText;
		
		// Create title
		builder.setTitle(R.string.enter_file_name_title);
		
		LayoutInflater inflater = getLayoutInflater();
		View messageView = inflater.inflate(R.layout.export_file_dialog, null);
		
		TextView message = (TextView) messageView.findViewById(R.id.message_with_link);
		
		linkText = getResources().getString( R.string.enter_file_name_link_text);
		hrefUrl = getResources().getString( R.string.enter_file_name_href);
		
		ClickableSpan linkClickable = new ClickableSpan() {
					
			@Override
			public void onClick(View widget) {
				if (Logger2.enabled) {
					Logger2.log(TAG, "Click on link=" + hrefUrl);
				}

				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(hrefUrl));
				appContext.startActivity(i);
			}
		};
		
		SpannableStringBuilder messageText = new SpannableStringBuilder().append( getResources().getString(R.string.enter_file_name_descr) ).append("  ").append(linkText);
		// The span covers only the trailing link text. For example, a description of 10
		// characters, two spaces and a 4-character link give a length of 16, so the span runs from
		// 12 to 16.
		messageText.setSpan(linkClickable, messageText.length() - linkText.length(), messageText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
		message.setText(messageText);
		
		message.setLinksClickable(true);
		// Without LinkMovementMethod the ClickableSpan would get no touch events and the link
		// would not respond.
		message.setMovementMethod(LinkMovementMethod.getInstance());
		
		fileNameInput = (EditText) messageView.findViewById(R.id.enter_file_name_et);
		
		builder.setView(messageView);
		
		builder.setPositiveButton(R.string.btn_export, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// If storage permission is missing, the export is not started here;
				// onRequestPermissionsResult starts it once permission is granted, reading the
				// name still held in fileNameInput.
				if( ContextCompat.checkSelfPermission(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED )
				{
					ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, SEND_STORAGE_PERMISSION_DIALOG_ID);
				}
				else {
					doExport();
					dialog.dismiss();
				}
			}
		});
		
		builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});

		AlertDialog exportDialog = builder.create();
		exportDialog.show();
	}
	
	/**
	 * In detail mode delete removes one message row by id, and in summary mode it removes every
	 * row of the run. Resend follows the same split.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	
		if (Logger2.enabled) {
			Logger2.log(TAG, "onContextItemSelected id=" + item.getItemId());
		}
		
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Restores the normal background of the row that was highlighted in onCreateContextMenu.
		info.targetView.setBackgroundResource(R.color.light_bg);
		Object itemData = adapter.getItem(info.position);
		
		// The cast relies on the adapter's getItem returning a SentData; getItem returns null when
		// the cursor cannot be read.
		SentData sData = (SentData) itemData;
		if (item.getItemId() == R.id.delete) {
			if (isDetailLog) {
				deleteEntry( sData.getId());
			}
			else {
				deleteRun( sData.getProfileId(), sData.getRunId() );
			}
			
			// The delete goes straight to the DAO, so the list is queried again to drop the
			// removed rows.
			reQuery();
			return true;
		}
		else if (item.getTitle().equals(this.resendLabel) ) 
		{
			if (isDetailLog) {
				resendRunErrorMessages(sData.getId(), sData.getProfileId());
			}
			else {
				resendProfileErrors(sData.getProfileId(), sData.getRunId());
			}
			
			return true;
		}
		
		return super.onContextItemSelected(item);
	}
	
	
	@Override
	public void onContextMenuClosed(Menu menu) {
		// requery for additions or removals
		if (this.selectedView != null) {
			this.reQuery();

			// set bg originally
			this.selectedView.setBackgroundResource(R.color.light_bg);
			this.selectedView = null;
		}
		super.onContextMenuClosed(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (Logger2.enabled) {
			Logger2.log(TAG, "onCreateContextMenu id=" + v.getId());
		}
		
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;
		View targetView = info.targetView;
		SentData sData = (SentData) adapter.getItem(position);
		
		// Remember the row to restore its background when the menu closes
		selectedView = targetView;

		targetView.setBackgroundColor(this.getResources().getColor(R.color.selected_light_bg));

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.sent_item_menu, menu);
		if (isDetailLog) {
			// error or canceled message
			if (sData.getStatus() == 3  || sData.getStatus() == 4 ) {
				menu.add(R.string.resend_error_message);
			}
		}
		else {
			
			// For example, a run with 0 errors and 2 canceled messages still gets the bulk resend
			// entry.
			if (sData.getErrorCount() > 0 || sData.getCancelCount() > 0 ) {
				menu.add(R.string.resend_error_messages);
			}
		}
	}

	@Override
	public void onDeleteModeChanged(boolean toOn) {
		if (Logger2.enabled) {
			Logger2.log(TAG, "onTurnDeleteMode toOn=" + toOn);
		}
		if (toOn) {
			this.cancelButton.setVisibility(android.view.View.GONE);
			if( AppVariant.isProVersion(this.appContext) ) {
				this.exportButton.setVisibility(android.view.View.GONE);
			}
		} else {
			this.cancelButton.setVisibility(android.view.View.VISIBLE);
			if( AppVariant.isProVersion(this.appContext) ) {
				this.exportButton.setVisibility(android.view.View.VISIBLE);
			}
		}
	}

	/**
	 * Passed to initToolbarSimple; subclasses can return false to build the toolbar without delete
	 * mode.
	 */
	protected boolean supportsDeleteMode() {
		return true;
	}

	/**
	 * CursorAdapter.changeCursor swaps in the new cursor and closes the one it replaces, so only
	 * the newest cursor stays open.
	 */
	private void applyCursor() {		
		adapter.changeCursor(cursor);
	}
	
	
	private void showActivateDescription() {
		if (Logger2.enabled) {
			Logger2.log(TAG, "showActivateDescrDialog");
		}
		// The preference key here must match the one read in needShowActivateDescription; the
		// "don't show" option of this dialog is what stops it from reappearing.
		ConfirmDialogFragment alertDialog = ConfirmDialogFragment.Companion.withDontShowOption(77, R.string.info_title, R.string.sent_list_activate_description,
				R.string.btn_ok, null, null, null, "dont_show_sent_list_activate_descr", true);

		// add to support
		alertDialog.setListener(this);
		FragmentManager fm = this.getSupportFragmentManager();
		alertDialog.show(fm, "activate_description");
	}
	
	private final void deleteEntry(int id) {
		if (Logger2.enabled) {
			Logger2.log(TAG, "deleteSentData id=" + id);
		}
		// Removes a single sending row. The caller is responsible for requerying.
		database.getSendingDao().deleteById(id);
	}
	
	
	private final void deleteRun(long profileId, int runId) {
		if (Logger2.enabled) {
			Logger2.log(TAG, "deleteSentData profileId=" + profileId + " runId=" + runId);
		}
	    // Removes every row that has this profile and run id, which is one summary row.
	    database.getSendingDao().deleteByRun(profileId, runId);
	}	
	
	/**
	 * Starts the export service with the entered file name. In detail mode only the current
	 * profile and run are exported, and in summary mode the whole log is exported. The progress
	 * listener is attached and the progress dialog is shown so that onProgress and onFinish have a
	 * dialog to update.
	 */
	private void doExport() {
		String fileName =  fileNameInput.getText().toString();
		ExportLogsIntentService.startExport(this.appContext, fileName, isDetailLog, profileId, runId );
		
		ExportLogsIntentService.setProgressListener(new ExportProgressListener());
		
		showProgressDialog( PROGRESS_DIALOG_ID, R.string.adding_contacts_to_group_process, true);
		trackEvent("export_action", "" + (isDetailLog ? "details_export" : "full_export"), "sucess" );
	}
	
	@Override
	protected void reQuery() {
		if (Logger2.enabled) {
			Logger2.log(TAG, "reQuery: starting an async query");
		}

		if (queryHandler == null) {
			queryHandler = new QueryHandler(getContentResolver(), this);
		}
		
		runQuery();
	}
	
	/**
	 * Both modes start the query with token 0 and no cookie, and the result arrives in
	 * QueryHandler.onQueryComplete. The detail query uses its own URI and projection, and the
	 * selection args carry profileId and runId in that order while the selection itself stays
	 * null. The summary query passes nothing but the base URI.
	 */
	private void runQuery() {
		
		if (Logger2.enabled) {
			Logger2.log(TAG, "query: starting an async query isDetailLog=" + isDetailLog );
		}
		// Start an async query
		
		Uri queriedUri;
		String[] projection;
		String selection;
		String[] selectionArgs;
		String sortOrder;
		if (isDetailLog) {
			queriedUri = SentListContentProvider.getDetailsUri();
			projection = SentTable.DETAIL_PROJECTION;
			selection = null;
			selectionArgs = new String[] {String.valueOf(profileId), String.valueOf(runId)};
			sortOrder = null;
		}
		else {
			queriedUri = SentListContentProvider.getBaseUri();
			projection = null;
			selection = null;
			selectionArgs = null;
			sortOrder = null;
		}

		queryHandler.startQuery(0, null, queriedUri,
			    projection, selection, selectionArgs, sortOrder);
	}

	@Override
	public ArrayList<Long> getSelectableItemIds() {
		if (Logger2.enabled) {
			Logger2.log(TAG, "getSelectedAllIds isDetailLog=" + isDetailLog + " profileId=" + profileId + " runId=" + runId);
		}
		String sql = isDetailLog
				? "select _id, profile_id, run_id, sending_time, status, lookup, phone_number, message, keywords, display_name, contact_bitmap, send_type from sending_mms_v2 where profile_id=? AND run_id=?"
				: "select s._id as _id, s.profile_id, s.status_name, s.run_id, s.sending_time, ( select count(s1.status) from sending_mms_v2 s1 where s1.status=1 and s1.profile_id = s.profile_id and s1.run_id = s.run_id group by s1.profile_id, s1.run_id, s1.status ) as count_1, ( select count(s2.status) from sending_mms_v2 s2 where s2.status=2 and s2.send_type=1  and s2.profile_id = s.profile_id and s2.run_id = s.run_id group by s2.profile_id, s2.run_id, s2.status ) as count_2, ( select count(s3.status) from sending_mms_v2 s3 where s3.status=3 and s3.profile_id = s.profile_id and s3.run_id = s.run_id group by s3.profile_id, s3.run_id, s3.status ) as count_3, ( select count(s4.status) from sending_mms_v2 s4 where s4.status=4 and s4.profile_id = s.profile_id and s4.run_id = s.run_id group by s4.profile_id, s4.run_id, s4.status ) as count_4, ( select count(s5.status) from sending_mms_v2 s5 where s5.status=5 and s5.profile_id = s.profile_id and s5.run_id = s.run_id group by s5.profile_id, s5.run_id, s5.status ) as count_5, ( select count(s6.status) from sending_mms_v2 s6 where s6.status=2 and s6.send_type=3  and s6.profile_id = s.profile_id and s6.run_id = s.run_id group by s6.profile_id, s6.run_id, s6.status ) as count_6, ( select count(s7.status) from sending_mms_v2 s7 where s7.status=2 and s7.send_type=4  and s7.profile_id = s.profile_id and s7.run_id = s.run_id group by s7.profile_id, s7.run_id, s7.status ) as count_7, ( select count(s8.status) from sending_mms_v2 s8 where s8.status=2 and s8.send_type=5  and s8.profile_id = s.profile_id and s8.run_id = s.run_id group by s8.profile_id, s8.run_id, s8.status ) as count_8, ( select count(s9.status) from sending_mms_v2 s9 where s9.status=2 and s9.send_type=6  and s9.profile_id = s.profile_id and s9.run_id = s.run_id group by s9.profile_id, s9.run_id, s9.status ) as count_9, ( select count(s10.status) from sending_mms_v2 s10 where s10.status=2 and s10.send_type=7  and s10.profile_id = s.profile_id and s10.run_id = s.run_id group by s10.profile_id, s10.run_id, s10.status ) as count_10 from sending_mms_v2 s  group by s.profile_id, s.run_id order by s.sending_time desc";
		String[] selectionArgs = isDetailLog ? new String[] {String.valueOf(profileId), String.valueOf(runId)} : null;
		return database.getSendingDao().getIds(sql, selectionArgs);
	}

	
	@Override
	public boolean canDeleteItems() {
		// selectedItems holds entry ids in detail mode and group row ids in summary mode, so the
		// mode is passed along with them.
		database.getSendingDao().deleteByIds(selectedItems, isDetailLog);	
		return true;
	}


	/**
	 * The hint appears only on the summary screen, only while the app is not activated, and only
	 * until the user has ticked the "don't show" option.
	 */
	private boolean needShowActivateDescription() {
		if (!AppVariant.isActivated(this) && !isDetailLog) {
			boolean dontShowActivateDescription = prefs.getBoolean(
					"dont_show_sent_list_activate_descr", false);
			if (Logger2.enabled) {
				Logger2.log(TAG, "needShowActivateDescrDialog dontShowActivateDescription="
						+ dontShowActivateDescription);
			}
			if (!dontShowActivateDescription) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	protected void setItemChecked(int position, boolean checkState) {
		SentData sData = null;

		try {
			sData = (SentData) adapter.getItem(position);
		} catch (Exception e) {
			if (Logger2.enabled) {
				Logger2.log(TAG, "checkDeleteItem exception : " + e.getMessage());
			}
		}

		if (sData == null) {
			if (Logger2.enabled) {
				Logger2.log(TAG, "checkDeleteItem NULL data");
			}
			return;
		}

		if (Logger2.enabled) {
			Logger2.log(TAG,
					"deleteCheckBox.onCheckedChanged isChecked=" + checkState + " profileId=" + sData.getProfileId() + " runId="
							+ sData.getRunId());
		}
		if (checkState) {
			// add entry id from check box
			if (!selectedItems.contains((long) sData.getId())) {
				selectedItems.add((long) sData.getId());
			}
		} else {
			// remove entry id from checkbox
			selectedItems.remove((long) sData.getId());
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		if (Logger2.enabled) {
			Logger2.log(TAG, "onRequestPermissionsResult requestCode=" + requestCode);
		}
		switch (requestCode) {
		case SEND_STORAGE_PERMISSION_DIALOG_ID: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				doExport();
			}
			return;
		}
		default:
			super.onRequestPermissionsResult(requestCode,permissions, grantResults);
			break;
		}
	}
	
	@Override
	public void onResume() {

		if (Logger2.enabled) {
			Logger2.log(TAG, "onResume");
		}

		// Registering here makes this the screen that refreshActiveInstance and the export
		// callbacks use. If an export is still running, for example after the screen was paused,
		// the listener and the progress dialog are attached again.
		super.onResume();

		activeInstance = this;

		if( ExportLogsIntentService.isRunning() ) {
			ExportLogsIntentService.setProgressListener(new ExportProgressListener());
			showProgressDialog(PROGRESS_DIALOG_ID, R.string.adding_contacts_to_group_process, true);
		}
	}


	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if( requestCode == REQUEST_CODE_SENT_LIST ) {
			this.refreshList();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	
	@Override
	public void onPause() {
		
		if (Logger2.enabled) {
			Logger2.log(TAG, "onPause");
		}
		
		if( progressIndeterminateDialog != null ) {
			ExportLogsIntentService.removeProgressListener();
			progressIndeterminateDialog.dismiss();
			progressIndeterminateDialog = null;
		}
		
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		if (! isDetailLog) {
			if (Logger2.enabled) {
				Logger2.log(TAG, "clear activity instance");
			}
			activeInstance = null;	
		}
		
		if( cursor != null && !cursor.isClosed() ) {
			cursor.close();
		}
				
		super.onDestroy();
	}
	
	/**
	 * Maps a send type to its label resource. Any value outside 1 to 7 falls through to default,
	 * which sits on case 1, so an unknown type 9 is labelled SMS.
	 */
	public static int typeLabel(int sendType) {
		switch (sendType) {
			default:
			case 1:
				return R.string.type_sms;
	
			case 2:
				return R.string.type_mms;
	
			case 3:
				return R.string.type_whatsapp;
				
			case 4:
				return R.string.type_whatsapp_business;
				
			case 5:
				return R.string.type_facebook;
				
			case 6:
				return R.string.type_google_voice;
				
			case 7:
				return R.string.type_hangouts;
	
		}
	}

	/**
	 * Posts the requery to the UI thread because this can be reached from refreshActiveInstance on
	 * other threads.
	 */
	protected void refreshList() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (Logger2.enabled) {
					Logger2.log(TAG, "Run refresh");
				}
				reQuery();
			}
		});
	}
	
	
	/**
	 * Caches the row's views. newView fills either the detail fields (recipient, state, userpic,
	 * sendType) or the summary count fields, and the other set stays null.
	 */
	protected class ViewHolder extends BaseActivity.RowHolder  {	
		
		View rowView;	
		TextView startTime;
		
		TextView profileName;
		TextView sendingCount;
		TextView sentCount;
		TextView errorCount;
		TextView cancelCount;
		
		TextView whatsCount;
		TextView whatsBusinessCount;
		TextView facebookCount;
		TextView googleVoiceCount;
		TextView hangoutsCount;
		
		TextView recipient;
	    TextView state;
	    ImageView userpic;
	    TextView sendType;
	}
	
	/**
	 * Holds the activity through a weak reference so a pending query does not keep a finished
	 * screen alive.
	 */
	private class QueryHandler extends AsyncQueryHandler {
		protected final WeakReference<SentList> activityRef;

		public QueryHandler(ContentResolver cr, Context context) {
			super(cr);
			activityRef = new WeakReference<SentList>((SentList) context);
		}

		@Override
		protected void onDeleteComplete(int token, Object cookie, int result) {
			if (Logger2.enabled) {
				Logger2.log(TAG, "on\tDeleteComplete: requery");
			}
			reQuery();
		}

		@Override
		protected void onInsertComplete(int token, Object cookie, Uri uri) {
			if (Logger2.enabled) {
				Logger2.log(TAG, "onInsertComplete: requery");
			}
			reQuery();
		}

		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor c) {
			if (Logger2.enabled) {
				Logger2.log(TAG, "onQueryComplete");
			}
			SentList activity = activityRef.get();
			// A cursor that arrives after the screen has gone away is closed here, because no
			// adapter will take ownership of it.
			if (activity == null || activity.isFinishing()) {
				if (c != null && !c.isClosed()) {
					if (Logger2.enabled) {
						Logger2.log(TAG, "onQueryComplete. Activity finished. Close cursor");
					}

					c.close();
				}
			} else {
				// A null cursor is ignored, so the list keeps showing the previous rows.
				if (c != null) {
					cursor = c;
					applyCursor();
				}
			}
		}

		@Override
		protected void onUpdateComplete(int token, Object cookie, int result) {
			if (Logger2.enabled) {
				Logger2.log(TAG, "onUpdateComplete: requery");
			}
			reQuery();
		}
	}

	/**
	 * Opens a detail screen for the tapped run; that screen's extras make isDetailLog true.
	 */
	protected class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SentData logEntry = (SentData) adapter.getItem(position);

			Intent intent = new Intent(appContext, SentList.class);
			intent.putExtra(SentList.EXTRA_PROFILE_ID, logEntry.getProfileId());
			intent.putExtra(SentList.EXTRA_RUN_ID, logEntry.getRunId());

            startActivityForResult(intent, REQUEST_CODE_SENT_LIST);
		}
	}
	
	
	/**
	 * Receives export progress and the final result. Each callback checks the registered active
	 * screen first, because the service may report after the screen has paused or closed.
	 */
	protected class ExportProgressListener implements ProgressListener {

		@Override
		public void onProgress(int persentBetween0and100Maybe) {
			if (Logger2.enabled) {
				Logger2.log("CustomProgressListener", "onProgress persent=" + persentBetween0and100Maybe);
			}

			if (activeInstance == null || activeInstance.isFinishing()) {
				return;
			}

			if (progressIndeterminateDialog != null) {
				progressIndeterminateDialog.setProgress(persentBetween0and100Maybe);
			}
		}

		@Override
		public void onFinish(final int errorCode, final String msg) {
			if (Logger2.enabled) {
				Logger2.log("CustomProgressListener", "onFinish errorCode=" + errorCode + " msg=" + msg);
			}

			if (activeInstance == null) {
				if (Logger2.enabled) {
					Logger2.log("CustomProgressListener", "activity NULL.");
				}
				return;
			}

			if (progressIndeterminateDialog != null) {
				progressIndeterminateDialog.dismiss();
			}

			// Reloads the list once the export has finished.
			reQuery();

			// The result dialog is shown on the UI thread. A failure dialog uses
			// ERROR_EXPORT_DIALOG_ID with the active screen as listener, so its button reopens the
			// export dialog through doPositiveClick.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// 1 - export succeeded, 2 - export failed
					if (errorCode == 1) {
						showErrorDialog(SUCESS_EXPORT_DIALOG_ID, R.string.info_title, R.string.export_sucess_msg);
					} else if (errorCode == 2) {
						ConfirmDialogFragment alertDialog = ConfirmDialogFragment.Companion.withMessage(ERROR_EXPORT_DIALOG_ID,
								R.string.info_title, msg, R.string.btn_close, 0);
						alertDialog.setListener(activeInstance);
						FragmentManager fm = getSupportFragmentManager();
						alertDialog.show(fm, "alertdialog");
					}
					
				}
			});
		}
	}
	
	
	/**
	 * Turns cursor rows into SentData through DatabaseManager and binds them to holders created in
	 * newView. The layout and the fields used depend on isDetailLog.
	 */
	protected class SentCursorAdapter extends CursorAdapter {
		
		public SentCursorAdapter(Context context, Cursor cursor) {
			super(context, cursor);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			ViewHolder holder = (ViewHolder) view.getTag();
			
			int currentPosition = cursor.getPosition();

			// The mode tells readSentData which columns the cursor holds, either the detail
			// projection or the summary count columns.
			SentData sData = database.readSentData(cursor, isDetailLog);

			if (Logger2.enabled) {
				Logger2.log(TAG, "bindView " + sData.toString());
			}
			
			if (sData != null) {
				if (isDetailLog) {
					// A missing lookup key is resolved from the phone number before the name and
					// photo are looked up.
					if (sData.getLookup() == null) {
						sData.setLookup( contactStore.getLookupByPhoneNumber( sData.getPhoneNumber()) );
					}
					
			        // The displayed name falls back from the stored name, to the contact name for
			        // the lookup key, to the raw phone number. For example, an unknown sender with
			        // no stored name shows as its number.
			        String displayName = sData.getDisplayName();
			        if( TextUtils.isEmpty(displayName) ) {
			            displayName = contactStore.getDisplayName(sData.getLookup());
			        }
			        if( TextUtils.isEmpty(displayName) ) {
			            displayName = sData.getPhoneNumber();
			        }
					holder.recipient.setText(displayName);
					
					Bitmap picture = sData.getContactBitmap();
					
					// The photo is searched for in this order: the stored bitmap, the contact
					// photo by lookup key, then the contact photo by a lookup key resolved again
					// from the phone number.
					if (picture == null) {
						if( ! TextUtils.isEmpty(sData.getLookup()) ) {
							picture = contactStore.getContactPhoto(sData.getLookup());
						}
						
						if (picture == null) {
							// try to get photo by phone number
							if( ! TextUtils.isEmpty(sData.getPhoneNumber()) ) {
								picture = contactStore.getContactPhoto(contactStore.getLookupByPhoneNumber(sData.getPhoneNumber()));
							}
						}
					}
					
					if( picture != null ) {
						holder.userpic.setImageBitmap( picture );
						holder.userpic.invalidate();
					}
					
					holder.state.setText(MiscUtils.getStatusText(sData.getStatus()));
					holder.sendType.setText(SentList.typeLabel(sData.getSendType()));
				}
				else {
					holder.profileName.setText(sData.getProfileName());
					holder.sendingCount.setText(sData.getSendingCountText());
					holder.sentCount.setText(sData.getSentCountText());
					holder.errorCount.setText(sData.getErrorCountText());
					holder.cancelCount.setText(sData.getCancelCountText());
					holder.whatsCount.setText(sData.getWhatsAppCountText());
					holder.whatsBusinessCount.setText(sData.getWhatsAppBusinessCountText());
					holder.facebookCount.setText(sData.getFacebookCountText());
					holder.googleVoiceCount.setText(sData.getGoogleVoiceCountText());
					holder.hangoutsCount.setText(sData.getHangoutsCountText());
				}
				
				holder.startTime.setText( DateFormatter.formatDateTime(sData.getSendingTime(), openedDate, use24HourFormat));				
			}

			// Recycled rows keep their old check state, so it is set again from selectedItems
			// whenever setupRow reports the checkbox in use.
			if (setupRow(currentPosition, holder)) {
				// Runs only when setupRow reports the checkbox in use; sData is read from the
				// cursor row being bound.
				boolean checkBoxActiveState = selectedItems.contains((long) sData.getId());
				holder.deleteCheckBox.setChecked(checkBoxActiveState);
			}

			// set backgroung original color
			holder.rowView.setBackgroundResource(R.color.light_bg);
		}
		
		@Override
		public Object getItem(int position) {
			try {
				Cursor cursor = getCursor();
				
				cursor.moveToPosition(position);
				
				return database.readSentData(cursor, isDetailLog);
			} catch (Exception e) {
				if (Logger2.enabled) {
					Logger2.logError(TAG, e.getMessage());
				}
			}
			return null;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view;
			if (isDetailLog) {
				 view = inflater.inflate(R.layout.sent_details_item, parent, false);
			}
			else {
				view = inflater.inflate(R.layout.sent_item, parent, false);
			}
			
			ViewHolder holder = new ViewHolder();
			holder.rowView = view;
			
			LinearLayout childLayout = (LinearLayout) view.findViewById(R.id.sent_item_id);
			holder.deleteCheckBox = (CheckBox) view.findViewById(R.id.delete_id);
			holder.checkboxDelimiter = view.findViewById(R.id.checkbox_delim);
			holder.startTime = (TextView) view.findViewById(R.id.start_sending_time);
	
			if (isDetailLog) {
				holder.recipient = (TextView) view.findViewById(R.id.recipient);
				holder.state = (TextView) view.findViewById(R.id.state);
				holder.userpic = (ImageView) view.findViewById(R.id.userpic);
				holder.sendType = (TextView) view.findViewById(R.id.send_type);
			}
			else {
				holder.profileName = (TextView) view.findViewById(R.id.profile_name);
				holder.sendingCount = (TextView) view.findViewById(R.id.sending_count);
				holder.sentCount = (TextView) view.findViewById(R.id.sent_count);
				holder.errorCount = (TextView) view.findViewById(R.id.error_count);
				holder.cancelCount = (TextView) view.findViewById(R.id.cancel_count);
				
				holder.whatsCount = (TextView) view.findViewById(R.id.whats_count);
				holder.whatsBusinessCount = (TextView) view.findViewById(R.id.whats_business_count);
				holder.facebookCount = (TextView) view.findViewById(R.id.facebook_count);
				holder.googleVoiceCount = (TextView) view.findViewById(R.id.google_voice_count);
				holder.hangoutsCount = (TextView) view.findViewById(R.id.hangouts_count);

				// In a variant that supports WhatsApp but is none of the SMS, calls or pro
				// variants, the four status count blocks are hidden and only the channel counts
				// remain.
				if( AppVariant.supportsWhatsApp(context) && !AppVariant.isSmsVersion(context) && !AppVariant.isCallsVersion(context) && !AppVariant.isProVersion(context) ) {
					View layout = view.findViewById(R.id.sending_layout);
					layout.setVisibility(View.GONE);
					layout = view.findViewById(R.id.sent_layout);
					layout.setVisibility(View.GONE);
					layout = view.findViewById(R.id.error_layout);
					layout.setVisibility(View.GONE);
					layout = view.findViewById(R.id.canceling_layout);
					layout.setVisibility(View.GONE);
				}

				// Channel count blocks are hidden for every channel the variant does not support.
				if( !AppVariant.supportsWhatsApp(context) ) {
					View layout = view.findViewById(R.id.whats_layout);
					layout.setVisibility(View.GONE);
					layout = view.findViewById(R.id.whats_business_layout);
					layout.setVisibility(View.GONE);
				}

				if( !AppVariant.supportsFacebook(context)) {
					View layout = view.findViewById(R.id.facebook_layout);
					layout.setVisibility(View.GONE);
				}

				if( !AppVariant.supportsGoogleVoice(context)) {
					View layout = view.findViewById(R.id.google_voice_layout);
					layout.setVisibility(View.GONE);
				}
			}
			
			holder.bind(view);

			view.setTag(holder);

			return view;
		}
	}
}
