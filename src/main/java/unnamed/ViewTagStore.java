/*
 * Offers a singleton and one static WeakHashMap, whose entries vanish once their keys are no
 * longer strongly reachable.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ViewTagStore {
    public static final WeakHashMap tagsByView;

    public static final ViewTagStore INSTANCE;

    static {
        INSTANCE = new ViewTagStore();
        tagsByView = new WeakHashMap();
    }
}
