/*
 * Declares a two-part value contract: convert a value against a target, and normalize a value on
 * its own.
 */
package unnamed;

public interface ValueConverter {
    Object convert(mz target, Object value);

    Object normalize(Object value);
}
