/*
 * Changes the logged-in user's password on the current server. It first fetches the user's id,
 * then sends a profile update where the only non-null value is the password. The work runs in a
 * coroutine on the main thread whose parent is the CancelStrategy's job, and the result goes to
 * the view. The client is chosen once, when the presenter is built.
 */
package chat.rocket.android.settings.password.presentation

import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.infraestructure.RocketChatClientFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatException
import chat.rocket.core.internal.rest.me
import chat.rocket.core.internal.rest.updateProfile
import javax.inject.Inject

class PasswordPresenter @Inject constructor(private val view: PasswordView,
                                            private val strategy: CancelStrategy,
                                            serverInteractor: GetCurrentServerInteractor,
                                            factory: RocketChatClientFactory) {
    /**
     * Building the presenter throws NullPointerException when no current server has been saved.
     */
    private val client = factory.create(serverInteractor.get()!!)

    /** The user's next logins take the new password. */
    fun updatePassword(password: String) {
        launchUI(strategy) {
            try {
                // These are two requests in sequence; if me() fails, the update is never sent.
                client.updateProfile(client.me().id, null, null, password, null)
                view.showPasswordSuccessfullyUpdatedMessage()
            } catch (exception: RocketChatException) {
                // A RocketChatException without a message shows the generic error. Exceptions of
                // other types are not caught here.
                exception.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            }
        }
    }
}
