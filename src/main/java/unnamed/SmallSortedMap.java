/*
 * Sorted map that keeps up to 16 entries in a key-ordered array list and puts any further, larger
 * keys into a TreeMap. Lookups binary-search the array first and fall back to the overflow map. An
 * insert into a full array moves the array's last, largest entry to the overflow map, and removing
 * an array entry pulls the smallest overflow entry back in. Because of this, every array key stays
 * below every overflow key. Mutating methods call checkMutable, which calls
 * ErrorLog.unsupportedOperation when isImmutable is set.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SmallSortedMap extends AbstractMap {
    public static final int UNSET = 0;
    public List entries;
    /**
     * Keys beyond the first 16. It is an empty immutable map until the first spill replaces it
     * with a TreeMap.
     */
    public Map overflowEntries;
    public volatile MapView entrySetCache;
    public boolean isImmutable;
    /**
     * Descending view of the overflow TreeMap, set together with overflowEntries in
     * getOverflowEntriesMutable.
     */
    public Map descendingOverflowEntries;

    /**
     * Starts on shared empty collections, with both maps pointing at the same empty map; the first
     * put or spill swaps in real collections.
     */
    public static SmallSortedMap createEmpty() {
        SmallSortedMap map = new SmallSortedMap();
        map.entries = Collections.EMPTY_LIST;
        map.descendingOverflowEntries =Collections.emptyMap();
        map.overflowEntries =  map.descendingOverflowEntries;

        return map;
    }

    /**
     * Returns the key's index, or -(insertion point + 1) when the key is absent. The last element
     * is checked first, so ascending appends cost one compare; for example, keys [1,3,5] and key 7
     * return -(2+2) = -4, which means insert at 3.
     */
    public final int binarySearchInArray(Comparable key) {
        int low = 0;
        int high = this.entries.size() - 1;
        if (high >= 0) {
            int result = key.compareTo(((ComparableEntry) this.entries.get(high)).key);
            if (result > 0) {
                return -(high + 2);
            }
            if (result == 0) {
                return high;
            }
        }

        while (low <= high) {
            int mid = (low + high) / 2;
            int result = key.compareTo(((ComparableEntry) this.entries.get(mid)).key);
            if (result < 0) {
                high = mid - 1;
            } else if (result <= 0) {
                return mid;
            } else {
                low = mid + 1;
            }
        }

        return -(low + 1);
    }

    public final void checkMutable() {
        if (this.isImmutable) {
            ErrorLog.unsupportedOperation();
        }
    }

    @Override
    public final void clear() {
        checkMutable();

        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }

        if (!this.overflowEntries.isEmpty()) {
            this.overflowEntries.clear();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        Comparable comparableKey = (Comparable) key;
        // Checks the array first; on a miss it falls through to the overflow map.
        return binarySearchInArray(comparableKey) >= 0 || this.overflowEntries.containsKey(comparableKey);
    }

    public final Map.Entry getArrayEntryAt(int i) {
        return (Map.Entry) this.entries.get(i);
    }

    public final Set getOverflowEntrySet() {
        if (this.overflowEntries.isEmpty()) {
            return Collections.EMPTY_SET;
        }

        return this.overflowEntries.entrySet();
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new MapView(this, 3);
        }
        return this.entrySetCache;
    }

    @Override
    public final boolean equals(Object other) {
        // When both array parts have the same length, compares them position by position and then
        // compares the overflow maps. Otherwise it falls back to entry-set equality; for other Map
        // types, AbstractMap's equality is used.
        if (this != other) {
            if (!(other instanceof SmallSortedMap)) {
                return super.equals(other);
            }

            SmallSortedMap otherMap = (SmallSortedMap) other;
            int size = size();

            if (size != otherMap.size()) {
                return false;
            }

            int entriesSize = this.entries.size();

            if (entriesSize != otherMap.entries.size()) {
                return ((AbstractSet) entrySet()).equals(otherMap.entrySet());
            }

            for (int i = 0; i < entriesSize; ++i) {
                if (!getArrayEntryAt(i).equals(otherMap.getArrayEntryAt(i))) {
                    return false;
                }
            }

            // Sizes are equal and the array parts match, so any remaining entries live in the
            // overflow maps.
            if (entriesSize != size) {
                return this.overflowEntries.equals(otherMap.overflowEntries);
            }

            return true;
        }

        return true;
    }

    public final SortedMap getOverflowEntriesMutable() {
        checkMutable();

        // Replaces the shared empty map with a TreeMap on first use; once it is a TreeMap, it is
        // kept even after it empties.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowEntries = treeMap;
            this.descendingOverflowEntries = treeMap.descendingMap();
        }

        return (SortedMap) this.overflowEntries;
    }

    @Override
    public final Object get(Object key) {
        Comparable comparableKey = (Comparable) key;
        int searchedIndex = binarySearchInArray(comparableKey);
        if (searchedIndex >= 0) {
            return ((ComparableEntry) this.entries.get(searchedIndex)).value;
        }

        return this.overflowEntries.get(comparableKey);
    }


    /**
     * Returns the previous value for an existing array key and null for a new array entry; for
     * overflow it returns what TreeMap.put returns. With 16 entries and a key larger than all of
     * them, the insertion point is 16, so the pair goes straight to overflow.
     */
    public final Object putInternal(Comparable key, Object value) {
        checkMutable();

        int searchedIndex = binarySearchInArray(key);

        if (searchedIndex >= 0) {
            return ((ComparableEntry) this.entries.get(searchedIndex)).setValue(value);
        }

        checkMutable();

        // The shared empty list is replaced by an ArrayList sized for the 16-entry limit.
        if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
            this.entries = new ArrayList(16);
        }

        int insertToArrayIndex = -(searchedIndex + 1);

        if (insertToArrayIndex >= 16) {
            return getOverflowEntriesMutable().put(key, value);
        }

        // A full array makes room by moving its largest entry, at index 15, into the overflow map
        // before the insert.
        if (this.entries.size() == 16) {
            ComparableEntry lastEntryFromArray = (ComparableEntry) this.entries.remove(15);
            getOverflowEntriesMutable().put(lastEntryFromArray.key, lastEntryFromArray.value);
        }

        this.entries.add(insertToArrayIndex, new ComparableEntry(this, key, value));
        return null;
    }

    @Override
    public final int hashCode() {
        // Sums the entry hashes as Map.hashCode requires; adding the overflow map's hash, which is
        // also such a sum, keeps the result equal to that of any equal Map.
        int total = 0;
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            total += ((ComparableEntry) this.entries.get(i)).hashCode();
        }
        if (this.overflowEntries.size() > 0) {
            return this.overflowEntries.hashCode() + total;
        }
        return total;
    }

    /**
     * Moves the smallest overflow entry to the end of the array, which keeps the array full; it
     * belongs at the end because every overflow key exceeds every array key.
     */
    public final Object removeArrayEntryAt(int index) {
        checkMutable();
        Object value = ((ComparableEntry)this.entries.remove(index)).value;
        if(!this.overflowEntries.isEmpty()) {
            Iterator iterator = this.getOverflowEntriesMutable().entrySet().iterator();
            Map.Entry entry = (Map.Entry)iterator.next();
            this.entries.add(new ComparableEntry(this, (Comparable)entry.getKey(), entry.getValue()));
            iterator.remove();
        }
        return value;
    }

    @Override
    public final Object put(Object key, Object value) {
        return this.putInternal((Comparable)key, value);
    }

    @Override
    public final Object remove(Object key) {
        checkMutable();
        Comparable comparableKey = (Comparable) key;
        int search = binarySearchInArray(comparableKey);
        if (search >= 0){
            return removeArrayEntryAt(search);
        }

        if (this.overflowEntries.isEmpty()) {
            return null;
        } else {
            return this.overflowEntries.remove(comparableKey);
        }
    }

    @Override
    public final int size() {
        return this.entries.size() + this.overflowEntries.size();
    }
}
