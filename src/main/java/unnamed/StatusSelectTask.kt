package unnamed

import com.zalneren.callsautoresponder.viewmodel.StatusDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import unnamed.Logger2 as AppLog

/**
 * The status picker's OK: selects the chosen status in the view model. The app's case 7 of the
 * merged MultiStateCoroutine, whose other cases are library code or have no caller.
 */
class StatusSelectTask(
    private val group: ItemGroup,
    private val viewModel: StatusDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppLog.debug("StatusDetailsViewModel", "")
        // No event is emitted for a status without an id.
        val id = group.header.id ?: return
        viewModel.selectStatus(id)
    }
}
