/*
 * A screen with no UI that hands the app's database file to the caller and finishes at once. It
 * checkpoints the database, copies the file into a tmp folder under the files directory, and
 * exposes the copy through a FileProvider URI with read permission. The result is RESULT_OK with
 * that URI, or RESULT_CANCELED with no data when the copy or the URI fails.
 */
package com.zalneren.callsautoresponder.screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zalneren.callsautoresponder.CallsAutoresponderApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.Logger2;

public class FileSelectActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("FileSelectActivity", "onCreate");
        // The returned intent carries this action in both the success and the cancel case.
        Intent returnIntent = new Intent("com.zalneren.callsautoresponder.ACTION_RETURN_DBFILE");
        Context context = CallsAutoresponderApplication.Companion.getAppContext(this);
        // The file is found through the application context's database path, not this activity's.
        File requestFile = context.getDatabasePath("autoresponses.db");
        Logger2.debug("FileSelectActivity", "requestFile=" + requestFile.getAbsolutePath());

        // The database runs in write-ahead-log mode: the log goes back into the file before it is copied.
        CallsAutoresponderApplication.getInstance().getDatabase().checkpoint();

        // Copy file to be accessible from other package.
        File filesDirFile = copyFile(requestFile, getApplicationContext().getFilesDir(), "tmp", requestFile.getName());
        Logger2.debug("FileSelectActivity", "filesDirFile=" + (filesDirFile == null ? null : filesDirFile.getAbsolutePath()));

        Uri fileUri = null;
        try {
            if (filesDirFile != null) {
                // FileProvider throws IllegalArgumentException when the file is outside the
                // provider's configured paths; the URI then stays null and the result is
                // cancelled.
                fileUri = FileProvider.getUriForFile(this, "com.zalneren.callsautoresponder.fileprovider", filesDirFile);
            }
        } catch (IllegalArgumentException e) {
            Logger2.error("FileSelectActivity", "The selected file can't be shared: " + requestFile.toString());
        }

        if (fileUri != null) {
            Logger2.debug("FileSelectActivity", "fileUri=" + fileUri.toString());
            // Grant permission for intent target application to access DB information from intent data pack.
            returnIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The type comes from the content resolver for the provider URI.
            returnIntent.setDataAndType(fileUri, getContentResolver().getType(fileUri));
            setResult(RESULT_OK, returnIntent);
        } else {
            // On failure the intent carries no data and an empty type.
            returnIntent.setDataAndType(null, "");
            setResult(RESULT_CANCELED, returnIntent);
        }
        Logger2.debug("FileSelectActivity", "finish");
        finish();
    }

    /**
     * Copies the file into dest/subDir/name and returns the new file, or null on any exception.
     * The sub-directory is created when it is missing, and an older copy with the same name is
     * deleted first. Both streams are closed in finally, and errors while closing are ignored.
     */
    public final File copyFile(File requestFile, File dest, String subDir, String name) {
        Logger2.debug("FileSelectActivity", "copyFile requestFile=" + requestFile + " toDir=" + dest + " name=" + name);
        FileInputStream is = null;
        FileOutputStream os = null;
        File filesDirFile;
        try {
            File dir = new File(dest, subDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
            filesDirFile = new File(dir, name);
            if (filesDirFile.exists()) {
                filesDirFile.delete();
            }
            filesDirFile.createNewFile();
            is = new FileInputStream(requestFile);
            os = new FileOutputStream(filesDirFile);
            // Copies byte by byte until read returns -1 at the end of the file.
            for (int chr = is.read(); chr != -1; chr = is.read()) {
                os.write(chr);
            }
        } catch (Exception e) {
            Logger2.logException("FileSelectActivity", "copyFile exception " + e.getMessage(), e);
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch(IOException e) {}
            }
            if (os != null) {
                try {
                    os.close();
                } catch(IOException e) {}
            }
        }

        return filesDirFile;
    }

}
