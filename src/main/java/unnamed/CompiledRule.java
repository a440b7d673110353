/*
 * Immutable value holding a place number and three compiled patterns. Its equality, hashing and
 * text form are built from all four fields.
 */
package unnamed;

import java.util.regex.Pattern;

public final class CompiledRule {
    public final int place;
    public final Pattern keyRegex;
    public final Pattern keyNegativeRegex;
    public final Pattern valueRegex;

    public CompiledRule(int place, Pattern keyRegex, Pattern keyNegativeRegex, Pattern valueRegex) {
        this.place = place;
        this.keyRegex = keyRegex;
        this.keyNegativeRegex = keyNegativeRegex;
        this.valueRegex = valueRegex;
    }

    /**
     * Fields are compared in the order place, key pattern, negative key pattern, value pattern,
     * stopping at the first mismatch. How null patterns compare is left to ObjectUtils.equal.
     */
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof CompiledRule)) {
            return false;
        } else {
            CompiledRule other = (CompiledRule)object;
            if(this.place != other.place) {
               return false;
            } else if(!ObjectUtils.equal(this.keyRegex, other.keyRegex)) {
                return false;
            } else if(!ObjectUtils.equal(this.keyNegativeRegex, other.keyNegativeRegex)) {
                return false;
            } else {
                return ObjectUtils.equal(this.valueRegex, other.valueRegex);
            }
        }
    }

    /**
     * Computes ((place*31 + h(keyRegex))*31 + h(keyNegativeRegex))*31 + h(valueRegex), where a
     * null pattern counts as 0. For place 2 with all patterns null, that is (62*31)*31 = 59582.
     * Pattern does not override hashCode, so the result depends on the pattern instances, not on
     * their source text.
     */
    public final int hashCode() {
        byte none = 0;
        int result = Integer.valueOf(this.place).hashCode() * 31;
        int part;
        if(this.keyRegex != null) {
            part = this.keyRegex.hashCode();
        } else {
            part = 0;
        }

        result = (result + part) * 31;
        if(this.keyNegativeRegex != null) {
            part = this.keyNegativeRegex.hashCode();
        } else {
            part = 0;
        }

        part = (result + part) * 31;
        if(this.valueRegex != null) {
            result = this.valueRegex.hashCode();
        } else {
            result = none;
        }

        return part + result;
    }

    /**
     * Produces text such as CompiledRule(place=1, keyRegex=a, keyNegativeRegex=null,
     * valueRegex=b), where each pattern prints its source text.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CompiledRule(place=");
        builder.append(this.place);
        builder.append(", keyRegex=");
        builder.append(this.keyRegex);
        builder.append(", keyNegativeRegex=");
        builder.append(this.keyNegativeRegex);
        builder.append(", valueRegex=");
        builder.append(this.valueRegex);
        builder.append(")");
        return builder.toString();
    }
}
