/*
 * Holds per-thread buffer slots and an optional tracking pool, all set up once when the class
 * loads.
 */
package unnamed;

public abstract class BufferRecyclers {
    public static final SentCacheDataSource trackingPool;
    public static final ThreadLocal encodeBufferRef;
    public static final ThreadLocal textBufferRef;

    static {
        SentCacheDataSource bufferPool = null;
        String property = System.getProperty("com.fasterxml.jackson.core.util.BufferRecyclers.trackReusableBuffers");
        // Tracking turns on only for the exact string "true"; otherwise trackingPool stays null.
        if ("true".equals(property)) bufferPool = SentCacheDataSourceHolder.instance;
        trackingPool = bufferPool;
        encodeBufferRef = new ThreadLocal();
        textBufferRef = new ThreadLocal();
    }
}
