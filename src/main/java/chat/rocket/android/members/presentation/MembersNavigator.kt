package chat.rocket.android.members.presentation

import chat.rocket.android.chatroom.ui.ChatRoomActivity

/** The members list is shown in the chat room's activity; nothing leads on from it yet. */
class MembersNavigator(internal val activity: ChatRoomActivity)
