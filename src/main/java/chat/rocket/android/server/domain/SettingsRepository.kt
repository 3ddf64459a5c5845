/*
 * The contract for storing and reading a server's public settings, a map from setting id to value,
 * keyed by server URL.
 */
package chat.rocket.android.server.domain

import chat.rocket.core.model.Value

typealias PublicSettings = Map<String, Value<Any>>

interface SettingsRepository {
    fun save(url: String, settings: PublicSettings)
    fun get(url: String): PublicSettings?
}
