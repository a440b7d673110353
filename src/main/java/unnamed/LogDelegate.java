/*
 * Gives a logging component its context, formatter, settings, output and runtime logger.
 */
package unnamed;

import android.content.Context;

public interface LogDelegate {
    Context getContext();

    LogFormatter getFormatter();

    LogSettings getLogSettings();

    LogOutput getOutput();

    RuntimeLogger getRuntimeLogger();
}
