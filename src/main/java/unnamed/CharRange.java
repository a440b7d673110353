package unnamed;

import java.util.Iterator;

public final class CharRange implements Iterable, IterableMarker {
    public final char first;
    public final char last;
    public final int step;

    static {
        new CharRange('\u0001', '\u0000');
    }

    public CharRange(char start, char endInclusive) {
        this.first = start;
        this.last = (char) ProgressionUtils.lastElement(start, endInclusive, 1);
        this.step = 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof CharRange) {
            CharRange charRange = (CharRange) other;
            // Two empty ranges are equal regardless of their bounds
            if (ObjectUtils.compare(this.first, this.last) <= 0
                    || ObjectUtils.compare(charRange.first, charRange.last) <= 0) {
                if (this.first != charRange.first || this.last != charRange.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (ObjectUtils.compare(this.first, this.last) <= 0) {
            return (this.first * 31) + this.last;
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return new CharRangeIterator(this.first, this.last, this.step);
    }

    @Override
    public final String toString() {
        return this.first + ".." + this.last;
    }
}
