// STAND-IN for the Google account credential of the Drive backup (GoogleAccountCredential of
// google-api-client-android with the Drive appdata scope), which needs Google sign-in and cannot get a
// token here. It keeps only the chosen account's name and adds no token to the requests; the local
// Drive stand-in (stubs/network/DriveServerStub.java) asks for none.
package unnamed;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

public class StorageRequest implements HttpRequestInitializer {
    private String accountName;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getSelectedAccountName() {
        return accountName;
    }

    /** The system account picker (Google accounts), answered with the extra "authAccount". */
    public Intent newChooseAccountIntent() {
        return AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null);
    }

    @Override
    public void initialize(HttpRequest request) {
    }

    @Override
    public String toString() {
        return "StorageRequest{" + accountName + "}";
    }
}
