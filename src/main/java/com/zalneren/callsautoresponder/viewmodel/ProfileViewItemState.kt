/*
 * Names the states a profile view item can report; only saved exists.
 */
package com.zalneren.callsautoresponder.viewmodel

enum class ProfileViewItemState {
    ITEM_SAVED
}
