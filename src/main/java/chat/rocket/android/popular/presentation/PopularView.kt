/*
 * Screen contract for the popular channels: the rooms to list and two kinds of error message.
 */
package chat.rocket.android.popular.presentation

import chat.rocket.core.model.Room

interface PopularView {
    fun updateChatRooms(rooms: List<Room>)

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
