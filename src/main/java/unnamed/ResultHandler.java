/*
 * Callback contract taking an Intent together with an integer result code.
 */
package unnamed;

import android.content.Intent;

public interface ResultHandler {
    void handleResult(Intent intent, int resultCode);
}
