/*
 * Menu category identifiers, declared in order from ID_FIRST to ID_LAST.
 */
package com.zalneren.callsautoresponder.data

enum class MenuCategoryType {
    ID_FIRST,
    ID_SHOW_AD,
    ID_ADD_FEATURE,
    ID_SUPPORT,
    ID_LINKS,
    ID_LAST,
}
