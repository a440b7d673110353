/*
 * Callback receiving a result identified by a string key together with a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback2 {
   void onResult(String key, Bundle data);
}
