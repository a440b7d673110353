/*
 * Keeps an in-memory block list for one status in step with the repository, and reports each
 * change to observers as a BlockListUpdate posted through a LiveData. The factory reads the status
 * id from a bundle, and init loads that status's entries with contact names from
 * ContactsHandler.lookupCache. Each add, delete, refresh and copy runs in viewModelScope: it
 * writes to the repository, then edits blockList, then posts an update with the item, its record
 * id and an ItemState. Loops wait 150 ms between posts because postValue keeps only the latest
 * value until the main thread runs.
 */
package com.zalneren.callsautoresponder.viewmodel

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.repository.BlockListRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BlockListData as BlockListItem
import unnamed.BlockListEvent as BlockListUpdate
import unnamed.ContactsHandler
import unnamed.ItemUpdateType as ItemState
import unnamed.formatPhoneNumber
import unnamed.Logger2 as Logger

/**
 * Maps id onto recordId, so rows loaded from the repository and items created here share the one
 * key that removeItemById, replaceItem and collectIds match on.
 */
private var BlockListItem.id: Int?
    get() = recordId
    set(value) { recordId = value }

/**
 * Read-only view of phone. Range entries built in addRangeOfNumbers have a null phone, so this is
 * null for them, and that is how copyBlockList tells ranges from single numbers.
 */
private val BlockListItem.formattedNumber: String? get() = phone

private var BlockListItem.name: String?
    get() = contactName
    set(value) { contactName = value }

