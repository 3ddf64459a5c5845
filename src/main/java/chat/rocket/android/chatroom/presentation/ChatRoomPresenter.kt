/*
 * Drives one chat room screen. The connection manager's client makes the REST calls to fetch,
 * send, edit, delete, pin, react and upload, and a realtime channel feeds changes into the view.
 * loadMessages must succeed first: it saves the latest page to MessagesRepository and then
 * subscribes, and the channel loop uses that repository to tell new messages from changed ones.
 * Every server call runs in launchUI under the CancelStrategy and sends RocketChatException
 * through showError. Permission checks run synchronously before the coroutine starts. Only delete
 * changes the list directly; sends, reactions, pins and uploads leave it as it is.
 */
package chat.rocket.android.chatroom.presentation

import android.net.Uri
import chat.rocket.android.R
import chat.rocket.android.chatroom.domain.UriInteractor
import chat.rocket.android.chatroom.viewmodel.ViewModelMapper
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.GetChatRoomsInteractor
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.GetPermissionsInteractor
import chat.rocket.android.server.domain.GetSettingsInteractor
import chat.rocket.android.server.domain.MessagesRepository
import chat.rocket.android.server.domain.RoomRepository
import chat.rocket.android.server.domain.SaveChatRoomsInteractor
import chat.rocket.android.server.domain.UsersRepository
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.deleteMessage
import chat.rocket.core.internal.rest.getRoomType
import chat.rocket.core.internal.rest.messages
import chat.rocket.core.internal.rest.pinMessage
import chat.rocket.core.internal.rest.sendMessage
import chat.rocket.core.internal.rest.toggleReaction
import chat.rocket.core.internal.rest.unpinMessage
import chat.rocket.core.internal.rest.updateMessage
import chat.rocket.core.internal.rest.uploadFile
import chat.rocket.core.model.Message
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.experimental.channels.Channel

