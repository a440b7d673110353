/*
 * Declares an ObjectSerializer that exposes its child serializers as an array.
 */
package unnamed;

public interface StatusListSource extends ObjectSerializer {
    ObjectSerializer[] getChildren();
}
