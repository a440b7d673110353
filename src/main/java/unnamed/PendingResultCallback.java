/*
 * Declares the two outcomes a pending call reports: a failure Status or a result.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface PendingResultCallback {
    void setFailedResult(Status status);

    void setResult(Object obj);
}
