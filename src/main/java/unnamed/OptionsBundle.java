/*
 * Subclass of RequestOption that passes all six constructor arguments to it unchanged.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

public final class OptionsBundle extends RequestOption
{
    public OptionsBundle(String str, Bundle propertyValues, Bundle subSetValues, boolean cloneable, Set set, int i) {
        super(str, propertyValues, subSetValues, cloneable, set, i);
    }
}
