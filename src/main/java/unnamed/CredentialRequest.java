/*
 * Base for credential requests that holds a request bundle, a candidate bundle and an origin. On
 * construction it sets the auto-select flag to false in both bundles and the
 * prefer-immediately-available flag to false in the request bundle.
 */
package unnamed;

import android.os.Bundle;

/** Abstract class for requests. */
public abstract class CredentialRequest {
  public final Bundle requestBundle;
  public final Bundle candidateBundle;
  public final CredentialOrigin origin;

  /**
   * The flags are written into the bundle objects passed in, so the caller's bundles carry them
   * too, and neither bundle may be null.
   */
  public CredentialRequest(
          Bundle requestBundle, Bundle candidateBundle, CredentialOrigin origin) {
    this.requestBundle = requestBundle;
    this.candidateBundle = candidateBundle;
    this.origin = origin;
    this.requestBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
    this.requestBundle.putBoolean(
            "androidx.credentials.BUNDLE_KEY_PREFER_IMMEDIATELY_AVAILABLE_CREDENTIALS", false);
    this.candidateBundle.putBoolean("androidx.credentials.BUNDLE_KEY_IS_AUTO_SELECT_ALLOWED", false);
  }
}
