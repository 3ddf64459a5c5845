/*
 * Loads a room's pinned messages once and passes them to the view as view models. Unlike
 * ChatRoomPresenter it uses a plain REST client with no realtime subscription, so the list shows
 * only what was pinned when the call ran. The coroutine runs under a CancelStrategy whose owner is
 * the pinned messages fragment, and the spinner is hidden whether the call succeeds or fails.
 */
package chat.rocket.android.chatroom.presentation

import chat.rocket.android.chatroom.viewmodel.ViewModelMapper
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.server.domain.GetChatRoomsInteractor
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.GetSettingsInteractor
import chat.rocket.android.server.infraestructure.RocketChatClientFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.getPinnedMessages
import chat.rocket.core.internal.rest.getRoomType
import javax.inject.Inject

class PinnedMessagesPresenter @Inject constructor(private val view: PinnedMessagesView,
                                                  private val strategy: CancelStrategy,
                                                  serverInteractor: GetCurrentServerInteractor,
                                                  roomsInteractor: GetChatRoomsInteractor,
                                                  private val mapper: ViewModelMapper,
                                                  factory: RocketChatClientFactory,
                                                  getSettingsInteractor: GetSettingsInteractor) {
    /**
     * Requires a current server; a null value throws while the presenter is constructed.
     */
    private val client = factory.create(serverInteractor.get()!!)

    fun loadPinnedMessages(roomId: String, roomType: String) {
        launchUI(strategy) {
            view.showLoading()
            try {
                // Offset 0 asks for the first page. getRoomType turns the type string into the
                // client's room type.
                view.showPinnedMessages(mapper.map(client.getPinnedMessages(roomId, getRoomType(roomType), 0)))
            } catch (ex: RocketChatException) {
                // Same fallback as in ChatRoomPresenter: the exception's text if there is one,
                // otherwise the generic error.
                ex.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            } finally {
                view.hideLoading()
            }
        }
    }
}
