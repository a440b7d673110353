/*
 * Listens for posted status-bar notifications and picks out incoming messages from a fixed set of
 * SMS and chat apps. For each one it builds a NotificationData record holding contact, phone
 * number, group and text. onNotificationPosted matches the posting package against the companion
 * lists in a fixed order, hands the notification to an app-specific parser, and each parser ends
 * by launching a coroutine lambda on the IO scope. replyAndShowNotificationSync takes the instance
 * mutex, asks ReplyRepository for a response and passes it to replyAndShowNotification. That
 * method answers through a reply action (compat lookup first, then the framework, wearable and
 * car-extender lookups) and then shows a summary notification. The localized reply words and self
 * names loaded by updateLanguage are shared state read by the reply-action and outgoing-message
 * checks.
 */
package com.zalneren.callsautoresponder.service

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.SpannableString
import android.text.TextUtils
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import com.zalneren.smsautoreplytextmessagepro.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import androidx.core.app.NotificationCompat as CompatActionHelper
import androidx.core.app.NotificationCompat.Action as CompatReplyAction
import androidx.core.app.NotificationCompat.Action.Builder as CompatActionBuilder
import androidx.core.app.NotificationCompat.CarExtender as CompatCarExtender
import androidx.core.app.NotificationManagerCompat as NotificationListenerHelper
import androidx.core.app.RemoteInput as CompatRemoteInput
import unnamed.FacebookNotificationLambda
import unnamed.GenericNotificationLambda
import unnamed.Logger2
import unnamed.NotificationData
import unnamed.NotificationDelayLambda
import unnamed.ParentActivityResolver
import unnamed.ReplyMessage
import unnamed.NotificationHandler
import unnamed.ReplyRepository
import unnamed.SenderInfo
import unnamed.WhatsAppNotificationLambda

class NotificationReceiver : NotificationListenerService() {

    /**
     * replyAndShowNotificationSync holds this across the repository lookup and the reply, so
     * responses for this receiver are produced one at a time even though each notification runs in
     * its own coroutine. A kotlinx Mutex is not reentrant, so code already running under it cannot
     * call replyAndShowNotificationSync again without waiting on itself.
     */
    private val mutex = Mutex()
    /**
     * Background scope for every launched parser coroutine. SupervisorJob keeps one failing child
     * from cancelling its siblings, and onDestroy cancels the whole scope so no pending work
     * outlives the service.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Substrings that mark an action title as a reply button, compared in lowercase. Starts as
     * just "reply" and is replaced by updateLanguage with the localized prompt list plus "reply".
     */
    private var replyStrings: Array<String> = arrayOf("reply")
    /**
     * Names that stand for the device owner. A contact name equal to one of them, ignoring case,
     * is treated as an outgoing message and skipped. updateLanguage replaces this array.
     */
    private var meContactNames: Array<String> = arrayOf("me", "you")
    /**
     * Language code last loaded into the two arrays above. onNotificationPosted compares the
     * current system language against it and reloads only when they differ.
     */
    private var deviceLanguage: String = ""
    /**
     * Set once in onCreate from the application context's package name.
     */
    private var appPackageName: String = ""

    /**
     * Finds the "android.isGroupConversation" extra by walking all keys and returns its value only
     * when that value is a Boolean. A missing key or a value of another type gives false.
     * receiveWhatsAppMessage uses this as a second group test when parsing found none.
     */
    @Synchronized
    private fun isGroupConversation(localBundle: Bundle): Boolean {
        for (localObject: Any? in localBundle.keySet()) {
            val key = localObject as String
            if ("android.isGroupConversation" == key) {
                val value = localBundle.get(key)
                if (value is Boolean) {
                    return value
                }
            }
        }
        return false
    }

    /**
     * Returns the text before the first colon of the last entry in textLines, cut after the first
     * '@' when that '@' sits past position 0. Example: "Alice @ Team: hi" gives "Alice @ Team" and
     * then " Team", with its leading space kept. Returns null when textLines is null or the last
     * line has no colon past index 0. An empty array makes the index -1 and throws, which the try
     * block in extractDataFromText turns into a null result.
     */
    private fun extractGroupName(textLines: Array<CharSequence>?): String? {
        synchronized(this) {
            if (textLines != null) {
                val textLine: CharSequence = textLines[textLines.size - 1]
                val delim = textLine.toString().indexOf(":")
                Logger2.debug("NotificationReceiver", "extract delim=$delim")
                if (delim > 0) {
                    var groupName = textLine.toString().substring(0, delim)
                    val groupDelim = groupName.indexOf("@")
                    Logger2.debug("NotificationReceiver", "extract groupDelim=$groupDelim")
                    if (groupDelim > 0) {
                        groupName = groupName.substring(groupDelim + 1)
                    }
                    return groupName
                }
            }
        }
        return null
    }

    /**
     * Builds NotificationData only when the notification has a sort key; the key itself is only
     * logged and checked for null. The contact comes from the title cut at its first colon, the
     * phone number from the tag via extractPhoneNumber, and the group flag from isGroupMessage.
     * Any exception is logged and yields null, which makes receiveWhatsAppMessage fall back to
     * extractDataFromText.
     */
    private fun extractDataFromSoftKey(
        notification: Notification,
        notificationBundle: Bundle,
        notificationTag: String?
    ): NotificationData? {
        synchronized(this) {
            try {
                val softKey: String? = notification.sortKey

                Logger2.info(
                    "NotificationReceiver",
                    "extractDataFromNotificationSoftKey softKey=$softKey notificationTag=$notificationTag"
                )
                if (softKey == null) {
                    return null
                }

                // getBundleString returns "" rather than null, so indexOf and substring here never
                // see a null title. Example: "Bob: Work" becomes "Bob", while ":Work" stays whole
                // because a colon at index 0 is ignored.
                var contactName: String = getBundleString("android.title", notificationBundle)
                val colonIndex: Int = contactName.indexOf(":")
                if (colonIndex > 0) {
                    contactName = contactName.substring(0, colonIndex)
                }
                val text: String? = getBundleString("android.text", notificationBundle)
                val isGroup: Boolean = isGroupMessage(notification, notificationTag, contactName)
                val phoneNumber: String? = extractPhoneNumber(notificationTag)

                Logger2.info(
                    "NotificationReceiver",
                    "Incoming NotificationData : phoneNumber=$phoneNumber contactName=$contactName text=$text"
                )
                // The group-name argument is always null on this path; only the group flag is set.
                return NotificationData(contactName, phoneNumber, null, text, isGroup)
            } catch (ex: Exception) {
                Logger2.error("NotificationReceiver", "extractDataFromNotificationSoftKey exception " + ex.message)
            }
        }
        return null
    }

    /**
     * Fallback parser used when the sort-key parser gives null. It reads many extras only for
     * logging. The returned record takes its contact from extractGroupName, or from the title when
     * that is empty. Its message comes from the last text line after its first colon, or from the
     * text with its "name:" prefix removed. The phone number is always null here, and an exception
     * gives null.
     */
    private fun extractDataFromText(
        notification: Notification,
        notificationBundle: Bundle
    ): NotificationData? {
        synchronized(this) {
            try {
                Logger2.info("NotificationReceiver", "extractDataFromText bundle=$notificationBundle")

                val title: String? = getBundleString("android.title", notificationBundle)
                var text: String = getBundleString("android.text", notificationBundle)
                val subsText: String? = getBundleString("android.subText", notificationBundle)
                val textLines: Array<CharSequence>? = notificationBundle.getCharSequenceArray("android.textLines")
                val infoText: String? = getBundleString("android.infoText", notificationBundle)
                val summary: String? = getBundleString("android.summaryText", notificationBundle)
                val conversationTitle: String? = getBundleString("android.conversationTitle", notificationBundle)
                val bigText: CharSequence? = notificationBundle.getCharSequence("android.bigText")
                val tickerText: CharSequence? = notification.tickerText
                val tickerStr = tickerText?.toString()

                Logger2.info(
                    "NotificationReceiver",
                    "title=$title text=$text subtext=$subsText textLines=$textLines " +
                            "infoText=$infoText summaryText=$summary conversationTitle=$conversationTitle " +
                            "bigText=$bigText tickerText=$tickerStr"
                )

                if (textLines != null) {
                    for (i in textLines.indices) {
                        Logger2.info("NotificationReceiver", "textLines[=" + i + "] =" + textLines[i])
                    }
                }
                // Example: a last text line "Alice @ Team: hi" makes the contact " Team". When the
                // last line has no usable colon, the empty result makes the title the contact
                // instead.
                var contactName: String? = extractGroupName(textLines)
                if (TextUtils.isEmpty(contactName)) {
                    contactName = title
                }
                var isGroup: Boolean = hasGroupDelimiter(tickerStr)
                val textLineContact = extractContactFromTextLines(textLines)
                // extractContactFromTextLines returns null only when textLines is null, so the
                // stripNamePrefix fallback applies only to notifications without a textLines
                // extra.
                val contactText = textLineContact ?: stripNamePrefix(text)
                synchronized(this) {
                    val colon: Int = text.indexOf(":")
                    if (colon > 0) {
                        text = text.substring(colon + 1)
                    }
                }
                Logger2.info(
                    "NotificationReceiver",
                    "Incoming NotificationData : phoneNumber=NULL isGroup=$isGroup contactName=$contactName text=$text"
                )
                return NotificationData(contactName, null, null, contactText, isGroup)
            } catch (ex: Exception) {
                Logger2.error("NotificationReceiver", "extractDataFromText exception " + ex.message)
            }
        }
        return null
    }

