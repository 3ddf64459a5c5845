/*
 * Gives one RocketChatClient per server URL. It is created on the first request and reused after
 * that, and all clients share the injected HTTP client, token repository and logger.
 */
package chat.rocket.android.server.infraestructure

import chat.rocket.common.util.PlatformLogger
import chat.rocket.core.RocketChatClient
import chat.rocket.core.TokenRepository
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
class RocketChatClientFactory @Inject constructor(private val okHttpClient: OkHttpClient,
                                                  private val repository: TokenRepository,
                                                  private val logger: PlatformLogger) {
    /**
     * The key is the exact URL string: a URL with and without a trailing slash gives two separate
     * clients.
     */
    private val cache = HashMap<String, RocketChatClient>()

    fun create(url: String): RocketChatClient =
            cache.getOrPut(url) { RocketChatClient(okHttpClient, url, repository, logger) }
}
