/*
 * Immutable leaf of a hash trie. Kind 0 is a collision node whose keys and values are parallel
 * arrays of entries sharing one hash; any other kind stores a single key and value directly. put
 * never changes a node: it returns a new leaf or collision node, or hands both leaves to
 * HashTrieBuilder.merge when the hashes differ. Keys match by reference, not by equals.
 */
package unnamed;

import java.util.Arrays;

public final class HashTrieNode implements HashNode {
    public final int kind;
    public final Object keys;
    public final Object values;

    public HashTrieNode(int kind, Object keys, Object values) {
        this.kind = kind;
        this.keys = keys;
        this.values = values;
    }

    @Override
    public final HashNode put(Object key, int hash, int shift, Object value) {
        int nodeKind = this.kind;
        Object nodeValues=this.values;
        Object nodeKeys=this.keys;
        switch (nodeKind) {
            case 0:
                Object[] valueArray = (Object[]) nodeValues;
                Object[] keyArray = (Object[]) nodeKeys;
                // All keys in a collision node share one hash, so the first key's hash stands for
                // the whole node.
                int keyHash = keyArray[0].hashCode();
                if (keyHash != hash) {
                    // A different hash means a new single leaf is built and merged with this node
                    // at the current shift.
                    return HashTrieBuilder.merge(new HashTrieNode(1, key, value), hash, this, keyHash, shift);
                }
                // The scan compares by identity, so an equal but distinct key object is appended
                // as a new entry instead of replacing the old one.
                int index = -1;
                int position = 0;
                while (true) {
                    if (position >= keyArray.length) {
                        break;
                    } else if (keyArray[position] == key) {
                        index = position;
                        break;
                    } else {
                        position++;
                    }
                }
                if (index != -1) {
                    // Replacing an entry copies both arrays, so the existing node stays unchanged.
                    Object[] copiedKeys = Arrays.copyOf(keyArray, keyArray.length);
                    Object[] copiedValues = Arrays.copyOf(valueArray, keyArray.length);
                    copiedKeys[index] = key;
                    copiedValues[index] = value;
                    return new HashTrieNode(0, copiedKeys, copiedValues);
                }
                // A new key is appended at the end. For example, a two-entry node becomes a
                // three-entry node with the key at index 2.
                Object[] grownKeys = Arrays.copyOf(keyArray, keyArray.length + 1);
                Object[] grownValues = Arrays.copyOf(valueArray, keyArray.length + 1);
                grownKeys[keyArray.length] = key;
                grownValues[keyArray.length] = value;
                return new HashTrieNode(0, grownKeys, grownValues);
            default:
                int leafHash = nodeKeys.hashCode();
                if (leafHash != hash) {
                    return HashTrieBuilder.merge(new HashTrieNode(1, key, value), hash, this, leafHash, shift);
                }
                if (nodeKeys == key) {
                    return new HashTrieNode(1, key, value);
                }
                // Same hash but a different key turns the single leaf into a two-entry collision
                // node, with the old entry first.
                Object[] pairKeys = new Object[2];
                pairKeys[0] = nodeKeys;
                pairKeys[1] = key;
                Object[] pairValues = new Object[2];
                pairValues[0] = nodeValues;
                pairValues[1] = value;
                return new HashTrieNode(0, pairKeys, pairValues);
        }
    }

    /**
     * Lookup ignores hash and shift: it scans keys by reference and returns null when none
     * matches.
     */
    @Override
    public final Object get(Object key, int hash, int shift) {
        int nodeKind=this.kind;
        Object nodeValues=this.values;
        Object nodeKeys=this.keys;
        switch (nodeKind) {
            case 0:
                int position = 0;
                while (true) {
                    Object[] keyArray = (Object[]) nodeKeys;
                    if (position >= keyArray.length) {
                        return null;
                    }
                    if (keyArray[position] == key) {
                        break;
                    }
                    position++;
                }
                return ((Object[]) nodeValues)[position];
            default:
                return nodeKeys == key ? nodeValues : null;
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // The entry count equals the value array length; a single leaf counts as 1.
                return ((Object[]) this.values).length;
            default:
                return 1;
        }
    }

    /**
     * Collision nodes print each pair as (key=.. value=..) inside CollisionLeaf(...), while single
     * leaves print Leaf(key=.. value=..).
     */
    @Override
    public final String toString() {
        int nodeKind = this.kind;
        Object nodeKeys=this.keys;
        Object nodeValues =this.values;
        switch (nodeKind) {
            case 0:
                Object[] valueArray = (Object[]) nodeValues;
                StringBuilder sb = new StringBuilder("CollisionLeaf(");
                for (int position = 0; position < valueArray.length; position++) {
                    sb.append("(key=");
                    sb.append(((Object[]) nodeKeys)[position]);
                    sb.append(" value=");
                    sb.append(valueArray[position]);
                    sb.append(") ");
                }
                sb.append(")");
                return sb.toString();
            default:
                return String.format("Leaf(key=%s value=%s)", nodeKeys, nodeValues);
        }
    }
}
