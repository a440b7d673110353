/*
 * Outcomes DbBackupViewModel posts to storeState after a backup upload.
 */
package com.zalneren.callsautoresponder.viewmodel

enum class BackupStoreItemState {
    BACKUP_STORED,

    ERROR,

    AUTH_IO_ERROR
}
