/*
 * Five status values reported around finding and restoring a backup.
 */
package unnamed;

public enum BackupStatus {
    BACKUP_FOUND,
    BACKUP_RESTORED,
    ERROR,
    AUTH_IO_ERROR,
    RESTORE_ERROR
}
