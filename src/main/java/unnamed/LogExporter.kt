/*
 * Exports the app's sending logs as CSV text into a document chosen by URI. Each of the two
 * suspend export functions opens the URI for truncating writes and builds a localized header. It
 * then loads records from the repository and appends and writes them one row at a time. Along the
 * way it publishes START, PROGRESS percentages, then FINISH or ERROR through progressState, which
 * exportResult mirrors as LiveData. Companion functions build header and row text into a
 * caller-owned StringBuilder with one shared SimpleDateFormat. FACTORY builds the view model from
 * the application's repository.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.asLiveData
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.callsautoresponder.db.repository.SendingMessagesRepository as AppContainer
import com.zalneren.smsautoreplytextmessagepro.R
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.Logger2 as Logger
import unnamed.ProgressState as ExportStatus
import unnamed.ReportItem as GeneralLogRecord

// The names the CSV rows read, over the run summary and the sent row.
private val GeneralLogRecord.status get() = profileName
/**
 * appendRow passes startDate and endDate to the Date constructor before formatting them.
 */
private val GeneralLogRecord.startDate get() = startSendingTime
private val GeneralLogRecord.endDate get() = endSendingTime
private val GeneralLogRecord.smsSent get() = sentCount
private val GeneralLogRecord.whatsappSent get() = whatsCount
private val GeneralLogRecord.whatsappBusinessSent get() = whatsBusinessCount
private val GeneralLogRecord.facebookSent get() = facebookCount
private val GeneralLogRecord.googleVoiceSent get() = googleVoiceCount
private val GeneralLogRecord.hangoutsSent get() = hangoutsCount
private val GeneralLogRecord.instagramSent get() = instagramCount
private val GeneralLogRecord.telegramSent get() = telegramCount
private val GeneralLogRecord.linkedinSent get() = linkedinCount
private val GeneralLogRecord.viberSent get() = viberCount
private val GeneralLogRecord.skypeSent get() = skypeCount
private val GeneralLogRecord.lineSent get() = lineCount
private val GeneralLogRecord.kakaoTalkSent get() = kakaoTalkCount
private val GeneralLogRecord.signalSent get() = signalCount
private val GeneralLogRecord.discordSent get() = discordCount
private val GeneralLogRecord.msTeamsSent get() = msTeamsCount
private val DetailsLogRecord.date get() = sendingTime
private val DetailsLogRecord.phone get() = phoneNumber
private val DetailsLogRecord.contactName get() = displayName

