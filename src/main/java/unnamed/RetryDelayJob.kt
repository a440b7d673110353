/*
 * Suspends for 30 seconds per retry, capped at MAX_DELAY_MS, then returns true; for example,
 * retryCount 3 waits 90000 ms unless the cap is lower.
 */
package unnamed

class RetryDelayJob(
    private val retryCount: Long,
) {

    suspend operator fun invoke(): Boolean {
        WorkConfig.getInstance()
        val base = 30000
        val delayMs = (base * retryCount).coerceAtMost(RetryDelays.MAX_DELAY_MS)
        delay(delayMs)
        return true
    }

}
