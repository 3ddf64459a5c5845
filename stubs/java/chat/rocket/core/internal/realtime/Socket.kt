// Stand-in for the Rocket.Chat Kotlin SDK (chat.rocket.core.internal.realtime, 2018): the realtime API, DDP over the
// server's websocket: connect, login with the client's token (resume), streams of a room's messages.
package chat.rocket.core.internal.realtime

import chat.rocket.core.RocketChatClient
import chat.rocket.core.model.Message
import kotlinx.coroutines.experimental.channels.Channel
import kotlinx.coroutines.experimental.channels.ReceiveChannel
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class Socket(private val client: RocketChatClient) : WebSocketListener() {
    val messagesChannel = Channel<Message>(Channel.UNLIMITED)
    private var socket: WebSocket? = null
    private var lastId = 0

    fun connect() {
        val url = client.restUrl.newBuilder().encodedPath("/websocket").build()
        socket = client.httpClient.newWebSocket(Request.Builder().url(url).build(), this)
        send(mapOf("msg" to "connect", "version" to "1", "support" to listOf("1")))
        client.tokenRepository.get()?.let {
            send(mapOf("msg" to "method", "method" to "login", "id" to "${++lastId}", "params" to listOf(mapOf("resume" to it.authToken))))
        }
    }

    fun disconnect() {
        socket?.close(1000, null)
        socket = null
    }

    /** Subscribes to a stream; returns the subscription's id. */
    fun subscribe(name: String, vararg params: Any): String {
        val id = "${++lastId}"
        send(mapOf("msg" to "sub", "id" to id, "name" to name, "params" to params.toList()))
        return id
    }

    fun unsubscribe(id: String) = send(mapOf("msg" to "unsub", "id" to id))

    private fun send(frame: Map<String, Any>) {
        socket?.send(client.moshi.adapter(Map::class.java).toJson(frame))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val frame = client.moshi.adapter(Map::class.java).fromJson(text)!!
        when (frame["msg"]) {
            "ping" -> send(mapOf("msg" to "pong"))
            "changed" -> if (frame["collection"] == "stream-room-messages") {
                ((frame["fields"] as Map<*, *>)["args"] as List<*>).forEach {
                    messagesChannel.offer(client.moshi.adapter(Message::class.java).fromJsonValue(it)!!)
                }
            }
        }
    }
}

fun RocketChatClient.connect() = socket.connect()

fun RocketChatClient.disconnect() = socket.disconnect()

/** The messages of the rooms subscribed to, as they are posted or changed. */
val RocketChatClient.messagesChannel: ReceiveChannel<Message>
    get() = socket.messagesChannel

fun RocketChatClient.subscribeRoomMessages(roomId: String): String = socket.subscribe("stream-room-messages", roomId, false)

fun RocketChatClient.unsubscribe(id: String) = socket.unsubscribe(id)
