// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.core, 2018): the client, REST over OkHttp 3 with Moshi.
package chat.rocket.core

import chat.rocket.common.model.Token
import chat.rocket.common.util.PlatformLogger
import chat.rocket.core.internal.CoreJsonAdapterFactory
import chat.rocket.core.internal.RestResult
import chat.rocket.core.internal.realtime.Socket
import com.squareup.moshi.Moshi
import okhttp3.HttpUrl
import okhttp3.OkHttpClient

class RocketChatClient(val httpClient: OkHttpClient, baseUrl: String, val tokenRepository: TokenRepository,
                       val logger: PlatformLogger) {
    val restUrl: HttpUrl = HttpUrl.parse(baseUrl)!!
    val moshi: Moshi = Moshi.Builder()
            .add(RestResult.JsonAdapterFactory())
            .add(CoreJsonAdapterFactory.INSTANCE)
            .build()
    internal val socket = Socket(this)
}

interface TokenRepository {
    fun save(token: Token)
    fun get(): Token?
}
