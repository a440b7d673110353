/*
 * Marker interface that adds nothing to Annotated for its implementers.
 */
package unnamed;

public interface CharRangeBase extends Annotated { }
