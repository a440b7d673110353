/*
 * Abstract BaseEntry subtype that also implements Listenable and declares no members itself.
 */
package unnamed;

public abstract class CombinedBase extends BaseEntry implements Listenable {
}
