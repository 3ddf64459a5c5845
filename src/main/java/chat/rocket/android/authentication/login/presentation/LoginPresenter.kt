/*
 * Drives the login screen: it checks the network, logs in through a client built for the current
 * server, saves the returned token with the user's name, then opens the chat home or the
 * two-factor screen. Work runs in coroutines tied to the view's cancel strategy. The view is
 * locked and shows loading for the length of each attempt, and the finally block restores it on
 * every outcome.
 */
package chat.rocket.android.authentication.login.presentation

import chat.rocket.android.authentication.domain.model.TokenModel
import chat.rocket.android.authentication.login.helpers.LoginTokenSaver
import chat.rocket.android.authentication.presentation.AuthenticationNavigator
import chat.rocket.android.authentication.server.presentation.anonymous.AnonymousUserParamGenerator
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.helper.NetworkHelper
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.GetSettingsInteractor
import chat.rocket.android.server.domain.MultiServerTokenRepository
import chat.rocket.android.server.infraestructure.RocketChatClientFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.common.RocketChatTwoFactorException
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.login
import chat.rocket.core.internal.rest.me
import com.facebook.login.LoginResult
import javax.inject.Inject

class LoginPresenter @Inject constructor(internal val view: LoginView,
                                         private val strategy: CancelStrategy,
                                         internal val navigator: AuthenticationNavigator,
                                         multiServerRepository: MultiServerTokenRepository,
                                         internal val localRepository: LocalRepository,
                                         settingsInteractor: GetSettingsInteractor,
                                         internal val serverInteractor: GetCurrentServerInteractor,
                                         factory: RocketChatClientFactory,
                                         internal val loginTokenSaver: LoginTokenSaver) {
    /**
     * Built once per presenter; the current server must already be set, or construction throws.
     */
    internal val client: RocketChatClient = factory.create(serverInteractor.get()!!)

    /** A registered user logs in; when the server asks for a two-factor code, its screen follows. */
    fun authenticate(username: String, password: String) {
        launchUI(strategy) {
            // Checked before the input is locked, so an offline attempt leaves the form untouched
            // and only shows the network dialog.
            if (!NetworkHelper.hasInternetAccess()) {
                view.showNoInternetConnection()
                return@launchUI
            }
            view.disableUserInput()
            view.showLoading()
            try {
                // The username for the saver comes from client.me(), called after login, so a
                // RocketChatException there skips the save and ends in the error message below.
                val token = client.login(username, password)
                loginTokenSaver.saveToken(serverInteractor.get()!!, TokenModel(token.userId, token.authToken), client.me().username, client)
                // Set only after the token is saved, so a failed save leaves the flag unset.
                localRepository.saveBool("oauth_user", true)
                navigator.afterOAuthToChatRooms()
            } catch (exception: RocketChatTwoFactorException) {
                navigator.toTwoFA(username, password)
            } catch (exception: RocketChatException) {
                // The server's message when it has one, else the generic text.
                exception.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            } finally {
                // Runs on success too, after navigation has already been asked for.
                view.hideLoading()
                view.enableUserInput()
            }
        }
    }

    /** Facebook's answer logs in; an account without a username gets a generated one. */
    fun authenticateWithFacebook(result: LoginResult) {
        // Made before the coroutine starts; its username and e-mail are handed to
        // completeFacebookLogin.
        val user = AnonymousUserParamGenerator().generateAnonymousUser("")
        launchUI(strategy) {
            completeFacebookLogin(result, user.username, user.email)
        }
    }
}
