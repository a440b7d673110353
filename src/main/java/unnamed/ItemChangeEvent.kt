package unnamed

/** One change of the personalized list: the contact row (null when deleting ends), its id and the kind. */
class ItemChangeEvent(data: ContactData?, @JvmField val position: Int, itemState: ItemUpdateType) {
    @JvmField
    val item: ContactData? = data

    @JvmField
    val type: ItemUpdateType = itemState
}
