/*
 * What the pinned messages screen offers its presenter: show and hide a spinner, show the result
 * list, and two kinds of error.
 */
package chat.rocket.android.chatroom.presentation

import chat.rocket.android.chatroom.viewmodel.MessageViewModel

interface PinnedMessagesView {

    /** The room's pinned messages, the newest first. */
    fun showPinnedMessages(pinnedMessages: List<MessageViewModel>)

    fun showLoading()

    fun hideLoading()

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
