/*
 * Key that matches on the exact identity of an object (==) together with an equal label, so two
 * equal but distinct objects give different keys. hashCode uses System.identityHashCode to stay
 * consistent with that identity test.
 */
package unnamed;

public final class IdentityPairKey {
    public final Object identity;
    public final String label;

    public IdentityPairKey(Object obj, String str) {
        this.identity = obj;
        this.label = str;
    }

    public final String describe() {
        int identityHashCode = System.identityHashCode(this.identity);
        String str = this.label;
        // String.valueOf lets a null label print as "null" here, although equals and hashCode
        // would throw on it. For example, label "tag" with identity hash 12345 gives "tag@12345"
        // and an initial capacity of 3 + 1 + 5 = 9.
        int length = String.valueOf(str).length();
        int length2 = String.valueOf(identityHashCode).length();
        StringBuilder stringBuilder = new StringBuilder(length + 1 + length2);
        stringBuilder.append(str);
        stringBuilder.append("@");
        stringBuilder.append(identityHashCode);
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdentityPairKey)) {
            return false;
        }
        IdentityPairKey identityPairKey = (IdentityPairKey) obj;
        return this.identity == identityPairKey.identity && this.label.equals(identityPairKey.label);
    }

    @Override
    public int hashCode() {
        return (System.identityHashCode(this.identity) * 31) + this.label.hashCode();
    }
}
