/*
 * Checks the whole string against Android's web URL pattern, so a string with only a partial match
 * fails.
 */
package chat.rocket.android.helper

import android.util.Patterns

object UrlHelper {
    fun isValidUrl(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()
}
