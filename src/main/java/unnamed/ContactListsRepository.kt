/*
 * Wraps contact-list writes and lookups. An insert first resolves the entry's contact id from its
 * lookup key, then returns the numeric result of the write. The existence check returns false for
 * a null lookup without querying the database.
 */
package unnamed

class ContactListsRepository(
    val contactListDao: ContactListDao,
    val contactDao: ContactsHandler
) {

    suspend fun insertContactToList(entry: ItemEntry): Int {
        entry.contactId = contactDao.findContactId(entry.lookup).toInt()
        Logger2.log("ContactListsRepository", "insertContactToList $entry")
        val result = contactListDao.database.execute(false, true, DispatchFunction(6, contactListDao, entry)) as Number
        return result.toInt()
    }

    suspend fun isContactExist(lookup: String?, profile: Int, listType: Int): Boolean {
        val result = lookup != null &&
            contactListDao.database.execute(true, false, ContactListQuery(lookup, profile, listType, 1)) as Boolean
        Logger2.log("ContactListsRepository", "isContactExist $result for lookup $lookup statusId $profile listType $listType")
        return result
    }
}
