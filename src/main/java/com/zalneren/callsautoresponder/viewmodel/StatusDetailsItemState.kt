/*
 * Item change kinds reported to a status details list.
 */
package com.zalneren.callsautoresponder.viewmodel

enum class StatusDetailsItemState {
    ADD_ITEM, REMOVE_ITEM, HAS_ACTIVE, NOT_HAS_ACTIVE, ITEM_SAVED, HAS_DEFAULT, ITEM_SELECTED
}
