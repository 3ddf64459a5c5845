/*
 * Lists a server's channels and lets the user join one. Both actions run through call, which
 * starts a coroutine under the CancelStrategy and turns RocketChatException into a message on
 * PopularView. Joining goes through MainNavigator to open the room.
 */
package chat.rocket.android.popular.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.main.presentation.MainNavigator
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.GetPopularChatRoomsInteractor
import chat.rocket.android.server.domain.RefreshSettingsInteractor
import chat.rocket.android.server.domain.SaveChatRoomsInteractor
import chat.rocket.android.server.domain.SettingsRepository
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.joinChannel
import chat.rocket.core.internal.rest.listAllChannels
import chat.rocket.core.model.Room
import javax.inject.Inject

class PopularPresenter @Inject constructor(private val view: PopularView,
                                           private val strategy: CancelStrategy,
                                           localRepository: LocalRepository,
                                           private val navigator: MainNavigator,
                                           serverInteractor: GetCurrentServerInteractor,
                                           getPopularChatRoomsInteractor: GetPopularChatRoomsInteractor,
                                           saveChatRoomsInteractor: SaveChatRoomsInteractor,
                                           refreshSettingsInteractor: RefreshSettingsInteractor,
                                           settingsRepository: SettingsRepository,
                                           managerFactory: ConnectionManagerFactory) {
    /**
     * Uses the REST client held by a connection manager for the current server; the !! throws at
     * construction when no server is set.
     */
    private val client = managerFactory.create(serverInteractor.get()!!).client

    /** The server's channels, the busiest first. */
    fun loadChatRooms() = call { view.updateChatRooms(client.listAllChannels(null, POPULAR_COUNT)) }

    /** The user joins the channel, then it opens. */
    fun loadChatRoom(room: Room) = call {
        // The join comes first; if it throws RocketChatException, the room is not opened and the
        // error is shown instead.
        client.joinChannel(room.id)
        // The !! throws NullPointerException for a room without a name. call does not catch that,
        // so the room is not opened. Unlike MainPresenter.toChatRoom, this keeps the room's real
        // type and read-only flag.
        navigator.toChatRoom(room.id, room.name!!, room.type.toString(), room.readonly)
    }

    /**
     * Shared error path for both actions: the server's message when present, otherwise the generic
     * error. Other exception types pass through uncaught.
     */
    private fun call(block: suspend () -> Unit) {
        launchUI(strategy) {
            try {
                block()
            } catch (exception: RocketChatException) {
                exception.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            }
        }
    }

    companion object {
        /**
         * The upper bound on channels requested in one load.
         */
        private const val POPULAR_COUNT = 50
    }
}