    @Synchronized
    private fun hasGroupDelimiter(text: String?): Boolean =
        text?.let { it.indexOf("@") > 0 } ?: false

    /**
     * Drops everything up to and including the first colon when that colon is past index 0. "Bob:
     * hi" becomes " hi" with its leading space kept, ":hi" and "hi" come back unchanged, and null
     * returns null.
     */
    @Synchronized
    private fun stripNamePrefix(text: String?): String? {
        val index = text?.let { it.indexOf(":") } ?: 0
        return if (index > 0) {
            if (text != null) text.substring(index + 1, text.length) else null
        } else {
            text
        }
    }

    /**
     * Returns the extra as text only when it is stored as a String or a SpannableString. A missing
     * key, a null value or any other CharSequence class gives "". Callers rely on that empty
     * string instead of null checks.
     */
    @Synchronized
    private fun getBundleString(key: String?, bundle: Bundle): String {
        var localString = ""
        if (bundle[key] is String) {
            localString = bundle.getString(key) ?: ""
        } else if (bundle[key] is SpannableString) {
            localString = (bundle[key] as SpannableString).toString()
        }
        return localString
    }

    /**
     * Takes the part of the tag before the first '@' and deletes every character that is not a
     * digit or '+'. Example: "+12 34-5@tag" gives "+12345". Returns "" for a null or empty tag and
     * for a tag with no '@' past index 0.
     */
    @Synchronized
    private fun extractPhoneNumber(notificationTag: String?): String {
        if (notificationTag == null || notificationTag.length == 0) {
            return ""
        }
        val atIndex: Int = notificationTag.indexOf("@")
        var phoneNumber = ""
        if (atIndex > 0) {
            val numberTag = notificationTag.substring(0, atIndex)
            val regex: Pattern = Pattern.compile("[^0-9+]*")
            val matcher = regex.matcher(numberTag)
            phoneNumber = matcher.replaceAll("")
        }
        return phoneNumber
    }

    /**
     * Returns the message part of the last text line, whatever the name suggests. That is the text
     * after its first colon, or the whole line when no colon sits past index 0. Example: "Bob: see
     * you" gives " see you". Null textLines give null, and an empty array throws on the last-index
     * lookup.
     */
    private fun extractContactFromTextLines(textLines: Array<CharSequence>?): String? {
        var contactName: String? = null
        synchronized(this) {
            if (textLines != null) {
                val textLine: CharSequence = textLines[textLines.size - 1]
                val delim: Int = textLine.toString().indexOf(":")
                if (delim > 0) {
                    contactName = textLine.toString().substring(delim + 1)
                } else {
                    contactName = textLine.toString()
                }
            }
            return contactName
        }
    }

    /**
     * Returns the first framework action, in the order the notification lists them, whose title
     * passes isReplyAction. Returns null when there are no actions or none match.
     * sendReplyViaAction calls this only after the wearable lookup found nothing.
     */
    private fun getReplyAction(paramNotification: Notification): Notification.Action? {
        synchronized(this) {
            Logger2.debug("NotificationReceiver", "getActionFromNotification")

            if (paramNotification.actions != null) {
                for (action in paramNotification.actions) {
                    Logger2.debug("NotificationReceiver", "next notification action=" + action.title)
                    if (isReplyAction(action)) {
                        return action
                    }
                }
            }
        }
        return null
    }

    private fun isGroupMessage(
        paramNotification: Notification,
        paramString: String?,
        contactName: String?
    ): Boolean {
        synchronized(this) {
            var z: Boolean
            synchronized(this) {
                // Notification channels and channelId exist only from API 26, so the SDK check
                // must come before channelId is read.
                z = Build.VERSION.SDK_INT >= 26 && paramNotification.channelId != null && paramNotification.channelId.startsWith(
                    "group_chat_"
                )
            }
            val isGroupTag: Boolean = paramString != null && paramString.length != 0 && paramString.endsWith("@g.us")
            val isGroupDelimeter: Boolean = hasGroupDelimiter(contactName)
            Logger2.debug(
                "NotificationReceiver",
                "hasGroupChannel=$z hasGroupTag=$isGroupTag hasGroupDelimiter=$isGroupDelimeter"
            )
            return z || isGroupTag || isGroupDelimeter
        }
    }

