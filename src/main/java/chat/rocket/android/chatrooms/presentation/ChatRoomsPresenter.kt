/*
 * Drives the joined-rooms screen. It fetches the user's rooms from the current server and pushes
 * them to the view, reports failures as a message, and hands a chosen room to the navigator.
 * Fetches are launched with the cancel strategy, which cancels its jobs when its owner is
 * destroyed.
 */
package chat.rocket.android.chatrooms.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.main.presentation.MainNavigator
import chat.rocket.android.server.domain.GetChatRoomsInteractor
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.RefreshSettingsInteractor
import chat.rocket.android.server.domain.SaveChatRoomsInteractor
import chat.rocket.android.server.domain.SettingsRepository
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.joinedChannels
import chat.rocket.core.model.Room
import javax.inject.Inject

class ChatRoomsPresenter @Inject constructor(private val view: ChatRoomsView,
                                             private val strategy: CancelStrategy,
                                             localRepository: LocalRepository,
                                             private val navigator: MainNavigator,
                                             serverInteractor: GetCurrentServerInteractor,
                                             getChatRoomsInteractor: GetChatRoomsInteractor,
                                             saveChatRoomsInteractor: SaveChatRoomsInteractor,
                                             refreshSettingsInteractor: RefreshSettingsInteractor,
                                             settingsRepository: SettingsRepository,
                                             managerFactory: ConnectionManagerFactory) {
    /**
     * The client is bound to the server that is current when the presenter is built; a missing
     * current server throws.
     */
    private val client = managerFactory.create(serverInteractor.get()!!).client

    /** The rooms the user joined, from the server. */
    fun loadChatRooms() {
        launchUI(strategy) {
            try {
                view.updateChatRooms(client.joinedChannels())
            } catch (exception: RocketChatException) {
                // Only RocketChatException is caught. The exception's text is shown when it has
                // one; otherwise the generic error is shown.
                exception.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            }
        }
    }

    /**
     * A room without a name throws here; the type goes to the navigator as text.
     */
    fun loadChatRoom(room: Room) = navigator.toChatRoom(room.id, room.name!!, room.type.toString(), room.readonly)
}
