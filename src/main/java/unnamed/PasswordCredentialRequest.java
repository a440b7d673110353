/*
 * Credential request for a username and password. Both values are stored under
 * androidx.credentials bundle keys as the request data, alongside an empty second bundle and an
 * origin built from the username.
 */
package unnamed;

import android.os.Bundle;

public final class PasswordCredentialRequest extends CredentialRequest {
   public final String username;
   public final String password;

   public PasswordCredentialRequest(String username, String password) {
      super(buildData(username, password), new Bundle(), new CredentialOrigin(username));
      this.username = username;
      this.password = password;
      // Empty passwords are rejected: the failure is logged and `throw null` raises a
      // NullPointerException.
      if (password.length() <= 0) {
         AppLogger.fail("password should not be empty");
         throw null;
      }
   }

   private static Bundle buildData(String username, String password) {
      Bundle data = new Bundle();
      data.putString("androidx.credentials.BUNDLE_KEY_ID", username);
      data.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", password);
      return data;
   }
}