    /**
     * Loads the localized reply prompts and self names for a language code. Each when block
     * matches by prefix in the listed order, so any code starting with a listed prefix picks that
     * suffix's resources. Any other code falls back to the default resources. This must run before
     * isReplyString or isOutgoingMessage can match localized text; onCreate and
     * onNotificationPosted call it.
     */
    private fun updateLanguage(language: String) {
        deviceLanguage = language
        val replyPromptId = when {
            language.startsWith("en") -> R.string.notification_reply_prompt
            language.startsWith("af") -> R.string.notification_reply_prompt_af
            language.startsWith("am") -> R.string.notification_reply_prompt_am
            language.startsWith("ar") -> R.string.notification_reply_prompt_ar
            language.startsWith("az") -> R.string.notification_reply_prompt_az
            language.startsWith("bg") -> R.string.notification_reply_prompt_bg
            language.startsWith("bn") -> R.string.notification_reply_prompt_bn
            language.startsWith("ca") -> R.string.notification_reply_prompt_ca
            language.startsWith("cs") -> R.string.notification_reply_prompt_cs
            language.startsWith("da") -> R.string.notification_reply_prompt_da
            language.startsWith("de") -> R.string.notification_reply_prompt_de
            language.startsWith("el") -> R.string.notification_reply_prompt_el
            language.startsWith("es") -> R.string.notification_reply_prompt_es
            language.startsWith("et") -> R.string.notification_reply_prompt_et
            language.startsWith("eu") -> R.string.notification_reply_prompt_eu
            language.startsWith("fa") -> R.string.notification_reply_prompt_fa
            language.startsWith("fi") -> R.string.notification_reply_prompt_fi
            language.startsWith("fr") -> R.string.notification_reply_prompt_fr
            language.startsWith("gl") -> R.string.notification_reply_prompt_gl
            language.startsWith("gu") -> R.string.notification_reply_prompt_gu
            language.startsWith("hi") -> R.string.notification_reply_prompt_hi
            language.startsWith("hr") -> R.string.notification_reply_prompt_hr
            language.startsWith("hu") -> R.string.notification_reply_prompt_hu
            language.startsWith("hy") -> R.string.notification_reply_prompt_hy
            language.startsWith("in") -> R.string.notification_reply_prompt_in
            language.startsWith("is") -> R.string.notification_reply_prompt_is
            language.startsWith("it") -> R.string.notification_reply_prompt_it
            language.startsWith("iw") -> R.string.notification_reply_prompt_iw
            language.startsWith("ja") -> R.string.notification_reply_prompt_ja
            language.startsWith("ka") -> R.string.notification_reply_prompt_ka
            language.startsWith("kk") -> R.string.notification_reply_prompt_kk
            language.startsWith("km") -> R.string.notification_reply_prompt_km
            language.startsWith("kn") -> R.string.notification_reply_prompt_kn
            language.startsWith("ko") -> R.string.notification_reply_prompt_ko
            language.startsWith("ky") -> R.string.notification_reply_prompt_ky
            language.startsWith("lo") -> R.string.notification_reply_prompt_lo
            language.startsWith("lt") -> R.string.notification_reply_prompt_lt
            language.startsWith("lv") -> R.string.notification_reply_prompt_lv
            language.startsWith("mk") -> R.string.notification_reply_prompt_mk
            language.startsWith("ml") -> R.string.notification_reply_prompt_ml
            language.startsWith("mn") -> R.string.notification_reply_prompt_mn
            language.startsWith("mr") -> R.string.notification_reply_prompt_mr
            language.startsWith("ms") -> R.string.notification_reply_prompt_ms
            language.startsWith("my") -> R.string.notification_reply_prompt_my
            language.startsWith("nb") -> R.string.notification_reply_prompt_nb
            language.startsWith("ne") -> R.string.notification_reply_prompt_ne
            language.startsWith("nl") -> R.string.notification_reply_prompt_nl
            language.startsWith("pa") -> R.string.notification_reply_prompt_pa
            language.startsWith("pl") -> R.string.notification_reply_prompt_pl
            language.startsWith("pt") -> R.string.notification_reply_prompt_pt
            language.startsWith("ro") -> R.string.notification_reply_prompt_ro
            language.startsWith("si") -> R.string.notification_reply_prompt_si
            language.startsWith("sk") -> R.string.notification_reply_prompt_sk
            language.startsWith("sl") -> R.string.notification_reply_prompt_sl
            language.startsWith("sq") -> R.string.notification_reply_prompt_sq
            language.startsWith("sr") -> R.string.notification_reply_prompt_sr
            language.startsWith("sv") -> R.string.notification_reply_prompt_sv
            language.startsWith("sw") -> R.string.notification_reply_prompt_sw
            language.startsWith("ta") -> R.string.notification_reply_prompt_ta
            language.startsWith("te") -> R.string.notification_reply_prompt_te
            language.startsWith("th") -> R.string.notification_reply_prompt_th
            language.startsWith("tl") -> R.string.notification_reply_prompt_tl
            language.startsWith("tr") -> R.string.notification_reply_prompt_tr
            language.startsWith("uk") -> R.string.notification_reply_prompt_uk
            language.startsWith("ur") -> R.string.notification_reply_prompt_ur
            language.startsWith("uz") -> R.string.notification_reply_prompt_uz
            language.startsWith("vi") -> R.string.notification_reply_prompt_vi
            language.startsWith("zh") -> R.string.notification_reply_prompt_zh
            language.startsWith("zu") -> R.string.notification_reply_prompt_zu
            else -> R.string.notification_reply_prompt
        }

        // The prompt resource is read as a comma-separated list, and ",reply" is appended so
        // English "reply" matches on every locale. Example: a value "Answer,Respond" becomes
        // ["Answer", "Respond", "reply"]. An empty resource leaves the previous array in place.
        val localString: String = applicationContext.getString(replyPromptId)
        if (!TextUtils.isEmpty(localString)) {
            replyStrings =
                (localString + ",reply")
                    .split(",").toTypedArray()
        }

        // Me names
        val selfParticipantId = when {
            language.startsWith("en") -> R.string.self_participant
            language.startsWith("af") -> R.string.self_participant_af
            language.startsWith("am") -> R.string.self_participant_am
            language.startsWith("ar") -> R.string.self_participant_ar
            language.startsWith("az") -> R.string.self_participant_az
            language.startsWith("bg") -> R.string.self_participant_bg
            language.startsWith("bn") -> R.string.self_participant_bn
            language.startsWith("ca") -> R.string.self_participant_ca
            language.startsWith("cs") -> R.string.self_participant_cs
            language.startsWith("da") -> R.string.self_participant_da
            language.startsWith("de") -> R.string.self_participant_de
            language.startsWith("el") -> R.string.self_participant_el
            language.startsWith("es") -> R.string.self_participant_es
            language.startsWith("et") -> R.string.self_participant_et
            language.startsWith("eu") -> R.string.self_participant_eu
            language.startsWith("fa") -> R.string.self_participant_fa
            language.startsWith("fi") -> R.string.self_participant_fi
            language.startsWith("fr") -> R.string.self_participant_fr
            language.startsWith("gl") -> R.string.self_participant_gl
            language.startsWith("gu") -> R.string.self_participant_gu
            language.startsWith("hi") -> R.string.self_participant_hi
            language.startsWith("hr") -> R.string.self_participant_hr
            language.startsWith("hu") -> R.string.self_participant_hu
            language.startsWith("hy") -> R.string.self_participant_hy
            language.startsWith("in") -> R.string.self_participant_in
            language.startsWith("is") -> R.string.self_participant_is
            language.startsWith("it") -> R.string.self_participant_it
            language.startsWith("iw") -> R.string.self_participant_iw
            language.startsWith("ja") -> R.string.self_participant_ja
            language.startsWith("ka") -> R.string.self_participant_ka
            language.startsWith("kk") -> R.string.self_participant_kk
            language.startsWith("km") -> R.string.self_participant_km
            language.startsWith("kn") -> R.string.self_participant_kn
            language.startsWith("ko") -> R.string.self_participant_ko
            language.startsWith("ky") -> R.string.self_participant_ky
            language.startsWith("lo") -> R.string.self_participant_lo
            language.startsWith("lt") -> R.string.self_participant_lt
            language.startsWith("lv") -> R.string.self_participant_lv
            language.startsWith("mk") -> R.string.self_participant_mk
            language.startsWith("ml") -> R.string.self_participant_ml
            language.startsWith("mn") -> R.string.self_participant_mn
            language.startsWith("mr") -> R.string.self_participant_mr
            language.startsWith("ms") -> R.string.self_participant_ms
            language.startsWith("my") -> R.string.self_participant_my
            language.startsWith("nb") -> R.string.self_participant_nb
            language.startsWith("ne") -> R.string.self_participant_ne
            language.startsWith("nl") -> R.string.self_participant_nl
            language.startsWith("pa") -> R.string.self_participant_pa
            language.startsWith("pl") -> R.string.self_participant_pl
            language.startsWith("pt") -> R.string.self_participant_pt
            language.startsWith("ro") -> R.string.self_participant_ro
            language.startsWith("si") -> R.string.self_participant_si
            language.startsWith("sk") -> R.string.self_participant_sk
            language.startsWith("sl") -> R.string.self_participant_sl
            language.startsWith("sq") -> R.string.self_participant_sq
            language.startsWith("sr") -> R.string.self_participant_sr
            language.startsWith("sv") -> R.string.self_participant_sv
            language.startsWith("sw") -> R.string.self_participant_sw
            language.startsWith("ta") -> R.string.self_participant_ta
            language.startsWith("te") -> R.string.self_participant_te
            language.startsWith("th") -> R.string.self_participant_th
            language.startsWith("tl") -> R.string.self_participant_tl
            language.startsWith("tr") -> R.string.self_participant_tr
            language.startsWith("uk") -> R.string.self_participant_uk
            language.startsWith("ur") -> R.string.self_participant_ur
            language.startsWith("uz") -> R.string.self_participant_uz
            language.startsWith("vi") -> R.string.self_participant_vi
            language.startsWith("zh") -> R.string.self_participant_zh
            language.startsWith("zu") -> R.string.self_participant_zu
            else -> R.string.self_participant
        }
        // Split on commas without trimming, while isOutgoingMessage compares whole names. Any
        // spaces around the commas in the resource therefore become part of the names.
        meContactNames = applicationContext.getString(selfParticipantId).split(",").toTypedArray()
    }

