/*
 * Pairs a Callable2 with a root Transform, flattening nesting so root never holds another
 * ChainedTransform.
 */
package unnamed;

public final class ChainedTransform implements Transform {
    public final Callable2 transform;
    public final Transform root;

    public ChainedTransform(Transform root, Callable2 transform) {
        // Throws NullPointerException on a null root before any field is set.
        root.getClass();
        this.transform = transform;
        this.root = root instanceof ChainedTransform ? ((ChainedTransform) root).root : root;
    }
}
