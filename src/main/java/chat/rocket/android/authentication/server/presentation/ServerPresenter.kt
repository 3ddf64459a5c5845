/*
 * Connects to a server address the user typed in three steps: a URL check, a network check, then a
 * settings refresh for that address. The address is saved as current and the login screen opens
 * only after the refresh succeeds. The loading view covers the coroutine part and is hidden on
 * every outcome.
 */
package chat.rocket.android.authentication.server.presentation

import chat.rocket.android.authentication.presentation.AuthenticationNavigator
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.helper.NetworkHelper
import chat.rocket.android.helper.UrlHelper
import chat.rocket.android.server.domain.RefreshSettingsInteractor
import chat.rocket.android.server.domain.SaveCurrentServerInteractor
import chat.rocket.android.util.extensions.launchUI
import javax.inject.Inject

class ServerPresenter @Inject constructor(private val view: ServerView,
                                          private val strategy: CancelStrategy,
                                          private val navigator: AuthenticationNavigator,
                                          private val serverInteractor: SaveCurrentServerInteractor,
                                          private val refreshSettingsInteractor: RefreshSettingsInteractor) {

    /** A server that answers with its settings becomes the current one, and its login follows. */
    fun connect(server: String) {
        // Checked synchronously, so an invalid address never starts a coroutine or shows loading.
        if (!UrlHelper.isValidUrl(server)) {
            view.showInvalidServerUrlMessage()
            return
        }
        launchUI(strategy) {
            if (!NetworkHelper.hasInternetAccess()) {
                view.showNoInternetConnection()
                return@launchUI
            }
            view.showLoading()
            try {
                // Refresh comes before save, so a server that does not answer never becomes the
                // current one.
                refreshSettingsInteractor.refresh(server)
                serverInteractor.save(server)
                navigator.toLogin()
            } catch (exception: Exception) {
                exception.message?.let { view.showMessage(it) } ?: view.showGenericErrorMessage()
            } finally {
                // Hidden on success too, after navigation has been asked for.
                view.hideLoading()
            }
        }
    }
}
