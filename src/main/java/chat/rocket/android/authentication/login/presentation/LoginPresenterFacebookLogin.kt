/*
 * Finishes a Facebook sign-in for a LoginPresenter: after a connectivity check it locks the view,
 * exchanges the Facebook access token for a server token, makes sure the account has a username,
 * saves the token for the current server and opens the chat rooms. Any failure shows an error
 * message, and once locked the view is unlocked in every outcome.
 */
package chat.rocket.android.authentication.login.presentation

import chat.rocket.android.authentication.domain.model.TokenModel
import chat.rocket.android.crashreporter.CrashReporterImpl
import chat.rocket.android.helper.NetworkHelper
import chat.rocket.core.internal.rest.loginWithFacebook
import chat.rocket.core.internal.rest.me
import chat.rocket.core.internal.rest.updateMyself
import com.facebook.login.LoginResult
import ozvi.FbEventController
import ozvi.OzviLogger

internal suspend fun LoginPresenter.completeFacebookLogin(result: LoginResult, username: String, email: String) {
    // Returns before the view is locked, so this path needs no unlock.
    if (!NetworkHelper.hasInternetAccess()) {
        view.showNoInternetConnection()
        return
    }
    view.disableUserInput()
    view.showLoading()

    try {
        val currentServer = serverInteractor.get()
        val token = client.loginWithFacebook(result.accessToken.token, "YOUR_FACEBOOK_APP_SECRET", (result.accessToken.expires.time - System.currentTimeMillis() / 1000).toInt())
        CrashReporterImpl.reportFabric("connected to twitter")

        try {
            val me = client.me()
            if (me.username == null) {
                // The user handle has not been set yet, so update it with the given one
                CrashReporterImpl.reportFabric("no username found updating self with random username")
                OzviLogger.d("no username found updating self with random username")
                client.updateMyself(username, email)
            }
        } catch (exception: Exception){
            CrashReporterImpl.reportFabric("client me failed")
            OzviLogger.d("client me failed")
            client.updateMyself(username, email)
        }

        // The profile is fetched again so the saved username reflects any update above, and a null
        // current server throws here and is reported like other errors.
        loginTokenSaver.saveToken(currentServer!!,TokenModel(token.userId, token.authToken), client.me().username, client)
        navigator.afterOAuthToChatRooms()
        FbEventController.logEvent(view.context, "facebook_login", FbEventController.defaultBundle())
        localRepository.saveBool("oauth_user", true)

    } catch(exception: Exception) {
        exception.message?.let {
            view.showMessage(it)
        } ?: view.showGenericErrorMessage()
    } finally {
        view.hideLoading()
        view.enableUserInput()
    }
}
