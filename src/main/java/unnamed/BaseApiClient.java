/*
 * Abstract base combining zzb with ApiInterface; its constructor passes null to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.common.zzb;

public abstract class BaseApiClient extends zzb implements ApiInterface {

    public static final int DEFAULT_FLAGS = 0;

    protected BaseApiClient() {
        super(null);
    }
}
