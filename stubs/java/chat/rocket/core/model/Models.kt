// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.core.model, 2018): the logged-in user, rooms, messages (with reactions, attachments, link previews), setting values.
package chat.rocket.core.model

import chat.rocket.common.model.RoomType
import chat.rocket.common.model.SimpleUser
import chat.rocket.core.model.url.Url
import com.squareup.moshi.Json

data class Myself(@field:Json(name = "_id") val id: String, val username: String?, val name: String?, val emails: List<chat.rocket.common.model.Email>?)

data class Room(val id: String, val type: RoomType, val user: SimpleUser?, val name: String?, val fullName: String?,
                val readonly: Boolean, val updatedAt: Long?, val topic: String?, val announcement: String?,
                val lastMessage: Message?)

data class Message(@field:Json(name = "_id") val id: String, @field:Json(name = "rid") val roomId: String,
                   @field:Json(name = "msg") val message: String, @field:Json(name = "ts") val timestamp: String,
                   @field:Json(name = "u") val sender: SimpleUser?, val editedAt: String?, val pinned: Boolean,
                   val urls: List<Url>?, val reactions: Map<String, Reaction>?, val attachments: List<Attachment>?)

data class Reaction(val usernames: List<String>)

data class Attachment(val title: String?, @field:Json(name = "title_link") val titleLink: String?)

data class Value<T>(val value: T)
