package chat.rocket.android.chatroom.presentation

import chat.rocket.android.chatroom.viewmodel.MessageViewModel

interface ChatRoomView {

    /** The room's last messages, the oldest first. */
    fun showMessages(dataSet: List<MessageViewModel>)

    /** A message just posted in the room, by anyone. */
    fun showNewMessage(message: MessageViewModel)

    /** A shown message that changed (edited, pinned, reacted to). */
    fun dispatchUpdateMessage(message: MessageViewModel)

    fun dispatchDeleteMessage(msgId: String)

    /** The message's text goes to the composer; sending it saves the edit. */
    fun showEditingAction(roomId: String, messageId: String, text: String)

    fun clearMessageComposition()

    fun showInvalidFileMessage()

    fun showLoading()

    fun hideLoading()

    fun showMessage(resId: Int)

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