    /**
     * Decides whether a notification is too old to answer. A post time more than 10000 ms ago or a
     * when time more than 3000 ms ago counts as expired. A zero time is replaced by now, so its
     * difference is 0 and it never counts as expired. The two flags choose which tests apply, and
     * with both set either test is enough.
     */
    @Synchronized
    private fun isExpired(
        statusBarNotification: StatusBarNotification,
        notification: Notification,
        checkPostTime: Boolean,
        checkWhenTime: Boolean
    ): Boolean {
        val nowTime: Long = System.currentTimeMillis()
        var postTime: Long = statusBarNotification.postTime
        if (postTime == 0L) {
            postTime = nowTime
        }
        // Example: posted 12 s ago gives 12000 > 10000, so expired by post time. A when time 2 s
        // ago gives 2000, which is not over 3000, so not expired by when.
        val isPostTimeExpired = nowTime - postTime > 10000

        var whenTime: Long = notification.`when`
        if (whenTime == 0L) {
            Logger2.info("NotificationReceiver", "SET NOW to whenTime")
            whenTime = nowTime
        }
        val whenDiff: Long = nowTime - whenTime
        val isWhenTimeExpired = whenDiff > 3000L

        Logger2.info(
            "NotificationReceiver",
            "postTime=${Date(postTime)}" + " isPostTimeExpired=$isPostTimeExpired"
        )
        Logger2.info(
            "NotificationReceiver",
            "whenTime=${Date(whenTime)}" + " whenDiff=$whenDiff" + " isWhenTimeExpired=$isWhenTimeExpired"
        )

        return if (checkPostTime && checkWhenTime) {
            isPostTimeExpired || isWhenTimeExpired
        } else if (checkPostTime) {
            isPostTimeExpired
        } else if (checkWhenTime) {
            isWhenTimeExpired
        } else false
    }

    /**
     * Returns true for messages the owner sent rather than received. That holds for the Samsung
     * messaging package when bit 8 of the flags is set, or when the contact name equals any self
     * name or "me", ignoring case. A null contact name never matches a name, so it counts as
     * incoming unless the flag test applies. The SMS, generic and WhatsApp paths call this before
     * launching a reply.
     */
    private fun isOutgoingMessage(
        flags: Int,
        packageName: String?,
        contactName: String?
    ): Boolean {
        synchronized(this) {
            // Only this package gets the flag test, and only callers that pass the real package
            // name can reach it.
            if ("com.samsung.android.messaging" == packageName) {
                if (flags and 8 != 0) {
                    return true
                }
            }

            for (meName in meContactNames) {
                val name1 = meName.lowercase(Locale.getDefault())
                val name2 = contactName?.lowercase(Locale.getDefault())
                if (name1 == name2) {
                    return true
                }
            }
            // Keeps "me" recognized even when the localized self-name list does not contain it.
            return "me".equals(contactName, ignoreCase = true)
        }
    }

    /**
     * An action with no title is never a reply action. Otherwise its lowercased title goes through
     * isReplyString.
     */
    private fun isReplyAction(action: Notification.Action): Boolean {
        synchronized(this) {
            val actionLower = action.title?.toString()?.lowercase(Locale.getDefault())
                ?: return false
            return isReplyString(
                actionLower
            )
        }
    }

    /**
     * Substring match against every entry of replyStrings after trimming and lowercasing the
     * entry, so both "quick reply" and "replying" match "reply". Empty entries are ignored. The
     * loop checks every entry without stopping early, and the result can only change from false to
     * true.
     */
    @Synchronized
    private fun isReplyString(actionTitleLower: String): Boolean {
        var isReply = false
        if (!TextUtils.isEmpty(actionTitleLower)) {
            for (replyStr in replyStrings) {
                // trim with it <= ' ' removes spaces and every control character up to U+0020 from
                // both ends.
                val prompt = replyStr.trim { it <= ' ' }.lowercase(Locale.getDefault())
                if (!TextUtils.isEmpty(prompt) && actionTitleLower.indexOf(prompt) >= 0) {
                    isReply = true
                }
            }
        }
        Logger2.debug(
            "NotificationReceiver",
            "isReplyString for actionTitle=$actionTitleLower is reply $isReply"
        )
        return isReply
    }

    /**
     * Reads the language from the system resources rather than the app's own configuration. It
     * caches the code and loads the matching strings before the first notification arrives.
     */
    override fun onCreate() {
        super.onCreate()
        val deviceLanguage = Resources.getSystem().configuration.locale.language
        this.deviceLanguage = deviceLanguage
        updateLanguage(deviceLanguage)

        val app = CallsAutoresponderApplication.instance
        // Falls back to a fixed package string when there is no application context.
        appPackageName = if (applicationContext == null) "com.zalneren.default" else applicationContext.packageName

        Logger2.info(
            "NotificationReceiver",
            ("onCreate NotificationReceiver replyStrArr=" + replyStrings[0]
                    + " meContactNames=" + meContactNames
                    + " deviceLanguage=" + this.deviceLanguage)
        )
    }

    /**
     * Cancelling the scope stops pending parser and reply coroutines before the service is torn
     * down.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Shared parser for apps without special handling. A title of the form "number: name" is split
     * into phone number and name and marked as a group, and so is any notification with the
     * group-conversation extra. Otherwise the whole title is the contact, with an empty phone
     * number. Outgoing messages are dropped; the rest launch a GenericNotificationLambda with the
     * caller's message type.
     */
    private fun receiveGenericMessage(statusBarNotification: StatusBarNotification, timestamp: Long, messageType: Int) {
        val notification: Notification? = statusBarNotification.notification
        Logger2.info(
            "NotificationReceiver",
            "receiveMassageByType notificationPostTime=" + statusBarNotification.postTime
                    + " Notification=" + notification
        )
        if (notification == null) {
            return
        }

        val bundle: Bundle? = notification.extras
        if (bundle != null) {
            Logger2.info("NotificationReceiver", "receiveMassageByType bundle=$bundle")
            val title: String = getBundleString("android.title", bundle)
            val text: String? = getBundleString("android.text", bundle)
            val iconBitmap: Bitmap? = notification.largeIcon

            var phoneNumber: String? = null
            var name: String? = null
            val contactInfo: SenderInfo
            val colonIndex: Int = title.indexOf(":")
            if (colonIndex > 0) {
                // Example: the title "+123: Bob" gives name "Bob" and phoneNumber "+123", both
                // trimmed.
                name = title.substring(colonIndex + 1).trim { it <= ' ' }
                phoneNumber = title.substring(0, colonIndex).trim { it <= ' ' }
            }
            // getBoolean returns false when the extra is missing, so only an explicit true marks
            // the group here.
            val isGroupConversation = bundle.getBoolean("android.isGroupConversation")
            Logger2.debug("NotificationReceiver", "Group info from bundle : isGroup=$isGroupConversation name=${bundle.getString("android.conversationTitle")}")
            if (isGroupConversation) {
                Logger2.debug("NotificationReceiver", "isGroupFromBundle == true")
                contactInfo = SenderInfo(name, phoneNumber, true)
            } else if (colonIndex > 0) {
                contactInfo = SenderInfo(name, phoneNumber, true)
            } else {
                contactInfo = SenderInfo(title, "", false)
            }

            val contactName: String? = contactInfo.contactName

            // Passing null as the package skips the Samsung flag test, so only the self-name match
            // applies.
            if (isOutgoingMessage(notification.flags, null, contactName)) {
                Logger2.debug("NotificationReceiver", "isOutgoingSmsNotification contactName=$contactName don't respond.")
                return
            }

            Logger2.info("NotificationReceiver", "receiveMassageByType $contactInfo text=$text")
            // The record keeps the full title as its contact name. The split name and number only
            // shape the SenderInfo, whose group name and flag are copied in.
            val data = NotificationData(
                title, null, contactInfo.groupName,
                text, contactInfo.isGroup
            )

            // The "android.subId" extra is read with -1 as the default when it is absent.
            val subId = bundle.getInt("android.subId", -1)
            scope.launch(
                block = GenericNotificationLambda(
                    messageType, subId, timestamp, data,
                    notification, iconBitmap, statusBarNotification, this
                )
            )
        }
    }

