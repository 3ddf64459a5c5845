// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.common.util, 2018): logger, date converter, ifNull.
package chat.rocket.common.util

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

interface PlatformLogger {
    fun debug(s: String)
}

class CalendarISO8601Converter {
    fun toTimestamp(date: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.parse(date).time
    }
}

inline fun Any?.ifNull(block: () -> Unit) {
    if (this == null) block()
}
