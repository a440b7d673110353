/*
 * A value stream that also gives its current value through getValue.
 */
package unnamed;

public interface ValueHolder extends ValueStream {
    Object getValue();
}