    /**
     * Sends the chosen response and then shows the app's summary notification. Nothing happens
     * when the repository returned null or an empty message text. After a successful send, the
     * original notification is cancelled by key only when
     * ParentActivityResolver.isNotificationPermissionGranted reports true. A failure to cancel is
     * swallowed, so the summary stays shown either way.
     */
    @Synchronized
    private fun replyAndShowNotification(
        include: ReplyMessage?,
        notification: Notification,
        subId: Int,
        data: NotificationData,
        contentIntent: PendingIntent?,
        statusBarNotification: StatusBarNotification
    ) {
        Logger2.debug("NotificationReceiver", "replyAndShowNotification start")
        if (include != null) {
            if (include.messageText.length > 0) {
                val dataPhoneNumber: String? = data.phoneNumber
                // The record's phone number wins unless it is null or empty. Example: a record
                // number "" and a response number "+1" give "+1".
                val phoneNumber: String? =
                    if (dataPhoneNumber == null || dataPhoneNumber.length == 0) include.phoneNumber else dataPhoneNumber
                if (replyMessage(notification, include, phoneNumber)) {
                    // The summary carries the contact, the incoming text ("" when null), the reply
                    // text, the original content intent and the subscription id.
                    NotificationHandler.sharedLock.getNotificationHandler(applicationContext).showAllRespondersNotification(
                        data.contactName, data.text ?: "",
                        include.messageText, contentIntent, subId
                    )

                    val app = CallsAutoresponderApplication.instance
                    val isForeground: Boolean =
                        ParentActivityResolver.isNotificationPermissionGranted(applicationContext, applicationContext.packageName)
                    if (isForeground) {
                        try {
                            cancelNotification(statusBarNotification.key)
                        } catch (ex: Exception) {
                        }
                    }
                }
            }
        }

        Logger2.debug("NotificationReceiver", "replyAndShowNotification end")
    }


    /**
     * Tries the compat reply path first and the framework path only when that returns false,
     * because || stops at the first success. On success the response is recorded with
     * ReplyRepository.insertResponseDataToSentReport and true is returned. A null notification
     * gives false without trying either path.
     */
    @Synchronized
    private fun replyMessage(paramNotification: Notification?, include: ReplyMessage, phoneNumber: String?): Boolean {
        // This value exists only for the log line below.
        val actions: Any? =
            if (paramNotification != null) paramNotification.actions else "null"
        Logger2.debug(
            "NotificationReceiver",
            ("replyMessage paramNotification=" + paramNotification + " actions=" + actions
                    + " phoneNumber=" + phoneNumber + " replayMessage=" + include.messageText)
        )

        if (paramNotification != null &&
            (sendReplyViaCompat(paramNotification, include.messageText)
                    || sendReplyViaAction(paramNotification, include.messageText))
        ) {
            synchronized(this) { ReplyRepository.insertResponseDataToSentReport(include) }
            return true
        }
        Logger2.debug("NotificationReceiver", "replyMessage NOT sent")
        return false
    }


    /**
     * Framework-API reply. It looks for a wearable-extension action first, then a regular reply
     * action, and as a last resort builds an action from the car extender's unread conversation.
     * Every remote input of the chosen action gets the message under its result key; the results
     * are attached to a fresh intent and the action's PendingIntent is fired with it. Returns true
     * after sending a non-empty message; an empty message, no action or a cancelled PendingIntent
     * gives false.
     */
    @Synchronized
    private fun sendReplyViaAction(paramNotification: Notification, replayMessage: String): Boolean {
        var replyAction: Notification.Action? = getWearableReplyAction(paramNotification.extras)
        if (replyAction == null) {
            replyAction = getReplyAction(paramNotification)
        }
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val localBundle: Bundle = Bundle()
        Logger2.debug("NotificationReceiver", "replyAction=$replyAction")
        // An action without remote inputs cannot carry text, so it is handled the same as no
        // action at all.
        if ((replyAction == null) || (replyAction.remoteInputs == null)) {
            Logger2.debug(
                "NotificationReceiver",
                "createReplyActionFromUnreadConversationM"
            )
            val conversation: Notification.CarExtender.UnreadConversation? =
                Notification.CarExtender(paramNotification).unreadConversation
            replyAction = if (conversation != null)
                // The built action is titled "send_reply" with icon 0 and wraps the conversation's
                // reply PendingIntent and remote input.
                Notification.Action.Builder(
                    0, "send_reply",
                    conversation.replyPendingIntent
                ).addRemoteInput(conversation.remoteInput).build()
            else null
        }
        if (replyAction != null) {
            Logger2.debug("NotificationReceiver", "replyAction process")
            replyAction.remoteInputs?.let {
                for (remoteInput in it) {
                    localBundle.putCharSequence(remoteInput.resultKey, replayMessage)
                }
                // addResultsToIntent attaches the filled results to the intent, where the posting
                // app reads them through RemoteInput.getResultsFromIntent.
                RemoteInput.addResultsToIntent(it, intent, localBundle)
            }
            try {
                // The remote inputs are filled before this check, but an empty message is never
                // sent and falls through to false.
                if (replayMessage.length != 0) {
                    replyAction.actionIntent.send(this, 0, intent)
                    Logger2.debug("NotificationReceiver", "replyMessage sent")
                    return true
                }
            } catch (ex: PendingIntent.CanceledException) {
                Logger2.error("NotificationReceiver", "replyMessage CanceledException " + ex.message)
            }
        }
        Logger2.debug("NotificationReceiver", "replyMessage NOT sent")
        return false
    }

    /**
     * Searches the wearable extension's stored actions and returns the first one that has remote
     * inputs and a reply-like title. Returns null when the extension bundle is absent or its
     * action list is null or empty.
     */
    @Synchronized
    private fun getWearableReplyAction(localBundle: Bundle): Notification.Action? {
        Logger2.debug("NotificationReceiver", "getActionFromWearableExtention")

        // Retrieve the wearable extension bundle
        val wearExtBundle = localBundle.getBundle("android.wearable.EXTENSIONS") ?: return null
        Logger2.debug("NotificationReceiver", "Found wearable extensions bundle: $wearExtBundle")

        // Get the list of wearable actions
        val wearableActions = wearExtBundle.getParcelableArrayList<Notification.Action>("actions")
        if (wearableActions.isNullOrEmpty()) {
            Logger2.debug("NotificationReceiver", "No actions found in wearable extensions.")
            return null
        }

        // Iterate through the actions to find a reply action
        for (wearableAction in wearableActions) {
            Logger2.debug("NotificationReceiver", "Checking wearable action: ${wearableAction.title}")

            // Check if the action has remote inputs (for replies) and looks like "reply"
            if (wearableAction.remoteInputs != null && isReplyAction(wearableAction)) {
                return wearableAction
            }
        }

        return null
    }

    /**
     * Same flow as sendReplyViaAction, but through the androidx compat types. The reply action
     * comes from getCompatReplyAction. When that gives nothing, or an action without remote
     * inputs, one is built from the compat car extender's unread conversation. Returns true after
     * the send call for a non-empty message, and false when no action could be found or built or
     * the PendingIntent was cancelled.
     */
    @Synchronized
    private fun sendReplyViaCompat(paramNotification: Notification, replayMessage: String): Boolean {
        var replyAction: CompatReplyAction? = getCompatReplyAction(paramNotification)
        val intent: Intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val replyBundle: Bundle = Bundle()
        if (replyAction == null || replyAction.remoteInputs == null) {
            val unreadConversation = CompatCarExtender(paramNotification).unreadConversation
            if (unreadConversation != null) {
                Logger2.debug("NotificationReceiver", "Create send reply action")
                val builder = CompatActionBuilder(0, "send_reply", unreadConversation.replyPendingIntent)
                val remoteInput: CompatRemoteInput? = unreadConversation.remoteInput
                // The remote input is added only when the conversation supplies one; without it
                // the built action has no inputs to fill.
                if (remoteInput != null) {
                    builder.addRemoteInput(remoteInput)
                }
                replyAction = builder.build()
            } else {
                replyAction = null
            }
        }
        if (replyAction != null) {
            Logger2.debug("NotificationReceiver", "reply compat Action process")
            replyAction.remoteInputs?.let {
                for (remoteInput in it) {
                    // Each compat remote input is filled under its result key with the same
                    // message text.
                    replyBundle.putCharSequence(remoteInput!!.resultKey, replayMessage)
                }
                CompatRemoteInput.addResultsToIntent(it, intent, replyBundle)
            }
            try {
                if (replayMessage.length != 0) {
                    replyAction.actionIntent?.send(this, 0, intent)

                    return true.also {
                        Logger2.debug("NotificationReceiver", "reply compat action send")
                    }
                }
            } catch (ex: PendingIntent.CanceledException) {
                Logger2.error("NotificationReceiver", "reply compat Message CanceledException " + ex.message)
            }
        }
        Logger2.debug("NotificationReceiver", "reply compat Message NOT sent")
        return false
    }

