/*
 * Abstract class that implements Owner and adds nothing of its own.
 */
package unnamed;

public abstract class LifecycleOwnerBase implements Owner {
}
