package viewstate

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.util.DateTime
import com.zalneren.callsautoresponder.viewmodel.BackupRestoreItemState

/** What a backup search or restore posted: the state, the backup's time and size, the auth error to recover from. */
class BackupRestoreItem(
    @JvmField val status: BackupRestoreItemState,
    @JvmField val time: DateTime?,
    @JvmField val size: Long?,
    @JvmField val recoverableException: UserRecoverableAuthIOException?
)
