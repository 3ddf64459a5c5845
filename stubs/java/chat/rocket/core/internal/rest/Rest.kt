// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.core.internal.rest, 2018): REST helpers and calls.
package chat.rocket.core.internal.rest

import chat.rocket.common.RocketChatApiException
import chat.rocket.common.RocketChatAuthException
import chat.rocket.common.RocketChatInvalidResponseException
import chat.rocket.common.RocketChatNetworkErrorException
import chat.rocket.common.RocketChatTwoFactorException
import chat.rocket.common.model.Token
import chat.rocket.common.model.User
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.RestResult
import chat.rocket.core.internal.model.SignUpPayload
import chat.rocket.core.internal.model.UsernameLoginPayload
import chat.rocket.core.model.Myself
import chat.rocket.core.model.Value
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Type
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.withContext
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

val MEDIA_TYPE_JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

fun requestUrl(baseUrl: HttpUrl, method: String): HttpUrl.Builder =
        baseUrl.newBuilder().addPathSegments("api/v1").addPathSegment(method)

fun RocketChatClient.requestBuilder(url: HttpUrl): Request.Builder {
    val builder = Request.Builder().url(url)
    tokenRepository.get()?.let { builder.addHeader("X-Auth-Token", it.authToken).addHeader("X-User-Id", it.userId) }
    return builder
}

suspend fun <T> RocketChatClient.handleRestCall(request: Request, type: Type): T = withContext(CommonPool) {
    val response = try {
        httpClient.newCall(request).execute()
    } catch (e: IOException) {
        throw RocketChatNetworkErrorException("network error: ${e.message}", e)
    }
    val body = response.body()!!.string()
    logger.debug("${request.method()} ${request.url()}: ${response.code()}")
    try {
        if (!response.isSuccessful) {
            val error = moshi.adapter(Map::class.java).fromJson(body)!!
            if (response.code() == 401) throw if (error["error"] == "totp-required") RocketChatTwoFactorException(error["message"].toString())
                else RocketChatAuthException(error["message"].toString())
            throw RocketChatApiException((error["errorType"] ?: response.code()).toString(), error["error"].toString())
        }
        moshi.adapter<T>(type).fromJson(body) ?: throw RocketChatInvalidResponseException("empty reply")
    } catch (e: JsonDataException) {
        throw RocketChatInvalidResponseException(e.message ?: "invalid reply", e)
    } catch (e: IOException) {
        throw RocketChatInvalidResponseException(e.message ?: "invalid reply", e)
    }
}

private suspend fun <T> RocketChatClient.post(method: String, payload: Any, type: Type): T {
    val body = RequestBody.create(MEDIA_TYPE_JSON, moshi.adapter<Any>(payload.javaClass).toJson(payload))
    return handleRestCall(Request.Builder().url(requestUrl(restUrl, method).build()).post(body).build(), type)
}

private fun restResultOf(type: Type): Type = Types.newParameterizedType(RestResult::class.java, type)

suspend fun RocketChatClient.login(username: String, password: String, pin: String? = null): Token {
    val token = post<RestResult<Token>>("login", UsernameLoginPayload(username, password, pin), restResultOf(Token::class.java)).result()
    tokenRepository.save(token)
    return token
}

suspend fun RocketChatClient.signup(email: String, name: String, username: String, password: String): User =
        post<RestResult<User>>("users.register", SignUpPayload(username, email, password, name), restResultOf(User::class.java)).result()

suspend fun RocketChatClient.me(): Myself =
        handleRestCall(requestBuilder(requestUrl(restUrl, "me").build()).get().build(), Myself::class.java)

suspend fun RocketChatClient.logout() {
    handleRestCall<Any>(requestBuilder(requestUrl(restUrl, "logout").build()).post(RequestBody.create(MEDIA_TYPE_JSON, "")).build(), Any::class.java)
}

// The server's public settings, by id
suspend fun RocketChatClient.settings(): Map<String, Value<Any>> {
    val url = requestUrl(restUrl, "settings.public").addQueryParameter("count", "0").build()
    val type = restResultOf(Types.newParameterizedType(List::class.java, Map::class.java))
    return handleRestCall<RestResult<List<Map<String, Any>>>>(requestBuilder(url).get().build(), type).result()
            .associate { it["_id"] as String to Value(it["value"]!!) }
}

suspend fun RocketChatClient.registerPushToken(token: String) {
    val body = RequestBody.create(MEDIA_TYPE_JSON, moshi.adapter(Map::class.java).toJson(mapOf("type" to "gcm", "value" to token)))
    handleRestCall<Any>(requestBuilder(requestUrl(restUrl, "push.token").build()).post(body).build(), Any::class.java)
}
