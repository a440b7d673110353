/*
 * Creates a named status in linked writes. It inserts a placeholder message, inserts a status
 * whose parent is that message's id, writes the status id back into the message, and then posts an
 * ADD_ITEM event to the view model.
 */
package unnamed

class CreateStatusJob(
    private val statusName: String,
    private val viewModel: ResponderStatusViewModel,
) {

    suspend operator fun invoke() {
        val vm = viewModel
        val repository = vm.messagesRepository
        Logger2.d("StatusDetailsViewModel", "createNewStatus $statusName")
        val newStatus =
            MessageEntity(
                null,
                1,
                "",
                -1,
            )
        val dao = repository.dao
        val insertedMessageId =
            (dao.database.execute(false, true, MessageDaoQuery(dao, newStatus, 1)) as Number).toLong()
        Logger2.d("StatusDetailsViewModel", "insertedMessageId $insertedMessageId")

        // This inserts an Status with a parent refer to a message
        val insertedId = vm.statusesRepository.insertStatus(statusName, 1, insertedMessageId.toInt())
        LogFormat.logValue(insertedId, "insertedId ", "StatusDetailsViewModel")
        // The message and the status refer to each other, so the message can only learn its status
        // id after the status row exists.
        newStatus.statusId = insertedId
        repository.updateStatusMessage(newStatus)
        Logger2.d("StatusDetailsViewModel", "updateMessage $newStatus")

        delay(100)

        vm.statusEvents.post(StatusEvent(StatusEventType.ADD_ITEM, insertedId, null))

        Logger2.d("StatusDetailsViewModel", "createNewStatus $statusName id $insertedId")
    }
}
