/*
 * Exposes a host's Intent and a call that finishes the host.
 */
package unnamed;

import android.content.Intent;

public interface IntentHolder {
    Intent getIntent();

    void finishHost();
}
