package com.zalneren.callsautoresponder.db.repository

import k6.MessageDao
import l6.Message

class MessageRepository(private val messageDao: MessageDao) {

    /**
     * Not suspend. Returns null when statusId has no message.
     */
    fun getMessage (statusId: Int): Message? {
        return messageDao.getMessage(statusId)
    }

    /**
     * Row id narrowed from Long to Int.
     */
    suspend fun insertMessage (message: Message): Int {
        return messageDao.insertMessage(message).toInt()
    }

    suspend fun deleteMessage (message: Message) {
        messageDao.deleteMessage(message)
    }
}
