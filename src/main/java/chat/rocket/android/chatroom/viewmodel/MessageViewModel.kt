/*
 * Holds what the list draws for one message (sender, time, rendered text, optional previews and
 * reactions), with each reaction keyed back to its message's id.
 */
package chat.rocket.android.chatroom.viewmodel

import chat.rocket.core.model.Message

data class MessageViewModel(val message: Message, val sender: String, val time: String, val content: CharSequence,
                            val preview: CharSequence?, val reactions: List<ReactionViewModel>) {
    val messageId get() = message.id
}

data class ReactionViewModel(val messageId: String, val shortname: String, val usernames: List<String>)
