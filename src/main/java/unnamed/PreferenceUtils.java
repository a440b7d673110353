/*
 * Deletes a named shared preferences file through the Context and returns the platform's result,
 * failing with NullPointerException first if the context or name is null.
 */
package unnamed;

import android.content.Context;

public abstract class PreferenceUtils {
    public static final boolean deleteSharedPreferences(Context context, String name) {
        context.getClass();
        name.getClass();
        return context.deleteSharedPreferences(name);
    }
}
