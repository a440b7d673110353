/*
 * Keeps a status's personalized contact list in step between the database and the screen. Each
 * public method starts a coroutine on viewModelScope, calls the repositories, and then reports
 * each change as one ItemUpdate event through a single LiveData. Observers get ADD_ITEM,
 * UPDATE_ITEM, REMOVE_ITEM, FINISH_DELETE and FAILED_ADD_FROM_STATUS events, sent in order and
 * with 150 ms between list entries. Every new entry goes through insertContactDataToList, which
 * writes the message row before the contact row that points to it.
 */
package com.zalneren.callsautoresponder.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.repository.ContactListsRepository
import com.zalneren.callsautoresponder.db.repository.MessageRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ContactItem as ContactListRecord
import unnamed.ContactData as ContactWithMessage
import unnamed.ContactsHandler
import unnamed.ItemChangeEvent as ItemUpdate
import unnamed.ItemUpdateType as ItemState
import unnamed.MessageEntity as MessageRecord
import unnamed.Logger2 as Logger

class PersonalizedListViewModel(
    private val contactListsRepository: ContactListsRepository,
    private val messageRepository: MessageRepository
) : ViewModel() {
    companion object {
        /**
         * The factory takes both repositories from the application object, so it must be a
         * CallsAutoresponderApplication or the cast fails.
         */
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val application = this[APPLICATION_KEY] as CallsAutoresponderApplication
                PersonalizedListViewModel(
                    contactListsRepository = application.contactListsRepository,
                    messageRepository = application.messageRepository
                )
            }
        }
    }

    /** Emits the list item changes (add, update, remove, finish delete) to observers. */
    private var items = MutableLiveData<ItemUpdate>()

    /**
     * Loads the stored list of the given status and list type, and emits ADD_ITEM for each record.
     * The position is the record's database id, not a list index, so a contact with id 7 goes out
     * with position 7, and one without an id goes out with position 0.
     */
    fun initialization(statusId: Int?, listType: Int?) {
        Logger.log("PersonalizedListViewModel", "initialization statusId $statusId listType $listType")
        viewModelScope.launch {
            // A null argument ends the coroutine quietly after the log line, and no event is
            // emitted.
            if (statusId == null || listType == null) return@launch
            val personalizedListDataArr = contactListsRepository.getContactsByList(statusId, listType)
            Logger.log("PersonalizedListViewModel", "personalizedListDataArr $personalizedListDataArr")
            for (i in personalizedListDataArr) {
                items.value = ItemUpdate(
                    data = i,
                    position = i.contact.id?.toInt() ?: 0,
                    itemState = ItemState.ADD_ITEM
                )
                // This pause spaces out the events, so observers get one list entry every 150 ms.
                delay(150)
            }
        }
    }

    /**
     * Adds one personalized entry per lookup key. contactsDisplNames is read by the same index, so
     * it must be at least as long as contactLookups.
     */
    fun addPersonalizedMessage(
        newStatusId: Int,
        contactLookups: Array<String>,
        contactsDisplNames: Array<String>,
        personalizedMessage: String
    ) {
        Logger.log("PersonalizedListViewModel", "addPersonalizedMessage statusId $newStatusId personalizedMessage $personalizedMessage contactLookups ${contactsDisplNames.size}")
        viewModelScope.launch {
            for (i in contactLookups.indices) {
                insertContactDataToList(
                    nextLookup = contactLookups[i],
                    statusId = newStatusId,
                    displName = contactsDisplNames[i],
                    personalizedMessage = personalizedMessage
                )
                delay(150)
            }
        }
    }

    /**
     * Same as the overload above, but the contacts come from a contact group, found through the
     * cached ContactsHandler with the given context.
     */
    fun addPersonalizedMessage(
        context: Context,
        newStatusId: Int,
        groupId: Long,
        personalizedMessage: String
    ) {
        Logger.log("PersonalizedListViewModel", "addPersonalizedMessage statusId $newStatusId groupId $groupId personalizedMessage $personalizedMessage")
        viewModelScope.launch {
            val contacts = ContactsHandler.lookupCache.getContactsHandler(context).getContactsOfGroup(groupId)
            for (contactItem in contacts) {
                // Each group contact gives its lookup key and display name.
                insertContactDataToList(
                    nextLookup = (contactItem as ContactWithMessage).lookup,
                    statusId = newStatusId,
                    displName = contactItem.name,
                    personalizedMessage = personalizedMessage
                )
                delay(150)
            }
        }
    }

    /**
     * Overwrites the stored message under the record's existing messageId and puts the new message
     * object into data in place. UPDATE_ITEM is emitted only when the record has an id; the
     * database write happens either way.
     */
    fun editPersonalizedMessage(data: ContactWithMessage, message: String) {
        Logger.log("PersonalizedListViewModel", "editPersonalizedMessage data $data message $message")
        viewModelScope.launch {
            val updatedMessage = MessageRecord(data.contact.messageId, 2, message, data.contact.statusId)
            messageRepository.updateMessage(updatedMessage)
            data.message = updatedMessage
            data.contact.id?.let { id ->
                items.value = ItemUpdate(
                    data = data,
                    position = id,
                    itemState = ItemState.UPDATE_ITEM
                )
            }
        }
    }

    /**
     * Removes all given records in one repository call, then emits REMOVE_ITEM for each one that
     * has an id. FINISH_DELETE is always sent last, even for an empty list.
     */
    fun deleteItemsById(markForDeleteData: ArrayList<ContactWithMessage>) {
        Logger.log("PersonalizedListViewModel", "deleteItemsById markForDeleteData ${markForDeleteData.size}")
        viewModelScope.launch {
            val idsArray = extractIds(markForDeleteData)
            contactListsRepository.removeContactsFromList(idsArray)
            for (itemData in markForDeleteData) {
                // If an item has no id, the continue inside the argument skips both its event and
                // its delay.
                items.value = ItemUpdate(
                    data = itemData,
                    position = itemData.contact.id?.toInt() ?: continue,
                    itemState = ItemState.REMOVE_ITEM
                )
                delay(150)
            }
            // signal that all removals have been emitted
            items.value = ItemUpdate(
                data = null,
                position = 0,
                itemState = ItemState.FINISH_DELETE
            )
        }
    }

    /**
     * Adds one contact to the personalized list of statusId and announces it as ADD_ITEM at its
     * new database id.
     */
    private suspend fun insertContactDataToList(
        nextLookup: String, statusId: Int, displName: String, personalizedMessage: String
    ) {
        Logger.log("PersonalizedListViewModel", "insertContactDataToList nextLookup $nextLookup statusId $statusId " +
                "displName $displName personalizedMessage $personalizedMessage")
        // An entry with the same lookup and status already exists, so nothing is written and no
        // event is sent.
        if (contactListsRepository.isContactExist(nextLookup, statusId, 2)) {
            return
        }
        val message = MessageRecord(null, 1, personalizedMessage, statusId)
        // The message is inserted first because its returned id is stored in the contact record
        // built below.
        val messageId = messageRepository.insertMessage(message)
        Logger.log("PersonalizedListViewModel", "insertContactDataToList messageId $messageId")
        val itemData = ContactListRecord(null, statusId, 2, nextLookup, -1, displName, messageId)
        val newId = contactListsRepository.insertContactToList(itemData)
        Logger.log("PersonalizedListViewModel", "insertContactDataToList next_id $newId")
        // The id comes from the insert and is copied onto the record, so the emitted item can be
        // matched by position later.
        itemData.id = newId
        itemData.id?.let { id ->
            items.value = ItemUpdate(
                data = ContactWithMessage(itemData, message),
                position = id,
                itemState = ItemState.ADD_ITEM
            )
        }
    }

    /**
     * Gathers the ids of the records that have one; for example, ids 3, none and 9 give [3, 9], so
     * the result can be shorter than the input.
     */
    private fun extractIds(list: ArrayList<ContactWithMessage>): ArrayList<Int> {
        val ids = arrayListOf<Int>()
        for (element in list) {
            element.contact.id?.let { id ->
                ids.add(id.toInt())
            }
        }
        return ids
    }

    /**
     * Exposes the event stream as read-only LiveData, so only this class can emit.
     */
    fun getItems(): LiveData<ItemUpdate> = items

    /**
     * Copies the personalized list of another status into this one, each contact with a copy of its
     * message, skipping contacts it already holds; an empty source list is announced as
     * FAILED_ADD_FROM_STATUS.
     */
    fun copyPersonalizedList(fromStatusId: Int, toStatusId: Int) {
        Logger.log("PersonalizedListViewModel", "copyPersonalizedList fromStatusId $fromStatusId toStatusId $toStatusId")
        viewModelScope.launch {
            val list = contactListsRepository.getContactsByList(fromStatusId, 2)
            // Nothing to copy, so observers get a single FAILED_ADD_FROM_STATUS event and no
            // database writes happen.
            if (list.isEmpty()) {
                items.value = ItemUpdate(data = null, position = 0, itemState = ItemState.FAILED_ADD_FROM_STATUS)
                return@launch
            }
            for (contactData in list) {
                // A source entry without a message is copied with an empty message text. Contacts
                // already in the target status are skipped, so copying a status onto itself adds
                // nothing.
                insertContactDataToList(
                    nextLookup = contactData.contact.lookup,
                    statusId = toStatusId,
                    displName = contactData.contact.displayName,
                    personalizedMessage = contactData.message?.message ?: ""
                )
                delay(150)
            }
        }
    }
}
