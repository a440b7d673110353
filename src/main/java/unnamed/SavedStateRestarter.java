/*
 * Supplies saved-state bundles in two modes chosen by constructor. Kind 1 registers itself under
 * "androidx.savedstate.Restarter" and saves its ordered set of class names as
 * "classes_to_restore"; kind 0 wraps an activity and saves an empty bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class SavedStateRestarter implements SavedStateProvider {

    public final int kind;
    public final Object owner;

    public SavedStateRestarter(SavedStateRegistryAccessor registry) {
        this.kind = 1;
        this.owner = new LinkedHashSet();
        registry.register("androidx.savedstate.Restarter", this);
    }

    public SavedStateRestarter(BaseActivity layer) {
        kind = 0;
        this.owner = layer;
    }

    @Override
    public final Bundle saveState() {
        if (this.kind == 0) {
            Bundle bundle = new Bundle();
            ((BaseActivity) this.owner).getSavedStateRegistry().getClass();
            return bundle;
        }
        Pair[] pairs = new Pair[0];
        Bundle bundle = BundleFactory.create(Arrays.copyOf(pairs, pairs.length));
        List classNames = CollectionUtils.toList((LinkedHashSet) this.owner);
        // Copied into an ArrayList only when toList returned another List type, as
        // putStringArrayList needs an ArrayList.
        bundle.putStringArrayList("classes_to_restore", classNames instanceof ArrayList
                ? (ArrayList) classNames : new ArrayList(classNames));
        return bundle;
    }
}
