/*
 * Callable-member abstraction exposing parameters, return type, type parameters, visibility,
 * modifier checks and name, invocable positionally or by argument map.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface Invocable extends ElementOwner
{
    List getParameters();

    Object call(Object... args);

    Object callBy(Map args);

    ReturnType getReturnType();

    List getTypeParameters();

    VisibilityLevel getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    String getName();
}
