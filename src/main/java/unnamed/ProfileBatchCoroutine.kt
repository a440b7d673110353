package unnamed

import kotlinx.coroutines.CoroutineScope

class ProfileBatchCoroutine(
    val idArray: Array<String>,
    val uuidArray: Array<String>,
    val saveMsg: PersonalizedListViewModel,
    val mode: Int,
    val text: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Handles the items one by one with a short pause after each
        idArray.indices.forEach {
            PersonalizedListViewModel.handleItem(saveMsg, idArray[it], mode, uuidArray[it], text)
            DelayHelper.delay(150L)
        }
    }
}