    /**
     * Walks the notification's actions by index through NotificationCompat.getAction and returns
     * the first with a reply-like title, or null. The count comes from the framework actions
     * array, so a notification without actions runs zero iterations.
     */
    private fun getCompatReplyAction(paramNotification: Notification): CompatReplyAction? {
        synchronized(this) {
            val length: Int = if (paramNotification.actions != null) {
                paramNotification.actions.size
            } else {
                0
            }
            Logger2.debug("NotificationReceiver", "Compat getReplyActionByName count=$length")
            for (i in 0 until length) {
                val replyAction: CompatReplyAction? = CompatActionHelper.getAction(paramNotification, i)
                val isReplyAction: Boolean = synchronized(this) {
                    if (replyAction!!.title != null) {
                        isReplyString(replyAction.title.toString().lowercase(Locale.getDefault()))
                    } else {
                        false
                    }
                }
                if (isReplyAction) {
                    return replyAction
                }
            }
            return null
        }
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        Logger2.debug("NotificationReceiver", "onListenerConnected")
    }

    /**
     * When the system unbinds the listener but this package is still in the enabled-listener list,
     * asks for a rebind of this component. If access was revoked, it stays disconnected. A failed
     * rebind request is only logged.
     */
    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        Logger2.debug("NotificationReceiver", "onListenerDisconnected")
        val hasNotificationPermissions: Boolean =
            NotificationListenerHelper.getEnabledListenerPackages(this).contains(packageName)
        Logger2.debug("NotificationReceiver", "hasNotificationPermissions $hasNotificationPermissions")

