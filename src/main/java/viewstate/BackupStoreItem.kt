package viewstate

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.zalneren.callsautoresponder.viewmodel.BackupStoreItemState

/** What a backup upload posted: the state and the auth error to recover from. */
class BackupStoreItem(
    @JvmField val status: BackupStoreItemState,
    @JvmField val exception: UserRecoverableAuthIOException?
)
