/*
 * Shows a form for adding a contact with first name, last name and mobile phone fields. onCreate
 * reads the target groupId (defaulting to -1 when absent), accountName and accountType from the
 * launching intent, then builds the toolbar and form. Saving, cancelling and the toolbar
 * navigation are all handled by SaveContactClickListener, told apart by selectors 0, 1 and 2.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.zalneren.smsautoreplytextmessagepro.R;

import unnamed.Logger2;
import unnamed.SaveContactClickListener;

public class AddContactActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Stays -1 unless the intent carries a "groupId" extra.
     */
    public long groupId = -1L;
    public String accountName;
    public String accountType;

    /**
     * Public so code outside this class can reach the form's views.
     */
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText mobilePhoneField;
    public Button saveButton;
    public Button cancelButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        groupId = intent.getLongExtra("groupId", -1L);
        accountName = intent.getStringExtra("accountName");
        accountType = intent.getStringExtra("accountType");
        Logger2.logDebug("AddContactActivity", "onCreate AddContactActivity groupId=" + groupId + " accountName=" + accountName);

        setContentView(R.layout.add_contact);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional; without it there is no action bar title, up arrow or navigation
        // listener.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.add_new_contact);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            toolbar.setNavigationOnClickListener(new SaveContactClickListener(this, DEFAULT_FLAG));
        }

        firstNameField = findViewById(R.id.first_name);
        lastNameField = findViewById(R.id.last_name);
        mobilePhoneField = findViewById(R.id.mobile_phone);
        saveButton = findViewById(R.id.btn_save);
        cancelButton = findViewById(R.id.btn_cancel);

        // Save and cancel use selectors 1 and 2; no null checks, so the layout must contain both
        // buttons.
        saveButton.setOnClickListener(new SaveContactClickListener(this, 1));
        cancelButton.setOnClickListener(new SaveContactClickListener(this, 2));
    }
}
