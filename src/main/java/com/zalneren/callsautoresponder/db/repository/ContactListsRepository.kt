/*
 * Keeps contacts in lists identified by a status id and a list type, backed by ContactListDao and
 * ContactsHandler. Before an insert, the contact's id is resolved from its lookup key through
 * ContactsHandler, and then the row is written through the DAO. Removals, list reads, inserts and
 * existence checks run the DAO on Dispatchers.IO. The id and count queries run on the caller's
 * thread.
 */
package com.zalneren.callsautoresponder.db.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ContactsHandler
import unnamed.ContactListDao as ContactListsDao
import unnamed.ContactItem
import unnamed.ContactData as ContactListItem
import unnamed.Logger2 as Logger

class ContactListsRepository (private val contactListsDao: ContactListsDao,
                              private val contactsHandler: ContactsHandler
) {
    suspend fun removeContactsFromList (contactsToDeleteId: List<Int>) = withContext(Dispatchers.IO) { contactListsDao.removeContactsFromList(contactsToDeleteId) }

    /**
     * statusId is a Long here and in countContactsInList, but an Int in getContactsByList and
     * isContactExist.
     */
    fun getContactIds (statusId: Long, listType: Int) = contactListsDao.getContactIds (statusId, listType)

    suspend fun getContactsByList (statusId: Int, listType: Int): List<ContactListItem> {
        return withContext(Dispatchers.IO) { contactListsDao.getContactsByList(statusId, listType) }
    }

    fun countContactsInList (statusId: Long, listType: Int) = contactListsDao.countContactsInList (statusId, listType)

    suspend fun insertContactToList (item: ContactItem): Int {
        // Overwrites any caller-set contactId with the id looked up by the contact's lookup key. The
        // Long is narrowed to Int.
        item.contactId = contactsHandler.getContactIdByLookup(item.lookup).toInt()
        // This logs at error level on every insert, including successful ones.
        Logger.error(TAG, "insertContactToList $item")
        // The DAO's Long row id is narrowed to Int with toInt.
        return withContext(Dispatchers.IO) { contactListsDao.insertContact(item).toInt() }
    }

    suspend fun isContactExist (lookup: String, statusId: Int, listType: Int): Boolean {
        val result = withContext(Dispatchers.IO) { contactListsDao.isContactExist(lookup, statusId, listType) }
        // This logs at error level whatever the outcome, including when the contact is found.
        Logger.error(TAG, "isContactExist $result for lookup $lookup statusId $statusId listType $listType")

        return result
    }

    companion object {
        private const val TAG = "ContactListsRepository"
    }

}
