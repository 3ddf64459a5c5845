// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.core.model, 2018): the logged-in user, rooms, messages, setting values.
package chat.rocket.core.model

import chat.rocket.common.model.RoomType
import chat.rocket.common.model.SimpleUser
import com.squareup.moshi.Json

data class Myself(@field:Json(name = "_id") val id: String, val username: String?, val name: String?, val emails: List<chat.rocket.common.model.Email>?)

data class Room(val id: String, val type: RoomType, val user: SimpleUser?, val name: String?, val fullName: String?,
                val readonly: Boolean, val updatedAt: Long?, val topic: String?, val announcement: String?,
                val lastMessage: Message?)

data class Message(val id: String, val roomId: String, val message: String)

data class Value<T>(val value: T)
