/*
 * startBackup runs three checks in turn and starts over after each callback that succeeds. First
 * it requests any missing runtime permission (1003), then it opens the picker if no account is
 * stored, then it puts the stored name on the StorageRequest and passes that request on. A denied
 * permission, a cancelled picker or a failed auth recovery ends the flow without another call.
 * Subclasses supply the permission list and the final step; BACKUP_PERMISSIONS and
 * RESTORE_PERMISSIONS are ready-made lists for getRequiredPermissions.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger2;
import unnamed.StorageRequest;

/**
 * Base of the Drive backup screens: asks for the required permissions, lets the user choose the Google
 * account (request 1000, kept in this screen's preference "accountName"), and hands the account
 * credential to onAccountCredentialReady. Request 1001 comes back from the account's auth recovery.
 */
public abstract class BaseAccountActivity extends BaseActivity {
    public static final String[] BACKUP_PERMISSIONS = {"android.permission.GET_ACCOUNTS"};
    public static final String[] RESTORE_PERMISSIONS = {"android.permission.GET_ACCOUNTS"};
    public static final int REQUEST_ACCOUNT_PICKER = 1000;
    public static final int REQUEST_AUTHORIZATION = 1001;
    public static final int REQUEST_PERMISSIONS = 1003;

    /**
     * There is one credential per screen, and startBackup sets the account name on it before each
     * onAccountCredentialReady.
     */
    public final StorageRequest credential = new StorageRequest();

    /** Launches the auth recovery intent of a failed Drive call; its result comes back as request 1001. */
    public final ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onActivityResult(REQUEST_AUTHORIZATION, result.getResultCode(), result.getData()));

    public abstract String[] getRequiredPermissions();

    public abstract void onAccountCredentialReady(StorageRequest credential);

    /**
     * By default this only logs. After an interrupted request the list is empty.
     */
    public void onPermissionsDenied(int requestCode, List perms) {
        Logger2.info("BaseAccountActivity", "onPermissionsDenied requestCode=" + requestCode + " " + perms);
    }

    /** Permissions first, then the account (chosen once), then the screen's own step. */
    public final void startBackup() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : getRequiredPermissions()) {
            // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as missing.
            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // Only the missing permissions are asked for, and the answer comes back in
            // onRequestPermissionsResult under code 1003.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
            return;
        }
        // getPreferences(0) is this activity's own private preference file, so each subclass
        // screen keeps its own account name.
        String accountName = getPreferences(0).getString("accountName", null);
        if (accountName == null) {
            // With no saved account the picker opens and this call ends here; onActivityResult
            // picks up with request 1000.
            startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
            return;
        }
        credential.setAccountName(accountName);
        onAccountCredentialReady(credential);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != 0) {
                denied.add(permissions[i]);
            }
        }
        // Because of the length check, an empty result counts as denied; for example, grantResults
        // {} leaves denied as {} and calls onPermissionsDenied.
        if (denied.isEmpty() && grantResults.length > 0) {
            startBackup();
        } else {
            onPermissionsDenied(requestCode, denied);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_ACCOUNT_PICKER) {
            // "authAccount" is the account manager's key for the chosen name; a null intent or a
            // missing extra leaves the flow stopped.
            String accountName = data == null ? null : data.getStringExtra("authAccount");
            if (resultCode == RESULT_OK && accountName != null) {
                SharedPreferences.Editor editor = getPreferences(0).edit();
                // Saving the name before startBackup lets the next pass find it and go straight to
                // onAccountCredentialReady.
                editor.putString("accountName", accountName);
                editor.apply();
                credential.setAccountName(accountName);
                startBackup();
            }
        } else if (requestCode == REQUEST_AUTHORIZATION) {
            if (resultCode == RESULT_OK) {
                // After auth recovery the whole flow runs again, so the step that failed is
                // retried with the same account.
                startBackup();
            }
        } else {
            // Request codes other than 1000 and 1001 go to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
