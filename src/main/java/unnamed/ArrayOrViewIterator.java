/*
 * Iterator over one of three sources, chosen by kind: 0 is a BaseList, 1 is an Object array, and
 * any other value is a ViewGroup's children. One index field tracks the next position for all
 * three. hasNext compares it to the source's size, next reads it and then advances it, and remove
 * works only for views.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ArrayOrViewIterator implements Iterator, MappedMarker {
    public final int kind;
    public final Object source;
    /**
     * Position of the next element to return; it starts at 0.
     */
    public int index;

    public ArrayOrViewIterator(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Shortcut for iterating an array, which is kind 1.
     */
    public ArrayOrViewIterator(Object[] source) {
        this(source, 1);
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return index < ((BaseList)source).getSize();
            case 1:
                return index < ((Object[]) source).length;
            default:
                return index < ((ViewGroup)source).getChildCount();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                if (hasNext()) {
                    return ((BaseList)source).get(index++);
                } else {
                    // When the list is exhausted, the error is reported through ErrorLog, and null
                    // is returned if that call comes back.
                    ErrorLog.reportNoSuchElement();
                    return null;
                }
            case 1:
                try {
                    return ((Object[]) source)[index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undo the increment so the index stays at the array length after a failed
                    // read.
                    index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                View child;
                // getChildAt gives null past the last child, and by then the index has already
                // moved forward.
                if ((child = ((ViewGroup)source).getChildAt(index++)) == null)
                    throw new IndexOutOfBoundsException();
                return child;
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            // Removes the child that next returned last, then steps the index back so the
            // following child is not skipped.
            default:
                ((ViewGroup)source).removeViewAt(--index);
        }
    }
}
