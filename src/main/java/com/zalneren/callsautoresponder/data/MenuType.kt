/*
 * Two menu kinds: a regular menu and a billing menu.
 */
package com.zalneren.callsautoresponder.data

enum class MenuType {
    TYPE_MENU,
    TYPE_BILLING_MENU,
}