        if (hasNotificationPermissions) {
            val componentName: ComponentName =
                ComponentName(applicationContext, NotificationReceiver::class.java)
            try {
                NotificationListenerService.requestRebind(componentName)
            } catch (ex: Exception) {
                Logger2.error("NotificationReceiver", "Rebind failed")
            }
        }
    }

    /**
     * Entry point for each posted notification. Ongoing notifications are skipped, and the cached
     * strings are reloaded when the system language has changed. The posting package is then
     * checked against the companion lists in a fixed order, and the first list that contains it
     * picks the parser. Packages found in no list fall through without any action.
     */
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        super.onNotificationPosted(sbn)

        if (sbn.isOngoing) return

        // The language is read from the system resources on every call, so a locale change takes
        // effect at the next notification.
        val deviceLanguage = Resources.getSystem().configuration.locale.language
        if (this.deviceLanguage != deviceLanguage) {
            updateLanguage(deviceLanguage)
        }

        val receivedPackageName = sbn.packageName
        // Captured once here and passed to every launched coroutine as the receive timestamp.
        val nowTime = System.currentTimeMillis()

        val isMyNotification = (receivedPackageName != null) &&
                (receivedPackageName == appPackageName)

        // SMS branch. It builds the record inline from title and text, never marks it as a group,
        // and returns whether or not extras were present.
        var packageIndex = smsPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            val postTime: Long = sbn.postTime
            val notification: Notification = sbn.notification
            Logger2.info(
                "NotificationReceiver",
                "SMS_PACKEGES notificationPostTime=$postTime Notification=$notification"
            )

            if (isExpired(sbn, notification, false, false)) {
                Logger2.info("NotificationReceiver", "Notification Expired. Return.")
                return
            }

            val bundle: Bundle? = notification.extras
            if (bundle != null) {
                Logger2.info("NotificationReceiver", "SMS_PACKEGES bundle=$bundle")

                // The Unicode isolate marks U+2068 and U+2069 are turned into spaces and trimmed
                // away, so a wrapped title compares as the bare name in the self-name check.
                var contactNameOrPhoneNumber: String = getBundleString("android.title", bundle)
                    .replace('\u2068', ' ')
                    .replace('\u2069', ' ')
                    .trim { it <= ' ' }

                // One leading and one trailing caret are removed, so "^Bob^" becomes "Bob".
                if (contactNameOrPhoneNumber.startsWith("^")) {
                    contactNameOrPhoneNumber = contactNameOrPhoneNumber.substring(1)
                }
                if (contactNameOrPhoneNumber.endsWith("^")) {
                    contactNameOrPhoneNumber =
                        contactNameOrPhoneNumber.substring(0, contactNameOrPhoneNumber.length - 1)
                }

                // For this package the title is read as "prefix: contact", and only the trimmed
                // part after the first colon is kept. Example: "Chat: 555" becomes "555".
                if ("com.oneplus.mms" == receivedPackageName) {
                    val colonIndex = contactNameOrPhoneNumber.indexOf(":")
                    if (colonIndex > 0) {
                        contactNameOrPhoneNumber =
                            contactNameOrPhoneNumber.substring(colonIndex + 1).trim { it <= ' ' }
                    }
                }

                val text = getBundleString("android.text", bundle)
                val largeIcon = notification.largeIcon

                Logger2.info(
                    "NotificationReceiver",
                    "Incoming Sms : contactNameOrPhoneNumber=$contactNameOrPhoneNumber text=$text"
                )

                // This is the only caller passing the real package name, so only SMS notifications
                // can hit the Samsung flag test.
                if (isOutgoingMessage(notification.flags, receivedPackageName, contactNameOrPhoneNumber)) {
                    Logger2.info(
                        "NotificationReceiver",
                        "isOutgoingSmsNotification packageName=$receivedPackageName" +
                                " flags=" + notification.flags +
                                " contactNameOrPhoneNumber=$contactNameOrPhoneNumber don't respond."
                    )
                    return
                }

                // A notification with neither contact nor text is ignored; either one alone is
                // enough to continue.
                if (TextUtils.isEmpty(contactNameOrPhoneNumber) && TextUtils.isEmpty(text)) {
                    Logger2.info("NotificationReceiver", "Empty contact and text, don't respond.")
                    return
                }

                val notificationData = NotificationData(contactNameOrPhoneNumber, null, null, text, false)
                val subId = bundle.getInt("android.subId", -1)
                // Launches the delay lambda with the extras' subscription id (-1 when absent) and
                // the timestamp captured on entry.
                scope.launch(
                    block = NotificationDelayLambda(
                        this, notification, notificationData,
                        sbn, largeIcon, subId, nowTime, 2
                    )
                )
                return
            }
            return
        }

        // Regular and Business WhatsApp share one parser; the Boolean only changes the message
        // type it launches with.
        packageIndex = whatsAppPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            receiveWhatsAppMessage(sbn, false, nowTime)
            return
        }

        packageIndex = whatsAppBusinessPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            receiveWhatsAppMessage(sbn, true, nowTime)
            return
        }

        // Facebook branch. The title may hold "contact · group" and is split at the first middle
        // dot. A colon in the text separates a sender part from the message, and a tag starting
        // with "GROUP:" marks the record as a group.
        packageIndex = facebookPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receiveFacebookMessage")
            val facebookNotification = sbn.notification ?: return
            val facebookBundle = facebookNotification.extras ?: return
            val tag = sbn.tag
            Logger2.debug("NotificationReceiver", "extractFacebookData tag:$tag")

            var contactNameOrPhoneNumber = getBundleString("android.title", facebookBundle)
            var title = getBundleString("android.text", facebookBundle)
            var groupName: String? = null

            if (!TextUtils.isEmpty(contactNameOrPhoneNumber)) {
                // Example: "Bob · Friends" gives contact "Bob ", trimmed later to "Bob", and group
                // " Friends".
                val groupIndex = contactNameOrPhoneNumber.indexOf("\u00b7")
                if (groupIndex > 0) {
                    groupName =
                        contactNameOrPhoneNumber.substring(groupIndex + 1, contactNameOrPhoneNumber.length)
                    contactNameOrPhoneNumber =
                        contactNameOrPhoneNumber.substring(0, groupIndex)
                }
            }

            Logger2.info(
                "NotificationReceiver",
                ("extractFacebookData contactNameOrPhoneNumber=" + contactNameOrPhoneNumber +
                        " title=" + groupName + " text=" + title + " tag=" + tag)
            )

            var isGroup = false
            if (tag != null && tag.startsWith("GROUP:")) {
                isGroup = true
            }

            val senderName: String?
            val colonIndex = title.indexOf(":")
            if (colonIndex >= 1) {
                senderName = title.substring(0, colonIndex - 1)
                title = title.substring(colonIndex + 1)
            } else {
                senderName = null
            }

            val isSms = tag != null && tag.startsWith("SMS:")
            // The record is filled field by field. The phone number is always empty on this path,
            // and the group-name field receives the sender part taken from the text.
            val notificationData = NotificationData()
            notificationData.contactName = contactNameOrPhoneNumber.trim { it <= ' ' }
            notificationData.phoneNumber = ""
            groupName?.trim { it <= ' ' }
            notificationData.isGroup = isGroup
            notificationData.groupName = senderName
            notificationData.text = title.trim { it <= ' ' }

            val pendingIntent = facebookNotification.contentIntent
            val largeIcon = facebookNotification.largeIcon
            val subId = facebookBundle.getInt("android.subId", -1)
            // Unlike the SMS, generic and WhatsApp paths, this branch runs no expiry or
            // outgoing-message check before launching.
            scope.launch(
                block = FacebookNotificationLambda(
                    this,
                    facebookNotification,
                    notificationData,
                    nowTime,
                    pendingIntent,
                    sbn,
                    largeIcon,
                    subId
                )
            )
            return
        }

        // Google Voice and Hangouts go straight to receiveGenericMessage and differ only in the
        // message type passed.
        packageIndex = googleVoicePackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receiveGoogleVoiceMessage")
            receiveGenericMessage(sbn, nowTime, 6)
            return
        }

        packageIndex = hangoutsPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receiveHangoutsMessage")
            receiveGenericMessage(sbn, nowTime, 7)
            return
        }

        // Instagram branch. The text is split at its first colon into sender and message, and
        // without a colon the title is the sender. No expiry or outgoing check runs here.
        packageIndex = instagramPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receiveInstagramMessage")

            val postTime: Long = sbn.postTime
            val notification: Notification? = sbn.notification
            Logger2.info(
                "NotificationReceiver",
                "receiveInstagramMassage notificationPostTime=$postTime Notification=$notification"
            )

            if (notification == null) return

            val bundle = notification.extras ?: return
            Logger2.info("NotificationReceiver", "receiveMassageByType bundle=$bundle")

            var text = getBundleString("android.text", bundle)
            val contactNameOrPhoneNumber: String

            // A colon at index 0 is accepted here, unlike in most parsers. Example: "bob: hey"
            // gives contact "bob" and text "hey", while ":hey" gives an empty contact.
            val colonIndex: Int = text.indexOf(":")
            if (colonIndex >= 0) {
                contactNameOrPhoneNumber =
                    text.substring(0, colonIndex).trim { it <= ' ' }
                text =
                    text.substring(colonIndex + 1).trim { it <= ' ' }
            } else {
                contactNameOrPhoneNumber = getBundleString("android.title", bundle)
            }

            val largeIcon = notification.largeIcon
            Logger2.info(
                "NotificationReceiver",
                ("receiveMassageByType contactNameOrPhoneNumber=" +
                        contactNameOrPhoneNumber + " text=" + text)
            )

            val notificationData = NotificationData(
                contactNameOrPhoneNumber, null, null, text, false
            )
            val subId = bundle.getInt("android.subId", -1)
            scope.launch(
                block = NotificationDelayLambda(
                    this, notification, notificationData,
                    sbn, largeIcon, subId, nowTime, 0
                )
            )
            return
        }

        // Telegram branch. Everything before receiveGenericMessage only logs the notification's
        // fields, including an isExpired result that does not change the flow. Parsing and the
        // reply go through the generic parser.
        packageIndex = telegramPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receiveTelegramMessage")
            Logger2.info("NotificationReceiver", "#### printAllData ####")
            val telegramNotification: Notification = sbn.notification
            Logger2.info("NotificationReceiver", "notification=$telegramNotification")
            Logger2.info(
                "NotificationReceiver",
                "isExpired=" + isExpired(sbn, telegramNotification, true, true)
            )
            val telegramBundle: Bundle? = telegramNotification.extras
            Logger2.info("NotificationReceiver", "bundle=$telegramBundle")

            if (telegramBundle != null) {
                Logger2.info("NotificationReceiver", "-- extractDataFromNotificationSoftKey --")
                Logger2.info(
                    "NotificationReceiver",
                    "softKey=" + telegramNotification.sortKey + " notificationTag=" + sbn.tag
                )

                Logger2.info("NotificationReceiver", "-- extractDataFromText --")
                val tickerText: CharSequence? = telegramNotification.tickerText
                if (tickerText != null) {
                    Logger2.info("NotificationReceiver", "tickerText=$tickerText")
                }

                val textLines: Array<CharSequence>? =
                    telegramBundle.getCharSequenceArray("android.textLines")
                if (textLines != null) {
                    for (j in textLines.indices) {
                        Logger2.info("NotificationReceiver", "textLines[=$j] =" + textLines[j])
                    }
                }

                Logger2.info("NotificationReceiver", "contentIntent=" + telegramNotification.contentIntent)
                Logger2.info("NotificationReceiver", "largeIcon=" + telegramNotification.largeIcon)

                val actions: Array<Notification.Action>? = telegramNotification.actions
                if (actions != null) {
                    for (action in actions) {
                        Logger2.info("NotificationReceiver", "action=" + action.title)
                    }
                }
            }

            receiveGenericMessage(sbn, nowTime, 9)
            return
        }

        // LinkedIn branch. The title loses everything up to its first colon, and the text loses
        // everything up to the first "contact:" marker when one is found.
        packageIndex = linkedInPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receiveLinkedInMessage")

            val postTime: Long = sbn.postTime
            val notification: Notification? = sbn.notification
            Logger2.info(
                "NotificationReceiver",
                "receiveMassageByType notificationPostTime=$postTime Notification=$notification"
            )

            if (notification == null) return

            val bundle: Bundle? = notification.extras
            // When extras are null this branch does not return, so the remaining checks still run.
            // None of their lists holds this package, so nothing more happens.
            if (bundle != null) {
                Logger2.info("NotificationReceiver", "receiveMassageByType bundle=$bundle")

                var contactNameOrPhoneNumber = getBundleString("android.title", bundle)
                val index: Int = contactNameOrPhoneNumber.indexOf(":")
                if (index > -1) {
                    contactNameOrPhoneNumber =
                        contactNameOrPhoneNumber.substring(index + 1).trim { it <= ' ' }
                }

                var text = getBundleString("android.text", bundle)
                // Example: a title "Chat: Bob" gives the contact "Bob", so the marker is "Bob:"
                // and the text "Bob: hello" becomes "hello".
                val marker = "$contactNameOrPhoneNumber:"
                val markerIndex = text.indexOf(marker)
                if (markerIndex >= 0) {
                    text = text.substring(markerIndex + marker.length).trim { it <= ' ' }
                }

                val largeIcon = notification.largeIcon
                Logger2.info(
                    "NotificationReceiver",
                    ("receiveMassageByType contactNameOrPhoneNumber=" +
                            contactNameOrPhoneNumber + " text=" + text)
                )

                val notificationData = NotificationData(
                    contactNameOrPhoneNumber, null, null, text, false
                )
                val subId = bundle.getInt("android.subId", -1)
                scope.launch(
                    block = NotificationDelayLambda(
                        this, notification, notificationData,
                        sbn, largeIcon, subId, nowTime, 1
                    )
                )
                return
            }
        }

        // Viber, Skype, Line, KakaoTalk, Signal, Discord and Teams all use the generic parser,
        // each with its own message type.
        packageIndex = viberPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receiveViberMessage")
            receiveGenericMessage(sbn, nowTime, 11)
            return
        }

        packageIndex = skypePackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receiveSkypeMessage")
            receiveGenericMessage(sbn, nowTime, 12)
            return
        }

        packageIndex = linePackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receive Line Message")
            receiveGenericMessage(sbn, nowTime, 13)
            return
        }

        packageIndex = kakaoTalkPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receive KakaoTalk Message")
            receiveGenericMessage(sbn, nowTime, 14)
            return
        }

        packageIndex = signalPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receive Signal Message")
            receiveGenericMessage(sbn, nowTime, 15)
            return
        }

        packageIndex = discordPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receive Discord Message")
            receiveGenericMessage(sbn, nowTime, 16)
            return
        }

        // Last check in the chain, so no return follows it.
        packageIndex = teamsPackages.indexOf(receivedPackageName)
        if (packageIndex > -1) {
            Logger2.info("NotificationReceiver", "receive Ms Teams Message")
            receiveGenericMessage(sbn, nowTime, 17)
        }
    }

    /**
     * Removal is only forwarded to the base class; this receiver keeps no record of posted
     * notifications.
     */
    override fun onNotificationRemoved(paramStatusBarNotification: StatusBarNotification) {
        super.onNotificationRemoved(paramStatusBarNotification)
    }

    /**
     * WhatsApp parser. It drops notifications posted more than 10 s ago, using only the post-time
     * test, and tries the sort-key parser before the text parser. It adds the group-conversation
     * extra when neither parser marked a group and skips outgoing messages. The rest launch
     * WhatsAppNotificationLambda with message type 4 for Business and 3 otherwise.
     */
    @Synchronized
    private fun receiveWhatsAppMessage(statusBarNotification: StatusBarNotification, isBusiness: Boolean, timestamp: Long) {
        Logger2.info("NotificationReceiver", "receiveWhatsApp isBusiness=$isBusiness")

        val notification: Notification = statusBarNotification.notification
        if (isExpired(statusBarNotification, notification, true, false)) {
            Logger2.info("NotificationReceiver", "Notification Expired. Return.")
            return
        }

        val extras: Bundle = notification.extras ?: return

        // Shared holder handed to the reply coroutine
        val dataRef = Ref.ObjectRef<NotificationData?>()
        // extractDataFromSoftKey returns null when the sort key is null or parsing throws; only
        // then is the text parser tried.
        dataRef.element = extractDataFromSoftKey(notification, extras, statusBarNotification.tag)
        if (dataRef.element == null) {
            dataRef.element = extractDataFromText(notification, extras)
        }
        // When both parsers fail, handling ends without a reply.
        val data = dataRef.element ?: return

        // A group already detected by parsing is kept, so the extra can only turn false into true.
        if (!data.isGroup) {
            data.isGroup = isGroupConversation(extras)
        }
        if (isOutgoingMessage(notification.flags, null, data.contactName)) {
            Logger2.debug("NotificationReceiver", "isOutgoingSmsNotification contactName=" + data.contactName + " don't respond.")
            return
        }

        val contentIntent: PendingIntent? = notification.contentIntent
        val iconBitmap: Bitmap? = notification.largeIcon
        val messageType: Int = if (isBusiness) 4 else 3
        val subId = extras.getInt("android.subId", -1)
        // The holder itself is passed rather than the record; data and dataRef.element are the
        // same object, so the group and contact changes above are visible to the coroutine.
        scope.launch(
            block = WhatsAppNotificationLambda(
                this, notification, messageType, dataRef, timestamp,
                contentIntent, statusBarNotification, iconBitmap, subId
            )
        )
    }

    companion object {
        /**
         * A package placed in several lists would be handled only by whichever list
         * onNotificationPosted checks first. Two entries here also get special handling: the
         * Samsung package in isOutgoingMessage and the OnePlus package in the SMS title parsing.
         */
        @JvmField
        val smsPackages = listOf(
            "com.google.android.apps.messaging",
            "com.samsung.android.messaging",
            "com.calea.echo",
            "com.handcent.app.nextsms",
            "xyz.klinker.messenger",
            "com.verizon.messaging.vzmsgs",
            "com.textra",
            "com.p1.chompsms",
            "com.link.messages.sms",
            "com.samsung.android.communicationservice",
            "com.android.mms",
            "com.mysms.android.sms",
            "com.oneplus.mms",
            "com.microsoft.android.smsorganizer",
            "com.truecaller",
            "free.text.sms",
            "com.banana.studio.sms",
            "org.whiteglow.antinuisance",
            "sms.mms.messages.text.free",
            "com.moez.QKSMS",
            "com.messaging.textrasms.manager",
            "com.messages.chat",
            "rpkandrodev.yaata"
        )

        @JvmField
        val googleVoicePackages = listOf("com.google.android.apps.googlevoice", "")

        @JvmField
        val whatsAppPackages = listOf("com.whatsapp")

        @JvmField
        val whatsAppBusinessPackages = listOf("com.whatsapp.w4b")

        @JvmField
        val facebookPackages = listOf("com.facebook.orca", "com.facebook.mlite", "com.facebook.katana")

        @JvmField
        val hangoutsPackages = listOf("com.google.android.apps.dynamite")

        @JvmField
        val instagramPackages = listOf("com.instagram.android")

        @JvmField
        val telegramPackages = listOf("org.telegram.messenger")

        @JvmField
        val linkedInPackages = listOf("com.linkedin.android")

        @JvmField
        val viberPackages = listOf("com.viber.voip")

        @JvmField
        val skypePackages = listOf("com.skype.raider")

        @JvmField
        val linePackages = listOf("jp.naver.line.android")

        @JvmField
        val kakaoTalkPackages = listOf("com.kakao.talk")

        @JvmField
        val signalPackages = listOf("org.thoughtcrime.securesms")

        @JvmField
        val discordPackages = listOf("com.discord")

        @JvmField
        val teamsPackages = listOf("com.microsoft.teams")

        /** Default SMS apps that are messengers with a switch of their own (Facebook). */
        @JvmField
        val notifiableSmsPackages = facebookPackages

        /** Default SMS apps that are messengers with a switch of their own (Signal). */
        @JvmField
        val recognizedSmsPackages = signalPackages

        /**
         * Holds the same names as facebookPackages, signalPackages and discordPackages, but
         * written out separately. Editing one of those lists does not change this one.
         */
        @JvmField
        val messengerPackages: List<String> = listOf("com.facebook.orca", "com.facebook.mlite", "com.facebook.katana", "org.thoughtcrime.securesms", "com.discord")

        /**
         * Formats a time of day with millisecond precision, for example 14:03:07.250.
         */
        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm:ss.SSS")

        /**
         * Suspending entry that serializes response lookup and reply for one receiver. It locks
         * the receiver's mutex and asks ReplyRepository.getMessageResponse for a response using
         * the record's fields plus tag, icon, timestamp and extra id. The result goes to
         * replyAndShowNotification, which also takes the instance monitor.
         */
        @JvmStatic
        suspend fun replyAndShowNotificationSync(
            notificationReceiver: NotificationReceiver,
            notification: Notification,
            subId: Int,
            notificationType: Int,
            data: NotificationData,
            timestamp: Long,
            contentIntent: PendingIntent?,
            statusBarNotification: StatusBarNotification,
            statusBarTag: String?,
            iconBitmap: Bitmap?,
            extraId: Int
        ) {
            Logger2.debug("NotificationReceiver", "replyAndShowNotificationSync thread " + Thread.currentThread())
            val mutex = notificationReceiver.mutex
            // lock suspends the coroutine instead of blocking an IO thread while another
            // notification is being answered.
            mutex.lock()
            try {
                val include = ReplyRepository.getMessageResponse(
                    notificationReceiver.application, subId, notificationType,
                    data.phoneNumber, data.contactName, data.text, data.isGroup,
                    statusBarTag, iconBitmap, timestamp, extraId
                )
                // A companion object can call its class's private members, so the private reply
                // method is reachable through the instance.
                notificationReceiver.replyAndShowNotification(include, notification, subId, data, contentIntent, statusBarNotification)
            } finally {
                // The finally block releases the mutex even when the lookup or the reply throws,
                // so one failure does not stall later notifications.
                mutex.unlock()
            }
        }
    }
}
