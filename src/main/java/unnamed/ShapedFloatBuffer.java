/*
 * Allocates a flat float array whose length is the product of all dimensions in the given shape,
 * and keeps the shape alongside it.
 */
package unnamed;

// Одномерный буфер для массива заданной формы.
public final class ShapedFloatBuffer {
    public int[] shape;          // Размерности, переданные в конструктор
    public float[] buffer;        // Одномерное представление массива
    public int size;             // Количество элементов в массиве

    public ShapedFloatBuffer(int[] inputShape) {
        shape = inputShape;

        // A shape with no dimensions has no product, so it is rejected before any allocation.
        if (inputShape.length == 0) {
            throw new UnsupportedOperationException("Empty array can't be reduced.");
        }

        int reducedShape = inputShape[0];
        int index = 1; // Индекс, начиная со второго элемента
        // Indices 1 to length-1; for a one-dimensional shape such as {5} the range is empty and
        // the size is just 5.
        SteppedRange range = new ClosedIntRange(1, inputShape.length - 1, 1);
        int last = range.last;
        int step = range.step;
        boolean hasNext = step > 0 ? 1 <= last : 1 >= last;
        if (!hasNext) {
            index = last;
        }

        // Перемножение остальных размерностей
        while (hasNext) {
            int nextIndex;
            if (index == last) {
                if (!hasNext) {
                    ErrorLog.noSuchElement();
                    throw null;
                }
                hasNext = false;
                nextIndex = index;
            } else {
                nextIndex = index + step;
            }
            // For example, shape {2,3,4} gives 2, then 6, then 24. The product is plain int
            // arithmetic, so a result beyond Integer.MAX_VALUE wraps around.
            reducedShape *= inputShape[index];
            index = nextIndex;
        }


        size = reducedShape;
        buffer = new float[reducedShape];
    }
}
