@file:JvmName("PhoneNumberFormatter")

package unnamed

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * The number in the given libphonenumber format, read in the region of the default locale when it
 * has no country code; null when it is empty or cannot be read as a phone number.
 */
fun formatPhoneNumber(number: String?, format: PhoneNumberUtil.PhoneNumberFormat): String? {
    if (number.isNullOrEmpty()) return null
    val util = PhoneNumberUtil.getInstance()
    return try {
        util.format(util.parse(number, Locale.getDefault().country), format)
    } catch (e: NumberParseException) {
        null
    }
}
