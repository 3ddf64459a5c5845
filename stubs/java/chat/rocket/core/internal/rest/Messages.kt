// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.core.internal.rest, 2018): a room's messages, sending, editing,
// deleting, pins, reactions, members, file uploads.
package chat.rocket.core.internal.rest

import chat.rocket.common.model.RoomType
import chat.rocket.common.model.User
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.RestResult
import chat.rocket.core.model.Message
import com.squareup.moshi.Types
import java.io.InputStream
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

private fun restResultOf(type: Type, vararg args: Type): Type =
        Types.newParameterizedType(RestResult::class.java, if (args.isEmpty()) type else Types.newParameterizedType(type, *args))

private val NEWEST_FIRST = "sort" to "{\"ts\":-1}"

// channels.*, groups.* or im.*, by the room's type
private fun methodOf(type: RoomType, method: String) =
        (when (type) { RoomType.PRIVATE_GROUP -> "groups"; RoomType.DIRECT_MESSAGE -> "im"; else -> "channels" }) + "." + method

private suspend fun <T> RocketChatClient.postJson(method: String, payload: Map<String, Any?>, type: Type = Any::class.java): T {
    val body = RequestBody.create(MEDIA_TYPE_JSON, moshi.adapter(Map::class.java).toJson(payload))
    return handleRestCall(requestBuilder(requestUrl(restUrl, method).build()).post(body).build(), type)
}

private suspend fun <T> RocketChatClient.getList(method: String, roomId: String, offset: Long, count: Long, type: Type,
                                                 vararg params: Pair<String, String>): List<T> {
    val url = requestUrl(restUrl, method).addQueryParameter("roomId", roomId).addQueryParameter("offset", offset.toString())
            .addQueryParameter("count", count.toString())
    params.forEach { url.addQueryParameter(it.first, it.second) }
    return handleRestCall<RestResult<List<T>>>(requestBuilder(url.build()).get().build(), restResultOf(List::class.java, type)).result()
}

/** The room's messages, the newest first. */
suspend fun RocketChatClient.messages(roomId: String, roomType: RoomType, offset: Long, count: Long): List<Message> =
        getList(methodOf(roomType, "messages"), roomId, offset, count, Message::class.java, NEWEST_FIRST)

suspend fun RocketChatClient.getPinnedMessages(roomId: String, roomType: RoomType, offset: Long): List<Message> =
        getList(methodOf(roomType, "messages"), roomId, offset, 50, Message::class.java, NEWEST_FIRST,
                "query" to "{\"pinned\":true}")

suspend fun RocketChatClient.getMembers(roomId: String, roomType: RoomType, offset: Long, count: Long): List<User> =
        getList(methodOf(roomType, "members"), roomId, offset, count, User::class.java)

suspend fun RocketChatClient.sendMessage(messageId: String, roomId: String, text: String): Message =
        postJson<RestResult<Message>>("chat.sendMessage", mapOf("message" to mapOf("_id" to messageId, "rid" to roomId, "msg" to text)),
                restResultOf(Message::class.java)).result()

suspend fun RocketChatClient.updateMessage(roomId: String, messageId: String, text: String): Message =
        postJson<RestResult<Message>>("chat.update", mapOf("roomId" to roomId, "msgId" to messageId, "text" to text),
                restResultOf(Message::class.java)).result()

suspend fun RocketChatClient.deleteMessage(roomId: String, msgId: String, asUser: Boolean = false) {
    postJson<Any>("chat.delete", mapOf("roomId" to roomId, "msgId" to msgId, "asUser" to asUser))
}

suspend fun RocketChatClient.pinMessage(messageId: String) {
    postJson<Any>("chat.pinMessage", mapOf("messageId" to messageId))
}

suspend fun RocketChatClient.unpinMessage(messageId: String) {
    postJson<Any>("chat.unPinMessage", mapOf("messageId" to messageId))
}

/** Adds the user's reaction to the message, or takes it back. */
suspend fun RocketChatClient.toggleReaction(messageId: String, emoji: String) {
    postJson<Any>("chat.react", mapOf("messageId" to messageId, "emoji" to emoji))
}

/** Posts a file to the room (multipart, as rooms.upload takes it), with a message. */
suspend fun RocketChatClient.uploadFile(roomId: String, fileName: String, mimeType: String, msg: String, input: InputStream) {
    val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse(mimeType), input.use { it.readBytes() }))
            .addFormDataPart("msg", msg).build()
    handleRestCall<Any>(requestBuilder(requestUrl(restUrl, "rooms.upload").addPathSegment(roomId).build()).post(body).build(), Any::class.java)
}
