/*
 * Gives one ConnectionManager per server URL, built over that URL's client from
 * RocketChatClientFactory and reused on later calls, so every caller of one URL shares its
 * connection state.
 */
package chat.rocket.android.server.infraestructure

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConnectionManagerFactory @Inject constructor(private val factory: RocketChatClientFactory) {
    private val cache = HashMap<String, ConnectionManager>()

    /**
     * The URL string is the exact key, so two spellings of one server get two managers.
     */
    fun create(url: String): ConnectionManager = cache.getOrPut(url) { ConnectionManager(factory.create(url)) }
}
