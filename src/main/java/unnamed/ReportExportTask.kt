package unnamed

import com.zalneren.callsautoresponder.screen.ReportsDetailList
import com.zalneren.callsautoresponder.screen.ReportsList
import kotlinx.coroutines.CoroutineScope

/**
 * The report screens' export into the file the user created: kind 27 writes the details of one
 * run (ReportsDetailList), kind 28 all runs (ReportsList), both through the screen's LogExporter.
 */
class ReportExportTask(
    private val screen: Any,
    private val fileUri: String,
    @Suppress("unused") private val unused: Any?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 27) {
            val list = screen as ReportsDetailList
            (list.sharedViewModel.value as LogExporter).exportDetailsLog(fileUri, list.profileId, list.runId)
        } else {
            val list = screen as ReportsList
            (list.sharedViewModel.value as LogExporter).exportGeneralLog(fileUri)
        }
    }
}
