// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.common.model, 2018): token, user, e-mail, results, room type.
package chat.rocket.common.model

import com.squareup.moshi.Json

data class Token(val userId: String, val authToken: String)

data class User(@field:Json(name = "_id") val id: String, val username: String?, val name: String?)

data class SimpleUser(@field:Json(name = "_id") val id: String?, val username: String?, val name: String?)

class BaseResult(val success: Boolean)

class RoomType private constructor(private val code: String) {
    override fun toString() = code

    companion object {
        val CHANNEL = RoomType("c")
        val PRIVATE_GROUP = RoomType("p")
        val DIRECT_MESSAGE = RoomType("d")
        val LIVECHAT = RoomType("l")
    }
}

// The fork's result of channels.create
class ChannelCreationResult(val name: String) {
    var success = false
    var exception: Exception? = null

    fun parseException(e: Exception): Exception? = e
}

data class Email(val address: String, val verified: Boolean)
