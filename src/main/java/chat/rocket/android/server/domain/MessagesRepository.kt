/*
 * The contract for storing messages by id; getById may return null.
 */
package chat.rocket.android.server.domain

import chat.rocket.core.model.Message

interface MessagesRepository {
    fun getById(id: String): Message?

    fun save(message: Message)

    fun removeById(id: String)
}
