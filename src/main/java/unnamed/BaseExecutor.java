/*
 * Abstract Executor with no members of its own; subclasses implement execute.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class BaseExecutor implements Executor {
}
