/*
 * Completes a login that the server held back for a two-factor code. It logs in again with the
 * username, password and code through a new client for the current server, stores the returned
 * token under that server, and opens the chat home. Errors from the server show as messages, and
 * the loading view is hidden on every outcome.
 */
package chat.rocket.android.authentication.twofactor.presentation

import chat.rocket.android.authentication.domain.model.TokenModel
import chat.rocket.android.authentication.presentation.AuthenticationNavigator
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.MultiServerTokenRepository
import chat.rocket.android.server.infraestructure.RocketChatClientFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.login
import javax.inject.Inject

class TwoFAPresenter @Inject constructor(private val view: TwoFAView,
                                         private val strategy: CancelStrategy,
                                         private val navigator: AuthenticationNavigator,
                                         private val multiServerRepository: MultiServerTokenRepository,
                                         private val localRepository: LocalRepository,
                                         private val serverInteractor: GetCurrentServerInteractor,
                                         private val factory: RocketChatClientFactory) {

    /** The login again, with the code of the user's authenticator. */
    fun authenticate(username: String, password: String, code: String) {
        // Read before the coroutine starts; throws at once if no current server is set.
        val server = serverInteractor.get()!!
        launchUI(strategy) {
            view.showLoading()
            try {
                // A new client on each attempt, where the login presenter keeps a single one.
                val token = factory.create(server).login(username, password, code)
                // Only the token is stored here; the username and push token that the password
                // path saves through LoginTokenSaver are not.
                multiServerRepository.save(server, TokenModel(token.userId, token.authToken))
                localRepository.saveBool("oauth_user", true)
                navigator.afterOAuthToChatRooms()
            } catch (exception: RocketChatException) {
                // The server's message when it has one, else the generic text; the user can then
                // retry with another code.
                exception.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            } finally {
                view.hideLoading()
            }
        }
    }
}
