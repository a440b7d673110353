/*
 * Outcomes DbBackupViewModel posts to searchState for backup searches and restores.
 */
package com.zalneren.callsautoresponder.viewmodel

enum class BackupRestoreItemState {
    BACKUP_FOUND,

    BACKUP_RESTORED,

    ERROR,

    AUTH_IO_ERROR,

    RESTORE_ERROR
}
