package unnamed

/** One change of the block list shown by BlockList: the item (null on removal), its id and the kind. */
class BlockListEvent(
    @JvmField val item: BlockListData?,
    @JvmField val id: Int,
    @JvmField val type: ItemUpdateType
)
