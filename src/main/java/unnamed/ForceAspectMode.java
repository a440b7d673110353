/*
 * Enum of three constants for an aspect setting, in ordinal order: none, square, rectangle.
 */
package unnamed;

public enum ForceAspectMode {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
