// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.core.internal.rest, 2018): a user's profile and password.
package chat.rocket.core.internal.rest

import chat.rocket.common.model.User
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.RestResult
import chat.rocket.core.internal.model.UserPayloadData
import com.squareup.moshi.Types
import okhttp3.RequestBody

// Only the values given change
suspend fun RocketChatClient.updateProfile(userId: String, email: String?, name: String?, password: String?, username: String?): User {
    val payload = mapOf("userId" to userId, "data" to UserPayloadData(name, password, username, email))
    val body = RequestBody.create(MEDIA_TYPE_JSON, moshi.adapter(Map::class.java).toJson(payload))
    return handleRestCall<RestResult<User>>(requestBuilder(requestUrl(restUrl, "users.update").build()).post(body).build(),
            Types.newParameterizedType(RestResult::class.java, User::class.java)).result()
}
