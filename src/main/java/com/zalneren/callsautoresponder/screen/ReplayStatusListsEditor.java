/*
 * Shows a status's three contact lists (emergency, personalized and block) with a count for each,
 * and opens the matching editor screen when a row is tapped. initialize reads the status id from
 * the launching intent, takes both repositories from the application, inflates the layout and
 * binds the views, then fills the counters, tooltips and click handlers in that order. Each editor
 * is started for a result, and any result coming back re-reads all three counts, so the numbers
 * match edits made in the child screen.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneren.callsautoresponder.db.repository.BlockListRepository;
import com.zalneren.callsautoresponder.db.repository.ContactListsRepository;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;
import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.Logger2;

public class ReplayStatusListsEditor extends BaseActivity {

    private Button cancelButton;
    private View emergencyButton;
    private View personalizedButton;
    private View blockButton;
    private ImageView emergencyTooltip;
    private ImageView personalizedTooltip;
    private ImageView blockTooltip;
    private TextView blockCount;
    private TextView emergencyCount;
    private TextView personilizedCount;

    /**
     * Read from the "status_id" extra in initialize, -1 when that extra is absent, and passed
     * unchanged to every child screen and count query.
     */
    private int statusId;
    /**
     * Both repositories stay null until initialize takes them from the application, so the counter
     * methods must not run before it.
     */
    private ContactListsRepository listStatusRepository = null;
    private BlockListRepository blockCountRepository = null;

    /**
     * List type 1 is the same type counted into emergencyCount; request code 2 only tags the
     * result, and onActivityResult refreshes regardless of it.
     */
    private void startEditContactList() {
        Intent intent = new Intent(context, EditContactList.class);
        intent.putExtra("status_id", statusId);
        intent.putExtra("list_type", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * Same pattern for list type 2 with request code 3, the type counted into personilizedCount.
     */
    private void startPersonalizedContactList() {
        Intent intent = new Intent(context, PersonalizedContactList.class);
        intent.putExtra("status_id", statusId);
        intent.putExtra("list_type", 2);
        startActivityForResult(intent, 3);
    }

    /**
     * Skipped when the layout has no block_count view; this count comes from the block list
     * repository, not from the contact list repository used for types 1 and 2.
     */
    private void updateBlockCounter() {
        if (blockCount != null) {
            // This local shadows the field of the same name, which is why the view is reached
            // through this.blockCount below.
            int blockCount = blockCountRepository.countBlockList(statusId);

            if (Logger2.DEBUG)
                Logger2.log("ReplayStatusListsEditor", "initBlockCounter");
            this.blockCount.setText(String.valueOf(blockCount));
        }
    }

    /**
     * The buttons are used without null checks, so this must run after initialize has looked them
     * up.
     */
    private void setupClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (Logger2.DEBUG)
                    Logger2.log("ReplayStatusListsEditor", "Click on Cancel");
                finish();
            }
        });
        emergencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditContactList();
            }
        });
        personalizedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPersonalizedContactList();
            }
        });
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBlockList();
            }
        });
    }

    private void refreshCounters() {
        Logger2.log("ReplayStatusListsEditor", "initData ");
        updateListCounter(1, emergencyCount);
        updateListCounter(2, personilizedCount);
        updateBlockCounter();
    }

    /**
     * Writes the number of contacts of listType in this status into textView, or does nothing when
     * the view is missing; for example listType 1 with three stored contacts shows "3".
     */
    private void updateListCounter(int listType, TextView textView) {
        if (Logger2.DEBUG)
            Logger2.log("ReplayStatusListsEditor", "initListCounters " + listType);
        if (textView != null) {
            textView.setText(String.valueOf(listStatusRepository.countContactsInList(statusId, listType)));
        }
    }

    /**
     * The view with id rlc is looked up at click time, not when the listener is set.
     */
    private void setupTooltips() {
        if (emergencyTooltip != null)
            emergencyTooltip.setOnClickListener(v -> showTooltip(emergencyTooltip, R.string.emergency_desc, findViewById(R.id.rlc)));

        if (personalizedTooltip != null)
            personalizedTooltip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTooltip(personalizedTooltip, R.string.personalized_desc, findViewById(R.id.rlc));
                }
            });

        if (blockTooltip != null)
            blockTooltip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTooltip(blockTooltip, R.string.blocklist_desc, findViewById(R.id.rlc));
                }
            });
    }

    /**
     * The block list screen gets only the status id, no list type, and uses request code 4.
     */
    private void openBlockList() {
        final Intent intent = new Intent(context, BlockList.class);
        intent.putExtra("status_id", statusId);
        startActivityForResult(intent, 4);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected boolean initialize(Bundle savedInstanceState) {
        Logger2.log("ReplayStatusListsEditor", "initialization");
        listStatusRepository = CallsAutoresponderApplication.getInstance().getContactListsRepository();
        blockCountRepository = CallsAutoresponderApplication.getInstance().getBlockListRepository();

        final Intent intent = getIntent();
        statusId = intent.getIntExtra("status_id", -1);

        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.replay_status_lists_editor);
        initToolbarSimple(R.string.choose_contacts, true, false);

        emergencyButton = findViewById(R.id.emergency);
        personalizedButton = findViewById(R.id.personalized);
        blockButton = findViewById(R.id.block);

        emergencyTooltip = (ImageView) findViewById(R.id.emergency_tooltip);
        personalizedTooltip = (ImageView) findViewById(R.id.personalized_tooltip);
        blockTooltip = (ImageView) findViewById(R.id.block_tooltip);

        emergencyCount = (TextView) findViewById(R.id.emergency_count);
        personilizedCount = (TextView) findViewById(R.id.personilized_count);
        blockCount = (TextView) findViewById(R.id.block_count);

        cancelButton = (Button) findViewById(R.id.btn_cancel);

        // The counters need the repositories and statusId set above, so this call stays after
        // them.
        refreshCounters();

        setupTooltips();

        setupClickListeners();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log("ReplayStatusListsEditor", "onActivityResult requestCode " + requestCode + " resultCode " + resultCode);

        // Runs for every request code and result code, including a cancelled child screen.
        refreshCounters();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
