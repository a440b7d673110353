/*
 * Holds a shared Logger and DialogFactory; class loading then runs
 * Bootstrap.INSTANCE.ensureInitialized() after both are set.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class LogSupport {
    public static final Logger logger = Logger.getLogger(LogSupport.class.getName());
    public static final DialogFactory sharedHolder = new DialogFactory(7);

    static {
        Bootstrap.INSTANCE.ensureInitialized();
    }
}
