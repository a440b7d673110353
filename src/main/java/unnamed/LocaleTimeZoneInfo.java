/*
 * Caches the current UTC offset in minutes and a lowercase language-country tag. refreshLocaleInfo
 * computes both, and the getters read them after calling checkInitialized.
 */
package unnamed;

import java.util.Calendar;
import java.util.Locale;

public final class LocaleTimeZoneInfo extends ClockBase {
    public String localeTag;
    public long utcOffsetMinutes;

    @Override
    public final boolean refreshLocaleInfo() {
        // Calendar.getInstance uses the default time zone. For a zone at UTC+1 during summer time,
        // 3,600,000 + 3,600,000 ms gives 120 minutes.
        Calendar calendar = Calendar.getInstance();
        // Zone offset (15) plus DST offset (16), converted from milliseconds to minutes.
        this.utcOffsetMinutes = (calendar.get(15) + calendar.get(16)) / 60000L;
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String country = locale.getCountry().toLowerCase(Locale.ENGLISH);
        // The buffer is sized for the language, one dash and the country, e.g. 5 for "en" and
        // "us".
        StringBuilder sb = new StringBuilder(String.valueOf(lang).length() + 1 + String.valueOf(country).length());
        this.localeTag = StringBuilderUtils.build(sb, lang, "-", country);
        return false;
    }

    public final long getUtcOffsetMinutes() {
        checkInitialized();
        return this.utcOffsetMinutes;
    }

    public final String getLocaleTag() {
        checkInitialized();
        return this.localeTag;
    }

    public LocaleTimeZoneInfo(t13 service) {
        super(service);
    }
}
