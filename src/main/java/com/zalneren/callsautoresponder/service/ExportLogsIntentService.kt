/*
 * Runs one log export per intent on the IntentService's worker thread. startExport sets the shared
 * running flag and queues the intent. onHandleIntent then picks the general or the per-run export,
 * forwards the exporter's progress to the static listener while the export runs, and finally
 * reports the end state. The running flag and the listener live in the companion object, so every
 * caller and every queued export shares them. A listener hears only the events sent after it is
 * set.
 */
package com.zalneren.callsautoresponder.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.LogExporter
import unnamed.Logger2
import unnamed.ProgressState

/**
 * Exports the sent list to a CSV file in the app's external files folder, on the service's thread,
 * through the reports' LogExporter: all runs, or the replies of one run (details). A single static
 * listener (the sent list on screen) hears the progress and the result.
 */
@Suppress("DEPRECATION")
class ExportLogsIntentService : IntentService("ExportLogsIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return
        val app = application as CallsAutoresponderApplication
        // A missing file name becomes an empty name, so the file points at the external files
        // folder itself.
        val file = File(getExternalFilesDir(null), intent.getStringExtra(EXTRA_FILE_NAME) ?: "")
        val exporter = LogExporter(app, app.sendingMessagesRepository)
        Logger2.log(TAG, "export to " + file)
        try {
            runBlocking {
                // runBlocking runs this collector on the same thread as the export, so progress is
                // forwarded only when the export suspends.
                val progress = launch {
                    exporter.progressState.collect { state ->
                        if (state.status == ProgressState.PROGRESS) progressListener?.onProgress(state.progress ?: 0)
                    }
                }
                val uri = Uri.fromFile(file).toString()
                if (intent.getBooleanExtra(EXTRA_IS_DETAIL, false)) {
                    // The profile id travels as a Long and is narrowed with toInt. Missing extras
                    // give -1 for both ids.
                    exporter.exportDetailsLog(uri, intent.getLongExtra(EXTRA_PROFILE_ID, -1).toInt(),
                        intent.getIntExtra(EXTRA_RUN_ID, -1))
                } else {
                    exporter.exportGeneralLog(uri)
                }
                // runBlocking waits for its child coroutines, so the block would not return while
                // this collector is still collecting.
                progress.cancel()
            }
        } finally {
            // Cleared in finally, so a failing export still resets isRunning before the exception
            // propagates.
            running = false
        }
        val state = exporter.progressState.value
        // The outcome is read from the exporter's last state. Any status other than FINISH is
        // reported as code 2, carrying the state's message.
        if (state.status == ProgressState.FINISH) {
            progressListener?.onFinish(1, file.path)
        } else {
            progressListener?.onFinish(2, state.message)
        }
    }

    companion object {
        private const val TAG = "ExportLogsIntentService"
        private const val EXTRA_FILE_NAME = "file_name"
        private const val EXTRA_IS_DETAIL = "is_detail"
        private const val EXTRA_PROFILE_ID = "profile_id"
        private const val EXTRA_RUN_ID = "run_id"

        @Volatile
        private var running = false

        @Volatile
        private var progressListener: ProgressListener? = null

        @JvmStatic
        fun startExport(context: Context, fileName: String, isDetail: Boolean, profileId: Long, runId: Int) {
            // Set before startService, so isRunning is already true while the intent waits in the
            // service's queue.
            running = true
            context.startService(Intent(context, ExportLogsIntentService::class.java)
                .putExtra(EXTRA_FILE_NAME, fileName)
                .putExtra(EXTRA_IS_DETAIL, isDetail)
                .putExtra(EXTRA_PROFILE_ID, profileId)
                .putExtra(EXTRA_RUN_ID, runId))
        }

        @JvmStatic
        fun isRunning(): Boolean = running

        @JvmStatic
        fun setProgressListener(listener: ProgressListener) {
            progressListener = listener
        }

        @JvmStatic
        fun removeProgressListener() {
            progressListener = null
        }
    }
}
