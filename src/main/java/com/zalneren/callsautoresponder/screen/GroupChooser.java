package com.zalneren.callsautoresponder.screen;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.zalneren.smsautoreplytextmessagepro.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.ReadContactsDialogFactory;
import unnamed.ClickHandler;
import unnamed.AskContactPermissions;
import unnamed.GroupArrayAdapter;
import unnamed.GroupChooserHelper;
import unnamed.GroupItem;
import unnamed.GroupViewHolder;
import unnamed.Logger2;
import unnamed.TextViewHolder;

/**
 * Lists the contact groups of the device; the chosen one is returned as GroupId and GroupName
 * (ClickHandler case 6).
 */
public final class GroupChooser extends GroupChooserHelper {
    public static final int REQUEST_CODE = 0;
    private static final String TAG = "GroupChooser";

    public GroupArrayAdapter adapter;
    public long selectedItemId = -1;
    public final Lazy permissionDialog = LazyKt.lazy(new ReadContactsDialogFactory(this, 6));
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    loadGroups();
                } else {
                    finish();
                }
            });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, "onCreate");
        setContentView(R.layout.group_chooser);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        adapter = new GroupArrayAdapter(this, this);
        ListView list = findViewById(R.id.group_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> selectItem(position));
        ((Button) findViewById(R.id.add_group_btn)).setOnClickListener(new ClickHandler(this, 6));
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") != 0) {
            new AskContactPermissions(this, 4).invoke();
        } else {
            loadGroups();
        }
    }

    /** Single selection: the clicked group becomes the selected one. */
    private void selectItem(int position) {
        GroupItem item = (GroupItem) adapter.getItem(position);
        if (item == null) {
            return;
        }
        GroupItem previous = adapter.findItemById(selectedItemId);
        if (previous != null) {
            previous.selected = false;
        }
        item.selected = true;
        selectedItemId = item.id;
        adapter.notifyDataSetChanged();
    }

    /** Reads the visible, not deleted groups of the contacts provider. */
    public void loadGroups() {
        adapter.clear();
        String[] projection = {ContactsContract.Groups._ID, ContactsContract.Groups.TITLE};
        try (Cursor cursor = getContentResolver().query(ContactsContract.Groups.CONTENT_URI, projection,
                ContactsContract.Groups.DELETED + "=?", new String[]{"0"}, ContactsContract.Groups.TITLE + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                adapter.add(new GroupItem(cursor.getLong(0), cursor.getString(1)));
            }
        }
        Logger2.debug(TAG, "loadGroups count=" + adapter.getCount());
    }

    /** Holder of a new group_item row, used by GroupArrayAdapter. */
    public TextViewHolder createViewHolder(LayoutInflater inflater, View view, ViewGroup parent) {
        GroupViewHolder holder = new GroupViewHolder();
        holder.textView = (TextView) view.findViewById(R.id.group_title);
        holder.customContainer = view.findViewById(R.id.custom_container);
        holder.customName = (TextView) view.findViewById(R.id.custom_name);
        holder.customDescription = (TextView) view.findViewById(R.id.custom_description);
        return holder;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
