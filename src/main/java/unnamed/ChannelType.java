/*
 * Declares a type that extends Annotated and adds no members of its own.
 */
package unnamed;

public interface ChannelType extends Annotated {
}
