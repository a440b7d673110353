/*
 * Forwards log calls to a delegate and asks Android whether debug logging is enabled for the
 * delegate's tag.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

public final class LoggerAdapter implements LogReceiver {
    public final LogDelegate delegate;

    public LoggerAdapter(LogTarget delegate) {
        this.delegate = delegate;
    }

    /**
     * Requires the delegate to be an AppMeasurementService, as the second constructor sets. The
     * logger is checked for initialization before its tag is read, and level 3 is Log.DEBUG.
     */
    public boolean isLoggable() {
        RuntimeLogger logger = ((AppMeasurementService) this.delegate).logger;
        AppMeasurementService.checkInitialized(logger);
        return Log.isLoggable(logger.getLogTag(), 3);
    }

    @Override
    public void log(String message, int code, Throwable error, byte[] data, Map properties) {
        ((LogTarget) this.delegate).onLog(message, code, error, data, properties);
    }

    public LoggerAdapter(LoggerOwner owner, AppMeasurementService service) {
        this.delegate = service;
    }
}