class BlockListViewModel(
    application: Application,
    private val repository: BlockListRepository,
    statusId: Int?
) :
    AndroidViewModel(application) {

    /**
     * Holds only the most recent update, so each post is a one-shot event for the observer rather
     * than a full list snapshot.
     */
    private val stateLiveData = MutableLiveData<BlockListUpdate?>()
    val state: LiveData<BlockListUpdate?> = stateLiveData

    /**
     * Kept in load and insertion order; it is public, so observers can read it alongside the
     * posted updates.
     */
    val blockList = ArrayList<BlockListItem>()

    companion object {
        private const val TAG = "BlockListViewModel"

        /**
         * A creator is used to inject the StatusId into the ViewModel
         */
        fun createFactory(
            application: CallsAutoresponderApplication,
            owner: SavedStateRegistryOwner,
            bundle: Bundle?
        ): AbstractSavedStateViewModelFactory {
            // The bundle is kept by the factory and read each time create builds a view model.
            return SavedStateFactory(owner, bundle, application)
        }

        private class SavedStateFactory
            (
            owner: SavedStateRegistryOwner
        ,
            private val bundle: Bundle?,
            private val application: CallsAutoresponderApplication
        ) : AbstractSavedStateViewModelFactory(owner, bundle) {
            // modelClass and key are not checked; every request gets a BlockListViewModel for the
            // bundle's status_id.
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                // A null bundle gives 0, and getInt also returns 0 for a missing key, so statusId
                // reaches the constructor as a number and init always queries the repository.
                @Suppress("UNCHECKED_CAST")
                val statusId = bundle?.getInt("status_id") ?: 0;
                val vm = BlockListViewModel(
                    application,
                    application.blockListRepository,
                    statusId
                )
                return vm as T
            }
        }
    }

    /**
     * Goes through the whole list and removes every entry with this id, not only the first.
     * Removing through the iterator keeps the loop valid while the list shrinks.
     */
    private fun removeItemById(id: Int) {
        val iterator = blockList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.id == id) {
                iterator.remove()
            }
        }
    }

    /* get integer contains id items from ArrayList<BlockListItem> */
    private fun collectIds(list: ArrayList<BlockListItem>): ArrayList<Int> {
        // Items whose id is null are skipped, so only entries that have a record id are passed to
        // the repository delete.
        val result = ArrayList<Int>()
        for (i in list.indices) {
            list[i].id?.let { result.add(it) }
        }
        return result
    }

    init {
        Logger.log(TAG, "initialization statusId=" + statusId)

        initialize(statusId)
    }

    /**
     * A null statusId loads nothing and posts nothing. Every loaded row is added to blockList, but
     * only rows with a non-null id post ADD_ITEM.
     */
    private fun initialize(statusId: Int?) {
        viewModelScope.launch {
            val blockListDataArr = statusId?.let { repository.getBlockList(it) }

            Logger.log(TAG, "initialization blockListDataArr size " + blockListDataArr?.size)

            if (blockListDataArr == null) return@launch

            for (currentItem in blockListDataArr) {
                if (!currentItem.formattedNumber.isNullOrEmpty()) {
                    fillContactName(currentItem.formattedNumber, currentItem)
                }

                blockList.add(currentItem)

                currentItem.id?.let {
                    stateLiveData.postValue(BlockListUpdate(currentItem, it, ItemState.ADD_ITEM))
                    delay(150)
                }
            }
        }
    }

    /* replace item by id */
    private fun replaceItem(item: BlockListItem) {
        // Writing at an existing index does not change the list's size, so this is allowed inside
        // forEachIndexed. An item whose id is not already in blockList is not added.
        blockList.forEachIndexed { index, blockListItem ->
            if (blockListItem.id == item.id) blockList[index] = item
        }
    }

    /**
     * When the lookup returns null, the item's existing name is left unchanged.
     */
    private fun fillContactName(numberFromDb: String?, item: BlockListItem) {
        val contactName = ContactsHandler.lookupCache.getContactDisplayName(getApplication(), numberFromDb)
        contactName?.let { item.name = it }

    }

    /**
     * Returns without posting anything if the number cannot be formatted, is empty, or is already
     * blocked. The duplicate check and the stored phone use the international form, so two
     * spellings that format the same way count as one. The contact lookup uses the unformatted
     * number.
     */
    private suspend fun saveBlockNumber(number: String?, statusId: Int) {
        val phoneNumber = formatPhoneNumber(
            number,
            PhoneNumberFormat.INTERNATIONAL
        )

        if (phoneNumber == null || number.isNullOrEmpty()) {
            return
        }

        if (repository.isBlockedNumber(
                statusId,
                phoneNumber
            )
        ) {
            return
        }

        val model = BlockListItem(null, statusId, phoneNumber, null, null)
        val lastId = repository.insertDataToBlockList(model)
        model.id = lastId

        fillContactName(number, model)
        blockList.add(model)
        stateLiveData.postValue(BlockListUpdate(model, lastId, ItemState.ADD_ITEM))
    }

    /**
     * Returns at once. The caller learns about a successful add only through an ADD_ITEM update,
     * and gets no update when the number is skipped.
     */
    fun addBlockNumber(statusId: Int, number: String?) {
        viewModelScope.launch {
            saveBlockNumber(number, statusId)
        }
    }

    /**
     * Null and empty arrays return before any coroutine starts.
     */
    fun addBlockNumberByLookups(statusId: Int, trimmedPhoneList: Array<String?>?) {
        if (trimmedPhoneList == null) return

        if (trimmedPhoneList.isEmpty()) {
            return
        }

        viewModelScope.launch {
            val lookup = ContactsHandler.lookupCache

            for (number in trimmedPhoneList) {

                // Each entry is normalized by the lookup cache first, and saveBlockNumber then
                // formats it again before the duplicate check.
                val formattedNumber = lookup.normalizePhoneNumber(number)

                saveBlockNumber(formattedNumber, statusId)
                delay(150)
            }
        }
    }

    /**
     * Only element 3 of each row is used. Rows where it is null or empty are skipped without a
     * delay.
     */
    fun addBlockNumberOfGroup(statusId: Int, selectedData: ArrayList<Array<String?>>?) {
        viewModelScope.launch {
            if (selectedData == null) return@launch

            for (phoneNumber in selectedData) {
                if (!TextUtils.isEmpty(phoneNumber[3])) {
                    saveBlockNumber(phoneNumber[3], statusId)
                    delay(150)
                }
            }
        }
    }

    /**
     * Both ends are formatted separately and stored as a range with a null phone. Either end may
     * be null if it cannot be formatted, and it is passed to the duplicate check and the insert as
     * it is.
     */
    fun addRangeOfNumbers(statusId: Int, startRange: String, endRange: String) {
        viewModelScope.launch {
            val phoneNumber = formatPhoneNumber(
                startRange,
                PhoneNumberFormat.INTERNATIONAL
            )
            val endRandgeRes =
                formatPhoneNumber(endRange, PhoneNumberFormat.INTERNATIONAL)

            if (repository.isBlockedEntry(
                    statusId,
                    phoneNumber,
                    endRandgeRes
                )
            ) {
                return@launch
            }
            // Range entries get no contact-name lookup, because they have no single number.
            val model = BlockListItem(null, statusId, null, phoneNumber, endRandgeRes)
            val lastId: Int = repository.insertDataToBlockList(model)
            model.id = lastId

            blockList.add(model)
            stateLiveData.postValue(BlockListUpdate(model, lastId, ItemState.ADD_ITEM))
        }
    }

    /**
     * All ids are deleted in one repository call before the in-memory list changes. After one
     * REMOVE_ITEM per id, FINISH_DELETE with id 0 marks the end, even when no ids were collected.
     */
    fun deleteItemsById(markForDeleteData: ArrayList<BlockListItem>) {
        viewModelScope.launch {
            val deleteDataCollectedIds: ArrayList<Int> = collectIds(markForDeleteData)
            repository.deleteBlockList(deleteDataCollectedIds)

            for (id in deleteDataCollectedIds) {
                removeItemById(id)
                stateLiveData.postValue(BlockListUpdate(null, id, ItemState.REMOVE_ITEM))
                delay(150)
            }
            stateLiveData.postValue(BlockListUpdate(null, 0, ItemState.FINISH_DELETE))
        }
    }

    /**
     * Only updates entries already in blockList and posts UPDATE_ITEM for them. Rows added to the
     * repository since loading are not inserted here.
     */
    fun refresh(statusId: Int?) {
        Logger.log(TAG, "refresh")
        viewModelScope.launch {
            val blockListDataArr = statusId?.let { repository.getBlockList(it) }

            if (blockListDataArr == null) {
                return@launch
            }

            for (currentItem in blockListDataArr) {
                if (currentItem == null) continue

                fillContactName(currentItem.formattedNumber, currentItem)
                replaceItem(currentItem)
                currentItem.id?.let {
                    stateLiveData.postValue(
                        BlockListUpdate(
                            currentItem,
                            it,
                            ItemState.UPDATE_ITEM
                        )
                    )
                    delay(150)
                }
            }
        }
    }

    /**
     * Copies the block list of another status into this one, skipping entries it already holds; an
     * empty source list is announced as FAILED_ADD_FROM_STATUS.
     */
    fun copyBlockList(fromStatusId: Int, toStatusId: Int) {
        Logger.log(TAG, "copyBlockList fromStatusId $fromStatusId toStatusId $toStatusId")
        viewModelScope.launch {
            val list = repository.getBlockList(fromStatusId)
            if (list.isEmpty()) {
                stateLiveData.postValue(BlockListUpdate(null, 0, ItemState.FAILED_ADD_FROM_STATUS))
                return@launch
            }
            for (item in list) {
                // An entry with no phone is checked as a range by start and end. Any other entry
                // is checked by its phone in the target status.
                val exists = if (item.formattedNumber.isNullOrEmpty())
                    repository.isBlockedEntry(toStatusId, item.startRange, item.endRange)
                else repository.isBlockedNumber(toStatusId, item.phone)
                if (exists) continue
                val model = BlockListItem(null, toStatusId, item.phone, item.startRange, item.endRange)
                // The copy gets its own record id from the insert, so the source entry is left as
                // it was.
                model.id = repository.insertDataToBlockList(model)
                if (!model.formattedNumber.isNullOrEmpty()) fillContactName(model.formattedNumber, model)
                blockList.add(model)
                // The update's id is the copy's new recordId, not the source entry's.
                stateLiveData.postValue(BlockListUpdate(model, model.recordId, ItemState.ADD_ITEM))
                delay(150)
            }
        }
    }
}
