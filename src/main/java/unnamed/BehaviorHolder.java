/*
 * Single-method contract for types that can hand back an rz value.
 */
package unnamed;

public interface BehaviorHolder {
    rz getBehavior();
}
