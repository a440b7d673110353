/*
 * A callback that receives a ResultValue through onResult on success or onError on failure.
 */
package unnamed;

public interface ResultCallback4 {
    void onError(ResultValue resultValue);

    void onResult(ResultValue resultValue);
}
