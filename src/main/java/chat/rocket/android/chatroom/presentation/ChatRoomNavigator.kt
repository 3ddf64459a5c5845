/*
 * Moves between chat room screens. The members list replaces the chat fragment inside
 * ChatRoomActivity's container and is left with Back. Pinned messages open a separate activity.
 */
package chat.rocket.android.chatroom.presentation

import chat.rocket.android.R
import chat.rocket.android.chatroom.ui.ChatRoomActivity
import chat.rocket.android.chatroom.ui.pinnedMessagesIntent
import chat.rocket.android.members.ui.newInstance

class ChatRoomNavigator(private val activity: ChatRoomActivity) {

    fun toMembersList(chatRoomId: String, chatRoomType: String) {
        // This newInstance is the members package's factory, not the chat room one.
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, newInstance(chatRoomId, chatRoomType), "MembersFragment")
                .addToBackStack(null)
                .commit()
    }

    fun toPinnedMessageList(chatRoomId: String, chatRoomType: String) {
        activity.startActivity(activity.pinnedMessagesIntent(chatRoomId, chatRoomType))
    }
}
