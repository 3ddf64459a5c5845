/*
 * Drives the chat home screen. It holds a connection manager and a REST client, both bound to the
 * server that is current when the presenter is built. It forwards navigation requests to
 * MainNavigator and reports results to MainView. logout runs as a coroutine under the
 * CancelStrategy, and removeLastSavedRoom clears two room keys in LocalRepository.
 */
package chat.rocket.android.main.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.helper.NetworkHelper
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory
import chat.rocket.android.server.infraestructure.RocketChatClientFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.common.model.RoomType
import chat.rocket.core.internal.rest.logout
import javax.inject.Inject
import timber.log.Timber

class MainPresenter @Inject constructor(private val view: MainView,
                                        private val strategy: CancelStrategy,
                                        private val navigator: MainNavigator,
                                        serverInteractor: GetCurrentServerInteractor,
                                        private val localRepository: LocalRepository,
                                        managerFactory: ConnectionManagerFactory,
                                        factory: RocketChatClientFactory) {
    val localRepo: LocalRepository = localRepository
    /**
     * Read once; the !! throws NullPointerException at construction when no current server is set,
     * and a later change of server is not seen here.
     */
    private val server = serverInteractor.get()!!
    /**
     * The manager keeps the live connection that connect and disconnect control, while client
     * below serves one-off REST calls; both use the same server.
     */
    private val manager = managerFactory.create(server)
    private val client = factory.create(server)

    fun connect() = manager.connect()

    fun disconnect() = manager.disconnect()

    /**
     * Exactly one of the two view callbacks runs for each check.
     */
    fun checkInternetConnection() = if (NetworkHelper.hasInternetAccess()) view.hasInternet() else view.popNoInternetDialog()

    /** The room to reopen after the next connection is forgotten once the chat home shows. */
    fun removeLastSavedRoom() {
        // Saving null for each key clears it; both keys are cleared together so neither is left
        // without the other.
        localRepository.save("chat.rocket.android.EXTRA_ROOM_ID", null)
        localRepository.save("chat.rocket.android.EXTRA_ROOM_NAME", null)
    }

    fun toChatList() = navigator.toChatList()

    fun toPopular() = navigator.toPopular()

    fun toUserProfile() = navigator.toUserProfile()

    fun toSettings() = navigator.toSettings()

    fun toLogin() = navigator.toLogin()

    fun toRemoteControl() = navigator.toRemoteControl()

    /**
     * The !! turn a null id or name into NullPointerException. The room always opens as a channel
     * that is not read-only, whatever type it really has.
     */
    fun toChatRoom(chatRoomId: String?, chatRoomName: String?) =
            navigator.toChatRoom(chatRoomId!!, chatRoomName!!, RoomType.CHANNEL.toString(), false)

    /** The login ends at the server and is forgotten here; the authentication screen follows. */
    fun logout() {
        launchUI(strategy) {
            try {
                // Only RocketChatException is caught and logged, so a failed server logout still
                // clears the local login and tells the view; any other exception ends the
                // coroutine before those steps.
                client.logout()
            } catch (exception: RocketChatException) {
                Timber.i(exception)
            }
            // Removes what is stored for this server and resets the oauth flag, so the next login
            // starts from nothing.
            localRepository.clearAllFromServer(server)
            localRepository.saveBool("oauth_user", false)
            view.onLogout()
        }
    }

    /** Back on another screen of the chat home shows the chat list; on the chat list it leaves. */
    fun handleBackPressed(callback: (shouldClose: Boolean) -> Unit) {
        // For example, Back on the profile screen swaps the chat list in and reports false so the
        // activity stays open; a second Back then finds the chat list and reports true.
        if (navigator.isChatListShown()) {
            callback(true)
        } else {
            navigator.toChatList()
            callback(false)
        }
    }
}
