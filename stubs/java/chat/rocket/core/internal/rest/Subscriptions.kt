// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.core.internal.rest, 2018): the channels a user joined, joining one.
package chat.rocket.core.internal.rest

import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.RestResult
import chat.rocket.core.model.Room
import com.squareup.moshi.Types
import java.util.AbstractMap
import okhttp3.RequestBody

// The channels come as channels.list's, read by the same parser
suspend fun RocketChatClient.joinedChannels(): List<Room> {
    val type = Types.newParameterizedType(RestResult::class.java, List::class.java)
    val result = handleRestCall<RestResult<List<*>>>(requestBuilder(requestUrl(restUrl, "channels.list.joined").build()).get().build(), type)
    @Suppress("UNCHECKED_CAST")
    return parseRoomsList(result.result() as ArrayList<AbstractMap<String, String>>)
}

suspend fun RocketChatClient.joinChannel(roomId: String) {
    val body = RequestBody.create(MEDIA_TYPE_JSON, moshi.adapter(Map::class.java).toJson(mapOf("roomId" to roomId)))
    handleRestCall<Any>(requestBuilder(requestUrl(restUrl, "channels.join").build()).post(body).build(), Any::class.java)
}
