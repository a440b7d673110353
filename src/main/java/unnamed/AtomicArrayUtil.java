/*
 * Holds a NO_VALUE marker and writes array slots by masking a long index.
 */
package unnamed;

public abstract class AtomicArrayUtil {
    public static final ProgressState2 NO_VALUE = new ProgressState2("NO_VALUE", 3);

    public static final void setElement(Object[] array, long i, Object value) {
        // The mask is length - 1, so this wraps correctly only for power-of-two lengths: with
        // length 8 and i = 13, 13 & 7 gives slot 5.
        int index = (int) i & array.length - 1;
        array[index] = value;
    }

}
