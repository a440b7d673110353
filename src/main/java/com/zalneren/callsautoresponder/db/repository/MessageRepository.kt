package com.zalneren.callsautoresponder.db.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MessageDao
import unnamed.MessageEntity as Message

class MessageRepository(private val messageDao: MessageDao) {

    /**
     * Not suspend. Takes the message's own id (messages._id); returns null when there is no such message.
     */
    fun getMessage (statusId: Int): Message? {
        return messageDao.getMessage(statusId)
    }

    /**
     * Row id narrowed from Long to Int.
     */
    suspend fun insertMessage (message: Message): Int {
        return withContext(Dispatchers.IO) { messageDao.insertMessage(message).toInt() }
    }

    suspend fun updateMessage (message: Message) {
        withContext(Dispatchers.IO) { messageDao.updateMessage(message) }
    }
}
