package unnamed

/** One change of the report details list: the sent row (null on removal), its id and the kind. */
class ReportDetailState(
    @JvmField val reportItem: DetailsLogRecord?,
    @JvmField val itemId: Int,
    @JvmField val state: ItemUpdateType
)
