/*
 * Holds one zzfb value that is set at construction and never reassigned.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfb;

public final class ValueHolder2 {
    public final zzfb value;

    public ValueHolder2(zzfb value2) {
        this.value = value2;
    }
}
