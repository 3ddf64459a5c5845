/*
 * Reads and edits the logged-in user's profile on the current server. Both actions run through
 * call, which starts a coroutine under the CancelStrategy and turns RocketChatException into a
 * message on ProfileView.
 */
package chat.rocket.android.profile.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.infraestructure.RocketChatClientFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.me
import chat.rocket.core.internal.rest.updateProfile
import javax.inject.Inject

class ProfilePresenter @Inject constructor(private val view: ProfileView,
                                           private val strategy: CancelStrategy,
                                           serverInteractor: GetCurrentServerInteractor,
                                           factory: RocketChatClientFactory,
                                           private val localRepository: LocalRepository) {
    /**
     * The !! throws NullPointerException at construction when no current server is set.
     */
    private val client = factory.create(serverInteractor.get()!!)

    fun loadUserProfile() = call {
        val me = client.me()
        // Only the first e-mail address is shown; with no e-mails the view gets null.
        view.showProfile(me.name, me.username, me.emails?.firstOrNull()?.address)
    }

    /** The server takes the new name, username and e-mail, or says why not. */
    fun updateUserProfile(name: String, username: String, email: String) = call {
        // Fetches the user again to get the id, so an update makes two requests.
        client.updateProfile(client.me().id, email, name, null, username)
        // Saved only after the server has accepted the update; a failure leaves the stored
        // username unchanged.
        localRepository.save(LocalRepository.USERNAME_KEY, username)
        view.showProfileUpdateSuccessfullyMessage()
    }

    /**
     * Shared error path: the server's message when present, otherwise the generic error. Other
     * exception types pass through uncaught.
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
}
