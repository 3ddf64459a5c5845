/*
 * What the rooms presenter calls: rooms to show, or an error.
 */
package chat.rocket.android.chatrooms.presentation

import chat.rocket.core.model.Room

interface ChatRoomsView {
    fun updateChatRooms(rooms: List<Room>)

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
