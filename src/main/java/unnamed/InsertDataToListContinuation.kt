/*
 * Two suspend extension functions copy entries from the list for typeId into the list for groupId.
 * Each reads the source list and, if it is empty, emits a single FAILED_ADD_FROM_STATUS event and
 * stops. Otherwise it skips entries the target already holds, builds a copy bound to groupId,
 * gives it an id and emits an ADD_ITEM event for it. Block entries get their id from a count query
 * and are cached by phone, while contacts get their id from the insert call.
 */
package unnamed

// Copies every block entry of [typeId] into [groupId], skipping entries the group already holds.
internal suspend fun BlockListRepository.insertBlockDataToList(
    typeId: Int,
    groupId: Int
) {
    val list = blockListDao.getBlockList(typeId)
    // The failure event carries null data and position 0, and no ADD_ITEM events follow.
    if (list.isEmpty()) {
        events.emitEvent(
            BlockListEvent(
                null,
                0,
                BlockListEventType.FAILED_ADD_FROM_STATUS
            )
        )
        return
    }
    for (item in list) {
        Logger2.log("BlockListViewModel", "---- next data $item")
        // Entries already in the group are skipped silently, with no event for them.
        val isExist = blockListDao.isBlockListDataExist(groupId, item)
        if (!isExist) {
            val newItem = BlockData(
                null,
                groupId,
                item.phone,
                item.startRange,
                item.endRange
            )
            // The id is the count query's Long result narrowed to Int.
            val nextId = blockListDao.getBlockListCount(newItem).toInt()
            Logger2.log("BlockListViewModel", "insertBlockDataToList next_id $nextId")
            val finalItem = newItem.apply { recordId = nextId }
            // A null or empty phone skips only the cache, and the ADD_ITEM event is still emitted.
            finalItem.phone?.let { phone ->
                if (phone.isNotEmpty()) {
                    cacheByPhone(phone, finalItem)
                }
            }
            events.emitEvent(
                BlockListEvent(
                    finalItem,
                    nextId,
                    BlockListEventType.ADD_ITEM
                )
            )
        }
    }
}

// Copies every contact of [typeId] into [groupId], skipping contacts the group already holds.
internal suspend fun PersonalizedListViewModel.insertContactDataToList(
    typeId: Int,
    groupId: Int
) {
    val list = RoomCoroutineHelper.execute(
        contactRepository.dataSource.database as vy1,
        true,
        true,
        ContactQuery(contactRepository.dataSource, typeId, 2, 0)
    )
    if (list.isEmpty()) {
        val firstEvent = ContactEvent(
            null,
            0,
            BlockListEventType.FAILED_ADD_FROM_STATUS
        )
        events.emitEvent(firstEvent)
        return
    }
    for (contactData in list) {
        val contact = (contactData as ContactData).entry
        val isExist = contactRepository.isContactExist(contact.phone, groupId, 2)
        if (!isExist) {
            // apply returns the same object, so the source entry itself loses its id and takes
            // groupId.
            val newContact = contact.apply {
                id = null
                this.groupId = groupId
            }
            val insertId = contactRepository.insertContact(newContact)
            Logger2.log(
                "PersonalizedListViewModel",
                "insertContactDataToList next_id ${insertId.toInt()}"
            )
            val finalContact = newContact.apply { id = insertId.toInt() }
            // The event pairs the new entry with the source item's message.
            val eventData = ContactData(finalContact, contactData.message)
            events.emitEvent(
                ContactEvent(
                    eventData,
                    finalContact.id as Int,
                    BlockListEventType.ADD_ITEM
                )
            )
        }
    }
}
