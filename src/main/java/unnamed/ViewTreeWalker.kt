package unnamed

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

/**
 * Yields the root first, then, for a ViewGroup, every view the iterator produces over its
 * children.
 */
internal suspend fun SequenceScope<View>.walkViewTree(root: View) {
    yield(root)
    if (root is ViewGroup) {
        yieldAll(ViewTreeIterator(ViewGroupChildren(root, 2)))
    }
}
