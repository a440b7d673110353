package unnamed

import android.app.Application
import android.graphics.Bitmap

/**
 * The reply service's way into the engine's filters: StatusHandlerUtils picks the response and
 * writes the sent-report row.
 */
object ReplyRepository {

    // The engine's instance: its monitor also guards profile switches.
    private val statusHandlerUtils: StatusHandlerUtils
        get() = ProfileState.statusActions

    @JvmStatic
    fun getMessageResponse(
        context: Application,
        messageType: Int,
        phoneNumberTypeId: Int,
        phoneNumber: String?,
        contactNameOrPhoneNumber: String?,
        messText: String?,
        isGroup: Boolean,
        groupName: String?,
        iconBmp: Bitmap?,
        nowTime: Long,
        subscriptionId: Int
    ): ReplyMessage? = statusHandlerUtils.getMessageResponse(
        context, messageType, phoneNumberTypeId, phoneNumber, contactNameOrPhoneNumber, messText,
        isGroup, groupName, iconBmp, nowTime, subscriptionId
    )

    @JvmStatic
    fun insertResponseDataToSentReport(replyMessage: ReplyMessage) {
        StatusHandlerUtils.insertResponseDataToSentReport(replyMessage)
    }
}
