/*
 * Picks a view model by the selector i and runs its handle call with the number on the IO
 * dispatcher, suspending until that call finishes.
 */
package unnamed

import com.zalneren.callsautoresponder.screen.About
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AboutSuspendLambda(val screen: About, val number: String, val i: Int) {
    suspend operator fun invoke() {
        // Only 0 selects the about view model; every other value of i, negative ones included,
        // goes to the bug-report view model.
        when (i) {
            0 -> {
                val viewModel = screen.aboutViewModel.value
                withContext(Dispatchers.IO) { viewModel.handle(number) }
            }
            else -> {
                val viewModel = screen.bugReportViewModel.value
                withContext(Dispatchers.IO) { viewModel.handle(number) }
            }
        }
    }
}