class LogExporter(
    @JvmField val application: CallsAutoresponderApplication,
    val repository: AppContainer
) : AndroidViewModel(application) {
    /**
     * Starts at NONE, and each export step assigns a fresh ExportState. A StateFlow keeps only the
     * latest value, so a slow collector may skip intermediate percentages.
     */
    val progressState = MutableStateFlow(ExportState(ExportStatus.NONE))

    /** progressState for the screens' observers. */
    @JvmField
    val exportResult = progressState.asLiveData()

    /**
     * Exports the details log messages to the given file.
     *
     * @param filePath is the URI of the output file.
     */
    suspend fun exportDetailsLog(
        filePath: String,
        profileId: Int,
        runId: Int
    ) {
        // Declared outside try so finally can close whatever was opened, even when opening or
        // writing throws.
        var outputStream: FileOutputStream? = null
        var parcelFile: ParcelFileDescriptor? = null
        try {
            val sb = StringBuilder()

            progressState.value = ExportState(ExportStatus.START)

            // Opened in "wt" mode, so the chosen document receives only this export.
            parcelFile = application.contentResolver.openFileDescriptor(Uri.parse(filePath), "wt")
            // If openFileDescriptor returns null, the FileOutputStream constructor receives a null
            // descriptor and throws, and the catch turns that into an ERROR state.
            outputStream = FileOutputStream(parcelFile?.fileDescriptor)

            appendDetailsHeader(application, sb)
            // Reports 1% once the header is in sb, then pauses 200 ms before loading rows.
            progressState.value = ExportState(ExportStatus.PROGRESS, 1)
            delay(200)
            // The header stays in sb until the first row is written together with it, so an empty
            // result leaves the file with no text at all.
            val sendingMessagesArr = repository.loadItems(profileId, runId)

            Logger.debug(TAG, "exportDetailsLog to $filePath sendingMessagesArr ${sendingMessagesArr.size}")

            var index = 0
            sendingMessagesArr.forEach {
                index++
                Logger.debug(TAG, "export next $it")
                appendDetailsRow(getApplication<Application>(), it, sb)
                // Writing and clearing sb after every row keeps only one row buffered. toByteArray
                // encodes the text as UTF-8.
                outputStream.write(sb.toString().toByteArray())
                sb.delete(0, sb.length)
                // Integer percentage of rows done: 3 of 8 rows gives 300 / 8 = 37, and the last
                // row always gives 100. The loop never runs on an empty list, so the size is never
                // zero here.
                val progressVal = (index * 100) / sendingMessagesArr.size

                progressState.value = ExportState(ExportStatus.PROGRESS, progressVal)
            }
            Logger.info(TAG, "exportDetailsSentLogs finished")
            progressState.value = ExportState(ExportStatus.FINISH)
        } catch (ex: Exception) {
            Logger.error(TAG, "exportDetailsLog write log exception=${ex.message}")
            progressState.value = ExportState(ExportStatus.ERROR, null, ex.message)
        } finally {
            // Runs after success, error and cancellation alike, and either reference may still be
            // null here.
            closeStreams(outputStream, parcelFile)
            Logger.debug(TAG, "stop export")
        }
    }

    /**
     * Combines the result list of General log messages and starts export operation
     *
     * @param filePath where to save report.
     */
    suspend fun exportGeneralLog(filePath: String) {
        Logger.debug(TAG, "exportGeneralLogProcess fileName:$filePath")

        var outputStream: FileOutputStream? = null
        var parcelFile: ParcelFileDescriptor? = null
        try {
            val sb = StringBuilder()

            progressState.value = ExportState(ExportStatus.START)

            parcelFile = application.contentResolver.openFileDescriptor(Uri.parse(filePath), "wt")
            outputStream = FileOutputStream(parcelFile?.fileDescriptor)

            appendGeneralHeader(application, sb)
            progressState.value = ExportState(ExportStatus.PROGRESS, 1)
            delay(200)
            // Takes every run summary the repository returns, whereas the details export narrows
            // by profile and run.
            val sendingMessagesArr = repository.getSendingMessages()

            Logger.debug(TAG, "exportGeneralLogs to $filePath sendingMessagesArr ${sendingMessagesArr.size}")

            var index = 0
            sendingMessagesArr.forEach {
                index++
                Logger.debug(TAG, "export next $it")
                // appendRow takes no context because it writes only raw values and formatted
                // times, no localized strings.
                appendRow(it, sb)
                outputStream.write(sb.toString().toByteArray())
                sb.delete(0, sb.length)
                val progressVal = (index * 100) / sendingMessagesArr.size

                progressState.value = ExportState(ExportStatus.PROGRESS, progressVal)
            }
            Logger.info(TAG, "exportSentLogs finished")
            progressState.value = ExportState(ExportStatus.FINISH)
        } catch (ex: Exception) {
            Logger.error(TAG, "exportSentLogs write log exception=${ex.message}")
            progressState.value = ExportState(ExportStatus.ERROR, null, ex.message)
        } finally {
            closeStreams(outputStream, parcelFile)
            Logger.debug(TAG, "stop export")
        }
    }

    private fun closeStreams(
        outputStream: FileOutputStream?,
        parcelFile: ParcelFileDescriptor?
    ) {
        // runCatching discards any close failure. If outputStream.close throws, parcelFile.close
        // is skipped.
        runCatching {
            outputStream?.close()
            parcelFile?.close()
        }
    }

    companion object {
        private const val TAG: String = "ExportLogViewModel"

        /**
         * Shared by both row formatters. The pattern is hour:minute, day, abbreviated month and
         * two-digit year, using the default locale and time zone taken when the companion is
         * initialized.
         */
        val dateFormat = SimpleDateFormat("HH:mm dd MMM yy")

        /**
         * Writes 19 localized titles, each followed by a comma, so the line ends with a trailing
         * comma. This matches the trailing comma appendRow writes after its 19 values.
         */
        fun appendGeneralHeader(
            application: CallsAutoresponderApplication,
            sb: StringBuilder
        ) {
            // apply makes getString resolve against the application's Resources for the current
            // configuration.
            application.resources.apply {
                sb.append(getString(R.string.title_details_log_status))
                sb.append(",")
                sb.append(getString(R.string.title_start_date))
                sb.append(",")
                sb.append(getString(R.string.title_end_date))
                sb.append(",")
                sb.append(getString(R.string.title_sms_sent))
                sb.append(",")
                sb.append(getString(R.string.title_whatsapp_sent))
                sb.append(",")
                sb.append(getString(R.string.title_whatsapp_business_sent))
                sb.append(",")
                sb.append(getString(R.string.title_facebook_sent))
                sb.append(",")
                sb.append(getString(R.string.title_google_voice_sent))
                sb.append(",")
                sb.append(getString(R.string.title_hangouts_sent))
                sb.append(",")
                sb.append(getString(R.string.title_instagram_sent))
                sb.append(",")
                sb.append(getString(R.string.title_telegram_sent))
                sb.append(",")
                sb.append(getString(R.string.title_linkedin_sent))
                sb.append(",")
                sb.append(getString(R.string.title_viber_sent))
                sb.append(",")
                sb.append(getString(R.string.title_skype_sent))
                sb.append(",")
                sb.append(getString(R.string.title_line_sent))
                sb.append(",")
                sb.append(getString(R.string.title_kakao_talk_sent))
                sb.append(",")
                sb.append(getString(R.string.title_signal_sent))
                sb.append(",")
                sb.append(getString(R.string.title_discord_sent))
                sb.append(",")
                sb.append(getString(R.string.title_ms_teams_sent))
                sb.append(",")
            }
            sb.append(System.lineSeparator())
        }

        /**
         * Five titles with commas only between them, matching the five fields appendDetailsRow
         * writes in the same order.
         */
        fun appendDetailsHeader(
            application: CallsAutoresponderApplication,
            sb: StringBuilder
        ) {
            application.resources.apply {
                sb.append(getString(R.string.title_date))
                sb.append(",")
                sb.append(getString(R.string.title_contact))
                sb.append(",")
                sb.append(getString(R.string.title_phone))
                sb.append(",")
                sb.append(getString(R.string.title_send_type))
                sb.append(",")
                sb.append(getString(R.string.title_status))
            }
            sb.append(System.lineSeparator())
        }

        /**
         * Field order must stay aligned with appendGeneralHeader, because a reordering here shifts
         * every count under the wrong title. status here reads profileName through the extension
         * above.
         */
        fun appendRow(
            x: GeneralLogRecord,
            sb: StringBuilder
        ) {
            sb.append(x.status)
            sb.append(",")
            // Both start and end times go through the shared dateFormat, so they share its pattern
            // and time zone.
            val date = Date(x.startDate)
            sb.append(dateFormat.format(date))
            sb.append(",")
            sb.append(dateFormat.format(Date(x.endDate)))
            sb.append(",")
            sb.append(x.smsSent)
            sb.append(",")
            sb.append(x.whatsappSent)
            sb.append(",")
            sb.append(x.whatsappBusinessSent)
            sb.append(",")
            sb.append(x.facebookSent)
            sb.append(",")
            sb.append(x.googleVoiceSent)
            sb.append(",")
            sb.append(x.hangoutsSent)
            sb.append(",")
            sb.append(x.instagramSent)
            sb.append(",")
            sb.append(x.telegramSent)
            sb.append(",")
            sb.append(x.linkedinSent)
            sb.append(",")
            sb.append(x.viberSent)
            sb.append(",")
            sb.append(x.skypeSent)
            sb.append(",")
            sb.append(x.lineSent)
            sb.append(",")
            sb.append(x.kakaoTalkSent)
            sb.append(",")
            sb.append(x.signalSent)
            sb.append(",")
            sb.append(x.discordSent)
            sb.append(",")
            sb.append(x.msTeamsSent)
            sb.append(",")
            sb.append(System.lineSeparator())
        }

        /** Factory of the screens' LogExporter (ResultSupplier 25/27). */
        @JvmField
        val FACTORY: ViewModelProvider.Factory = viewModelFactory {
            // The Application from APPLICATION_KEY is cast directly, so running under any other
            // Application class throws ClassCastException.
            initializer {
                val application = this[APPLICATION_KEY] as CallsAutoresponderApplication
                LogExporter(application, application.sendingMessagesRepository)
            }
        }

        /**
         * Builds one details line: date, contact name, phone, localized send type and localized
         * status, ending with a line separator.
         */
        fun appendDetailsRow(
            applicationContext: Context,
            x: DetailsLogRecord,
            sb: StringBuilder
        ) {
            val date = x.date
            val number = x.phone
            val status = x.status
            var name = x.contactName
            // Only an empty or null stored name triggers a contact lookup by phone number. If the
            // lookup returns null, the original value is kept and the name column stays blank.
            if (TextUtils.isEmpty(name)) {
                name =
                    ContactsHandler.lookupCache.getContactDisplayName(applicationContext, number) ?: name
            }
            val sendType = x.sendType

            sb.append(dateFormat.format(date))
            sb.append(",")
            // When the name is still empty, nothing is written, and the two commas leave an empty
            // column.
            if (!TextUtils.isEmpty(name)) {
                // A name holding a comma, quote or line break is quoted, so it stays one column.
                val field = name.toString()
                // Example: A, B is written as "A, B", and a"b becomes "a""b", with each inner
                // quote doubled inside the surrounding quotes.
                sb.append(if (field.any { it in ",\"\r\n" }) "\"" + field.replace("\"", "\"\"") + "\"" else field)
            }
            sb.append(",")
            // The number is appended as is, with no quoting.
            sb.append(number)
            sb.append(",")
            // getSendTypeText yields a string resource id for the send type, which is resolved
            // through the context on the next line.
            val messengerNameId =
                MiscUtils.getSendTypeText(sendType)
            sb.append(applicationContext.getString(messengerNameId))
            sb.append(",")
            val statusStringId =
                when (status) {
                    1 -> R.string.sent_inserted
                    2 -> R.string.sent_ok
                    3 -> R.string.sent_err
                    4 -> R.string.sent_canceled
                    5 -> R.string.sent_process
                    else -> R.string.sent_ok
                }
            val statusString = applicationContext.resources.getString(statusStringId)
            sb.append(statusString)
            sb.append(System.lineSeparator())
        }
    }
}
