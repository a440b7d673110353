/*
 * Interface for an invocable, annotated function's modifier flags.
 */
package unnamed;

public interface FunctionFlags extends Invocable, Annotated {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    boolean isSuspend();
}
