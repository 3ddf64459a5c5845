/*
 * In-memory repositories. Of the four classes here, only the messages repository declares members;
 * it holds messages in a concurrent map keyed by message id, and they last only as long as the
 * instance.
 */
package chat.rocket.android.server.infraestructure

import chat.rocket.android.server.domain.ChatRoomsRepository
import chat.rocket.android.server.domain.MessagesRepository
import chat.rocket.android.server.domain.RoomRepository
import chat.rocket.android.server.domain.UsersRepository
import chat.rocket.core.model.Message
import java.util.concurrent.ConcurrentHashMap

class MemoryChatRoomsRepository : ChatRoomsRepository

class MemoryMessagesRepository : MessagesRepository {
    /**
     * A concurrent map, so threads can save, read and remove at the same time.
     */
    private val messages = ConcurrentHashMap<String, Message>()

    /**
     * Returns null for an unknown id.
     */
    override fun getById(id: String) = messages[id]

    override fun save(message: Message) {
        // Saving a message whose id is already stored replaces the earlier message.
        messages[message.id] = message
    }

    override fun removeById(id: String) {
        // Removing an unknown id does nothing.
        messages.remove(id)
    }
}

class MemoryRoomRepository : RoomRepository

class MemoryUsersRepository : UsersRepository
