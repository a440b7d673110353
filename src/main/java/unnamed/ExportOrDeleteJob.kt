/*
 * Holds two unrelated suspend operations. One logs a detail-log export and forwards it to the
 * given exporter. The other deletes the selected contact-list entries in one SQL statement, then
 * announces each removal and a final finish event on the view model's event stream.
 */
package unnamed

class ExportOrDeleteJob {

    suspend fun exportDetailLogs(
        fileName: String,
        profileId: Int,
        runId: Int,
        logExporter: LogExporter
    ) {
        Logger2.d(
            "ExportLogViewModel",
            "exportDetailLogs fileName:$fileName profileId:$profileId runId:$runId"
        )
        logExporter.exportDetailsLog(fileName, profileId, runId)
    }

    suspend fun deleteEntries(
        viewModel: PersonalizedListViewModel,
        list: ArrayList<ContactData>
    ) {
        val deletedEntryIds = ArrayList<Int>()
        // Entries with a null id are skipped, so they are neither deleted nor announced below.
        for (e in list) {
            val id = e.item.id
            if (id != null) {
                deletedEntryIds.add(id.toInt())
            }
        }

        val contactListDao = viewModel.contactListsRepository.contactListDao
        // The number of placeholders must equal deletedEntryIds.size so that each id binds to
        // exactly one parameter.
        val sqlQuery = buildString {
            append("DELETE FROM contact_lists_2 WHERE _id in(")
            appendPlaceholders(deletedEntryIds.size, this)
            append(")")
        }
        contactListDao.database.execute(false, true, SqlListQuery(1, sqlQuery, deletedEntryIds))

        for (e in list) {
            val pid = e.item.id
            if (pid != null) {
                viewModel.listEvents.post(
                    ContactListEvent(
                        e,
                        pid.toInt(),
                        ContactListEventType.REMOVE_ITEM
                    )
                )
                // Removal events are spaced 150 ms apart, so announcing n entries takes about n ×
                // 150 ms before FINISH_DELETE is posted.
                delay(150)
            }
        }

        // Posted once after all removals, with no entry and id 0.
        viewModel.listEvents.post(ContactListEvent(null, 0, ContactListEventType.FINISH_DELETE))

    }

}
