/*
 * Keeps one client's realtime connection and routes its streamed messages to a channel per room.
 * Rooms registered with subscribeRoomMessages stay in roomMessagesChannels whether or not the
 * client is connected. connect subscribes all of them, and a room registered while connected is
 * subscribed at once. One coroutine reads the client's message channel and offers each message to
 * its room's channel; a message for a room with no channel is dropped. disconnect stops that
 * reader and forgets the subscription ids but keeps the rooms, so the next connect subscribes them
 * again.
 */
package chat.rocket.android.server.infraestructure

import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.realtime.connect
import chat.rocket.core.internal.realtime.disconnect
import chat.rocket.core.internal.realtime.messagesChannel
import chat.rocket.core.internal.realtime.subscribeRoomMessages
import chat.rocket.core.internal.realtime.unsubscribe
import chat.rocket.core.model.Message
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.experimental.CommonPool
import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.channels.SendChannel
import kotlinx.coroutines.experimental.launch

/** The realtime connection to one server, over its client: the messages streamed go to their room's channel. */
class ConnectionManager(val client: RocketChatClient) {
    /**
     * Maps a room id to the channel for its messages; it survives disconnect.
     */
    private val roomMessagesChannels = ConcurrentHashMap<String, SendChannel<Message>>()
    /**
     * Maps a room id to its server subscription id, which unsubscribe needs. It is filled only
     * while connected.
     */
    private val subscriptionIds = ConcurrentHashMap<String, String>()
    /**
     * Non-null exactly while connected, between connect and disconnect.
     */
    private var connectJob: Job? = null

    fun connect() {
        // A second connect does nothing until disconnect.
        if (connectJob != null) return
        client.connect()
        connectJob = launch(CommonPool) {
            // offer never suspends; if the room's channel cannot take the message, it is dropped.
            // The loop ends when messagesChannel closes or the job is cancelled.
            for (message in client.messagesChannel) roomMessagesChannels[message.roomId]?.offer(message)
        }
        // Subscribes the rooms that were registered before connect.
        roomMessagesChannels.keys.forEach { subscriptionIds[it] = client.subscribeRoomMessages(it) }
    }

    fun disconnect() {
        connectJob?.cancel()
        connectJob = null
        // The ids are dropped without unsubscribing each room; client.disconnect follows.
        subscriptionIds.clear()
        client.disconnect()
    }

    /** The room's messages, as they are posted or changed, go to the channel (which must not suspend a sender). */
    fun subscribeRoomMessages(roomId: String, channel: SendChannel<Message>) {
        roomMessagesChannels[roomId] = channel
        // When not connected, the room is only registered, and connect subscribes it later.
        if (connectJob != null) subscriptionIds[roomId] = client.subscribeRoomMessages(roomId)
    }

    fun unsubscribeRoomMessages(roomId: String) {
        roomMessagesChannels.remove(roomId)
        // An unsubscribe is sent only for a room that has a subscription id, that is, one
        // subscribed while connected.
        subscriptionIds.remove(roomId)?.let { client.unsubscribe(it) }
    }
}