class ChatRoomPresenter @Inject constructor(private val view: ChatRoomView,
                                            private val navigator: ChatRoomNavigator,
                                            private val strategy: CancelStrategy,
                                            getSettingsInteractor: GetSettingsInteractor,
                                            serverInteractor: GetCurrentServerInteractor,
                                            getChatRoomsInteractor: GetChatRoomsInteractor,
                                            saveChatRoomsInteractor: SaveChatRoomsInteractor,
                                            private val permissions: GetPermissionsInteractor,
                                            private val uriInteractor: UriInteractor,
                                            private val messagesRepository: MessagesRepository,
                                            usersRepository: UsersRepository,
                                            roomsRepository: RoomRepository,
                                            localRepository: LocalRepository,
                                            factory: ConnectionManagerFactory,
                                            private val mapper: ViewModelMapper) {
    /**
     * Built once for each presenter. serverInteractor.get() must be non-null here or construction
     * throws; ChatRoomActivity finishes before adding the fragment when there is no server.
     */
    private val manager = factory.create(serverInteractor.get()!!)
    private val client = manager.client
    /**
     * Unbounded, so sending into it never suspends however fast messages arrive compared with the
     * UI loop.
     */
    private val messagesChannel = Channel<Message>(Channel.UNLIMITED)

    /** Shows the room's last messages, then the ones posted or changed while it is open. */
    fun loadMessages(chatRoomId: String, chatRoomType: String) {
        launchUI(strategy) {
            view.showLoading()
            try {
                // Fetches offset 0 with count 50, the newest 50 messages, then reverses them so
                // the oldest is first and new ones can be appended at the bottom.
                val messages = client.messages(chatRoomId, getRoomType(chatRoomType), 0, 50).reversed()
                // Saved before subscribing, so the stream loop treats later changes to these
                // messages as updates rather than new messages.
                messages.forEach { messagesRepository.save(it) }
                view.showMessages(mapper.map(messages))
                // Subscribes only after a successful load; if the load fails, the room gets no
                // live updates.
                subscribeMessages(chatRoomId)
            } catch (ex: RocketChatException) {
                showError(ex)
            } finally {
                view.hideLoading()
            }
        }
    }

    /** Sends a new message, or the edit of the message [messageId]; the room's stream shows it. */
    fun sendMessage(chatRoomId: String, text: String, messageId: String?) {
        launchUI(strategy) {
            try {
                // A null id means a new message, which gets a fresh random UUID as its id.
                if (messageId == null) {
                    client.sendMessage(UUID.randomUUID().toString(), chatRoomId, text)
                } else {
                    client.updateMessage(chatRoomId, messageId, text)
                }
                // Runs only after the server accepts, so on an error the text and edit mode stay
                // in place for another try.
                view.clearMessageComposition()
            } catch (ex: RocketChatException) {
                showError(ex)
            }
        }
    }

    fun editMessage(roomId: String, messageId: String, text: String) {
        // showMessage returns Unit, so return with it both shows the denial and exits.
        if (!permissions.allowedMessageEditing()) return view.showMessage(R.string.permission_editing_not_allowed)
        // Makes no server call. The fragment puts the text in the composer, and the next send
        // passes messageId to updateMessage.
        view.showEditingAction(roomId, messageId, text)
    }

    fun deleteMessage(roomId: String, id: String) {
        if (!permissions.allowedMessageDeleting()) return view.showMessage(R.string.permission_deleting_not_allowed)
        launchUI(strategy) {
            try {
                // The local copy and the list row are removed only after the server call succeeds.
                client.deleteMessage(roomId, id, true)
                messagesRepository.removeById(id)
                view.dispatchDeleteMessage(id)
            } catch (ex: RocketChatException) {
                showError(ex)
            }
        }
    }

    /**
     * Pin and unpin share one permission check and one error path, and neither changes the view.
     */
    fun pinMessage(messageId: String) = pinning { client.pinMessage(messageId) }

    fun unpinMessage(messageId: String) = pinning { client.unpinMessage(messageId) }

    /**
     * call is a suspend function so it can run inside the coroutine launched below.
     */
    private fun pinning(call: suspend () -> Unit) {
        if (!permissions.allowedMessagePinning()) return view.showMessage(R.string.permission_pinning_not_allowed)
        launchUI(strategy) {
            try {
                call()
            } catch (ex: RocketChatException) {
                showError(ex)
            }
        }
    }

    /** Adds the user's reaction to the message, or takes it back. */
    fun react(messageId: String, emoji: String) {
        launchUI(strategy) {
            try {
                client.toggleReaction(messageId, emoji)
            } catch (ex: RocketChatException) {
                showError(ex)
            }
        }
    }

    fun uploadFile(roomId: String, uri: Uri, msg: String) {
        launchUI(strategy) {
            view.showLoading()
            try {
                val fileName = uriInteractor.getFileName(uri)
                val input = uriInteractor.getInputStream(uri)
                // Both a name and a stream are required, and isNullOrEmpty also rejects an empty
                // name.
                if (fileName.isNullOrEmpty() || input == null) {
                    view.showInvalidFileMessage()
                } else {
                    // The check above guarantees fileName is non-null here. The composer text goes
                    // along as the message.
                    client.uploadFile(roomId, fileName!!, uriInteractor.getMimeType(uri), msg, input)
                }
            } catch (ex: RocketChatException) {
                showError(ex)
            } finally {
                view.hideLoading()
            }
        }
    }

    fun toMembersList(chatRoomId: String, chatRoomType: String) = navigator.toMembersList(chatRoomId, chatRoomType)

    fun toPinnedMessageList(chatRoomId: String, chatRoomType: String) = navigator.toPinnedMessageList(chatRoomId, chatRoomType)

    /**
     * ChatRoomFragment calls this from onDestroyView to end what loadMessages subscribed.
     */
    fun unsubscribeMessages(chatRoomId: String) = manager.unsubscribeRoomMessages(chatRoomId)

    private fun subscribeMessages(roomId: String) {
        // Registers the channel for the room's messages, then a UI coroutine reads it. The for
        // loop suspends between messages and runs until the channel is closed.
        manager.subscribeRoomMessages(roomId, messagesChannel)
        launchUI(strategy) {
            for (message in messagesChannel) {
                // Checked before the save, because after saving every message would count as
                // known. An id saved by loadMessages comes back through dispatchUpdateMessage; an
                // unseen id goes through showNewMessage and is appended.
                val known = messagesRepository.getById(message.id) != null
                messagesRepository.save(message)
                if (known) view.dispatchUpdateMessage(mapper.map(message)) else view.showNewMessage(mapper.map(message))
            }
        }
    }

    /**
     * Uses the exception's text when it has one, otherwise the generic error.
     */
    private fun showError(ex: RocketChatException) = ex.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
}
