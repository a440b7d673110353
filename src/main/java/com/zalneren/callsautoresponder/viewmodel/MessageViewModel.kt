/*
 * Gives the UI a lookup of one message by id, passed straight to MessageRepository. The view model
 * is built through a factory that takes that repository from the application object.
 */
package com.zalneren.callsautoresponder.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY

import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.repository.MessageRepository

import unnamed.MessageEntity as MessageItem

class MessageViewModel(private val messageRepository: MessageRepository) : ViewModel() {

    /**
     * This is a plain synchronous call, not an observable stream: it returns whatever getMessage
     * yields, null included, on the caller's thread.
     */
    fun observeMessage(id: Int): MessageItem? {
        return messageRepository.getMessage(id)
    }

    companion object {
        @JvmField
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                (this[APPLICATION_KEY] as CallsAutoresponderApplication).run {
                    MessageViewModel(messageRepository)
                }
            }
        }
    }
}
