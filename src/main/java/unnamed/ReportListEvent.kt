package unnamed

/** One change of the reports list: the run (null on removal), its id and the kind. */
class ReportListEvent(
    @JvmField val item: ReportItem?,
    @JvmField val id: Int,
    @JvmField val state: ItemUpdateType
)
