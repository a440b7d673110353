package unnamed

/** One step of a CSV export: the state, the percent written while in PROGRESS, the error message. */
class ExportState(
    @JvmField val status: ProgressState,
    @JvmField val progress: Int? = null,
    @JvmField val message: String? = null
)
