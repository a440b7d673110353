/*
 * Int-keyed map stored in two parallel arrays sorted by key and searched by binary search. A slot
 * whose value is the DELETED marker can be reused by a later put at that position. Both arrays
 * grow together to a new capacity when full.
 */
package unnamed;

import java.util.Arrays;

public final class SparseArrayMap implements Cloneable {
  public int[] keys;
  public  Object[] values;
  public int size;

  /**
   * Takes the first 2^n - 12 that is at least 40 and divides it by 4; n=6 gives 52, so both arrays
   * start with 13 slots.
   */
  public SparseArrayMap() {
    int i;
    int i2 = 4;
    while (true) {
      if (i2 >= 32) {
        i = 40;
        break;
      } else {
        i = (1 << i2) - 12;
        if (40 <= i) {
          break;
        } else {
          i2++;
        }
      }
    }

    int i4 = i / 4;

    this.keys = new int[i4];
    this.values = new Object[i4];
  }

  public final void put(int i, Object obj) {
    int iE = StatusCodes.binarySearch(this.size, i, this.keys);

    if (iE >= 0) {

        this.values[iE] = obj;

    } else {
      // Complementing the negative search result gives back the insertion point.
      int i2 = ~iE;
      int i3 = this.size;

      // A shift is needed when the insertion point is past the end or holds a live value; a
      // DELETED slot at that point is overwritten instead.
      if (i2 >= i3 || this.values[i2] != EmptyMarkers.DELETED) {
        if (i3 >= this.keys.length) {
          // Growth example: size 13 gives 14*4 = 56, and the first 2^n - 12 of at least 56 is 116,
          // so the arrays grow to 29 slots.
          int i5 = (i3 + 1) * 4;

          for (int i6 = 4; i6 < 32; i6++) {
            int i7 = (1 << i6) - 12;
            if (i5 <= i7) {
              i5 = i7;
              break;
            }
          }

          int i8 = i5 / 4;

          this.keys = Arrays.copyOf(this.keys, i8);
          this.values = Arrays.copyOf(this.values, i8);
        }

        int i9 = this.size;
        // Entries from the insertion point onward move one slot right to open the gap.
        if (i9 - i2 != 0) {
          int[] iArr = this.keys;
          int i10 = i2 + 1;
          ArrayCopies.copyInts(i10, i2, i9, iArr, iArr);
          Object[] objArr = this.values;
          ArrayCopies.copyObjects(objArr, i10, objArr, i2, this.size);
        }
        this.keys[i2] = i;
        this.values[i2] = obj;
        this.size++;
      } else {
        this.keys[i2] = i;
        this.values[i2] = obj;
      }
    }
  }

  public final Object valueAt(int i) {
    // Checks the index against the array length, not against size.
    if (i >= this.values.length) {
      throw new ArrayIndexOutOfBoundsException();
    }
    return this.values[i];
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    SparseArrayMap clone = (SparseArrayMap) super.clone();

    // The arrays are copied so puts on the clone do not change this map; the stored values
    // themselves are shared.
    clone.keys = (int[]) this.keys.clone();
    clone.values = (Object[]) this.values.clone();

    return clone;
  }

  @Override
  public final String toString() {
    int i = this.size;
    if (i <= 0) {
      return "{}";
    }

    StringBuilder sb = new StringBuilder(i * 28);
    sb.append('{');
    for (int i2 = 0; i2 < i; i2++) {
      if (i2 > 0) {
        sb.append(", ");
      }

      int key = this.keys[i2];
      sb.append(key);
      sb.append('=');
      Object value = valueAt(i2);
      // A value that is this map itself is printed as a label instead, which avoids endless
      // recursion.
      if (value != this) {
        sb.append(value);
      } else {
        sb.append("(this Map)");
      }
    }
    sb.append('}');
    return sb.toString();
  }
}
