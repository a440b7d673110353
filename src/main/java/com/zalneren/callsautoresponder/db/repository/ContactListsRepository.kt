package com.zalneren.callsautoresponder.db.repository

import j6.ContactsHandler
import k6.ContactListsDao
import l6.ContactItem
import l6.ContactListItem
import w6.Logger

class ContactListsRepository (private val contactListsDao: ContactListsDao,
                              private val contactsHandler: ContactsHandler
) {
    suspend fun removeContactsFromList (contactsToDeleteId: List<Int>) = contactListsDao.removeContactsFromList(contactsToDeleteId)

    /**
     * Takes statusId as Long here but as Int in getContactsByList.
     */
    fun getContactIds (statusId: Long, listType: Int) = contactListsDao.getContactIds (statusId, listType)

    suspend fun getContactsByList (statusId: Int, listType: Int): List<ContactListItem> {
        return contactListsDao.getContactsByList(statusId, listType)
    }

    fun countContactsInList (statusId: Long, listType: Int) = contactListsDao.countContactsInList (statusId, listType)

    suspend fun insertContactToList (item: ContactItem): Int {
        // Overwrites any caller-set contactListId with the id looked up by number. The Long is
        // narrowed to Int.
        item.contactListId = contactsHandler.getContactId(item.number).toInt()
        // Every insert is logged at error level.
        Logger.error(TAG, "insertContactToList $item")
        return contactListsDao.insertContact(item).toInt()
    }

    suspend fun isContactExist (lookup: String, statusId: Int, listType: Int): Boolean {
        val result = contactListsDao.isContactExist(lookup, statusId, listType)
        Logger.error(TAG, "isContactExist $result for lookup $lookup statusId $statusId listType $listType")

        return result
    }

    companion object {
        private const val TAG = "ContactListsRepository"
    }

}
