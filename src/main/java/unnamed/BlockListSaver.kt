/*
 * Delegates to BlockListHelper.save with the helper, key and type fixed at construction.
 */
package unnamed

class BlockListSaver(val repository: BlockListHelper, val key: String, val type: Int) {
    suspend operator fun invoke() {
        BlockListHelper.save(repository, key, type)
    }
}
