/*
 * Keeps the current server URL in the given SharedPreferences under one fixed key, so saving
 * replaces the earlier URL.
 */
package chat.rocket.android.server.infraestructure

import android.content.SharedPreferences
import chat.rocket.android.server.domain.CurrentServerRepository

class SharedPrefsCurrentServerRepository(private val preferences: SharedPreferences) : CurrentServerRepository {

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so an immediate
     * get already sees the new URL.
     */
    override fun save(url: String) = preferences.edit().putString(CURRENT_SERVER_KEY, url).apply()

    /**
     * Returns null when no URL has ever been saved.
     */
    override fun get(): String? = preferences.getString(CURRENT_SERVER_KEY, null)

    companion object {
        private const val CURRENT_SERVER_KEY = "current_server"
    }
}
