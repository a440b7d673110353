/*
 * A single Comparator whose type selects how two objects are cast and ordered; an element of the
 * wrong class fails with ClassCastException. Types 8 and 9, and 12 and 13, share identical logic,
 * and any type outside 0 to 15 compares Long values.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {

    public final int type;

    public SortComparator(int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (this.type) {
            case 0:
                // Subtraction gives the sign directly: int arrays order by first element, e.g. {3}
                // against {5} gives 3 - 5 = -2.
                return ((int[]) obj1)[0] - ((int[]) obj2)[0];
            case 1:
                return ((byte[]) obj1).length - ((byte[]) obj2).length;
            case 2:
                String str1 = (String) obj1;
                String str2 = (String) obj2;
                if (StatusCodes.equal(str1, str2)) return 0;
                // After the equality check, a null string sorts before any non-null one.
                if (str1 == null) return -1;
                if (str2 == null) return 1;
                return str1.compareTo(str2);
            case 3:
                WeakHashMap views = ViewCompatMaps.weakViews;
                float elevation1 = ViewCompat2.getElevationCompat((View) obj1);
                float elevation2 = ViewCompat2.getElevationCompat((View) obj2);
                // Reversed order: the view with higher elevation comes first, e.g. 8f before 2f.
                if (elevation1 > elevation2) {
                    return -1;
                } else if (elevation1 < elevation2) {
                    return 1;
                } else {
                    return 0;
                }
            case 4:
                Placeholder p1 = (Placeholder) obj1;
                Placeholder p2 = (Placeholder) obj2;
                // Placeholders with a view sort before those without.
                int diff = (p1.view == null ? 1 : 0) - (p2.view == null ? 1 : 0);
                if (diff != 0) {
                    return (diff > 0) ? 1 : -1;
                }

                // Pinned entries come first; within the same pinned state a higher rank comes
                // first, e.g. rank 5 against rank 3 gives 3 - 5 = -2; ties fall back to ascending
                // order.
                diff = (p1.pinned == p2.pinned)
                        ? (p2.rank - p1.rank)
                        : (p1.pinned ? -1 : 1);
                if (diff != 0) return diff;

                diff = p1.order - p2.order;
                if (diff != 0) return diff;

                return 0;
            case 5:
                return ((SortItem) obj1).position - ((SortItem) obj2).position;
            case 6:
                Tagged t1 = (Tagged) obj1;
                Tagged t2 = (Tagged) obj2;
                return Integer.compare(t1.priority, t2.priority);
            case 7:
                Indexed indexed1 = (Indexed) obj1;
                Indexed indexed2 = (Indexed) obj2;
                return indexed1.index - indexed2.index;
            case 8:
                return UnsignedKt.compare((Integer) ((Map.Entry) obj1).getKey(),
                        (Integer) ((Map.Entry) obj2).getKey());
            case 9:
                return UnsignedKt.compare((Integer) ((Map.Entry) obj1).getKey(),
                        (Integer) ((Map.Entry) obj2).getKey());
            case 10:
                return UnsignedKt.compare(((KeyedA) obj1).key, ((KeyedA) obj2).key);
            case 11:
                return UnsignedKt.compare(((KeyedB) obj1).key, ((KeyedB) obj2).key);
            case 12:
                return ((Scope) obj1).b.compareTo(((Scope) obj2).b);
            case 13:
                return ((Scope) obj1).b.compareTo(((Scope) obj2).b);
            case 14:
                // Orders by the canonical name of each object's runtime class, not by any field of
                // the object.
                return ((NamedObject) obj1).getClass().getCanonicalName()
                        .compareTo(((NamedObject) obj2).getClass().getCanonicalName());
            case 15:
                ActivityTransition activityTransition1 = (ActivityTransition) obj1;
                ActivityTransition activityTransition2 = (ActivityTransition) obj2;
                Preconditions.checkNotNull(activityTransition1);
                Preconditions.checkNotNull(activityTransition2);
                // Transitions order by a, then by b, both ascending, e.g. (a 1, b 0) precedes (a
                // 1, b 1).
                int activityCompare = activityTransition1.a;
                int activityCompare2 = activityTransition2.a;
                if (activityCompare != activityCompare2) {
                    return (activityCompare < activityCompare2) ? -1 : 1;
                }
                int transitionCompare = activityTransition1.b;
                int transitionCompare2 = activityTransition2.b;
                if (transitionCompare == transitionCompare2) {
                    return 0;
                }
                return (transitionCompare < transitionCompare2) ? -1 : 1;
            default:
                // Reached by every type outside 0 to 15, including the 16 of ACTIVITY_COMPARATOR.
                return Long.compare((Long) obj1, (Long) obj2);
        }
    }

    /**
     * Type 12 takes the Scope branch, comparing the b strings of two Scope objects.
     */
    public static final SortComparator RINGER_CONFIG_COMPARATOR =
            new SortComparator(12);

    /**
     * Type 16 has no case of its own, so this instance compares Long values through the default
     * branch.
     */
    public static final SortComparator ACTIVITY_COMPARATOR =
            new SortComparator(16);
}
