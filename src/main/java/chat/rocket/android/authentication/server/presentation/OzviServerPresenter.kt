/*
 * Connects the app to a chat server the user typed in, then sends the user on according to who is
 * signed in. connect checks the URL and the network, refreshes settings, saves the server, builds
 * a client and asks it for the current user. A confirmed OAuth user goes straight to chat. A
 * stored anonymous user logs in first. Anyone else goes through anonymous signup, whose callbacks
 * either continue to chat or close the activity. String keys in LocalRepository hold the shared
 * state: the OAuth flag, the anonymous credentials, a pending room and privacy consent.
 */
package chat.rocket.android.authentication.server.presentation

import chat.rocket.android.authentication.presentation.AuthenticationNavigator
import chat.rocket.android.authentication.server.presentation.anonymous.AnonyUserCallback
import chat.rocket.android.authentication.server.presentation.anonymous.AnonymousSignupManager
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.crashreporter.CrashReporterImpl
import chat.rocket.android.helper.NetworkHelper
import chat.rocket.android.helper.UrlHelper
import chat.rocket.android.helper.remoteconfig.ChatRemoteConfig
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.RefreshSettingsInteractor
import chat.rocket.android.server.domain.SaveCurrentServerInteractor
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory
import chat.rocket.android.util.extensions.launchUI
import chat.rocket.common.RocketChatAuthException
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.login
import chat.rocket.core.internal.rest.me
import chat.rocket.core.model.Myself

import javax.inject.Inject

import ozvi.UpdatesEnforcer

/**
 * Implements AnonyUserCallback so the signup manager can hand its result back here.
 */
class OzviServerPresenter @Inject constructor ( internal val view: ServerView,
                                      private val strategy: CancelStrategy,
                                      private val navigator: AuthenticationNavigator,
                                      internal val serverInteractor: SaveCurrentServerInteractor,
                                      internal val getServerInteractor: GetCurrentServerInteractor,
                                      internal val localRepository: LocalRepository,
                                      internal  val factory: ConnectionManagerFactory,
                                      private val anonymousSignupManager: AnonymousSignupManager,
                                      internal val refreshSettingsInteractor: RefreshSettingsInteractor) : AnonyUserCallback {

    fun connect(server: String) {
        // A malformed URL is rejected before any coroutine starts.
        if (UrlHelper.isValidUrl(server) == false) {
            view.showInvalidServerUrlMessage()
            return
        }

        launchUI(strategy) {
            // If there is no connection, the coroutine returns before showLoading, so no loading
            // indicator has to be hidden.
            if (!NetworkHelper.hasInternetAccess())  {
                    view.showNoInternetConnection()
                    return@launchUI
                }

            view.showLoading()
            try {
                // The refresh comes before the save, so if the refresh throws, the server is never
                // stored and the catch below shows the error.
                refreshSettingsInteractor.refresh(server)
                serverInteractor.save(server)

                // If no current server is stored, !! throws, and the generic catch below reports
                // it.
                val currentServer = getServerInteractor.get()!!
                val manager = factory.create(currentServer)
                val client = manager.client
                val anonyUserId = localRepository.get("anon_user_name")

                val isAuthenticated = localRepository.getBool("oauth_user")
                var userIsNotNull = false

                // Only an auth failure is treated as "not signed in". Any other error from me()
                // ends the whole connect through the outer catch.
                val me : Myself? =
                        try {
                             client.me()
                        }  catch (e: RocketChatAuthException) { // not signed in; other errors end the connect
                            null
                        }

                // Without a known username the stored OAuth flag is cleared
                if (me?.username == null) {
                    localRepository.saveBool("oauth_user", false)
                } else {
                        userIsNotNull = true
                }


                // isAuthenticated was read before the flag could be cleared, so userIsNotNull is
                // also required. For example, if oauth_user is true but me is null, the code falls
                // through to the anonymous user if anon_user_name is stored, and otherwise to
                // signup.
                if (isAuthenticated && userIsNotNull) {
                    handleOAuthUser()
                    directUserToChat()

                } else if (anonyUserId != null) {
                    handleAnonymousUser(client, anonyUserId)
                } else {
                    handleUserIsNothing()
                }
            }  catch (exception: Exception) {
                // An exception with a null message shows the generic error instead.
                exception.message?.let {
                    view.showMessage(it)
                } ?: view.showGenericErrorMessage()
            } finally {
                // Runs after every path through the try, including failed logins, so the loading
                // indicator shown above is always hidden.
                view.hideLoading()
            }
        }
    }

    private fun handleUserIsNothing() {
        CrashReporterImpl.reportFabric("user is nothing. Connecting")
        // Passes this presenter as the callback, so the outcome arrives in onAnonyUserMade or
        // onAnonyUserCreationCanceled.
        anonymousSignupManager.iniAnnonySignUp(view.activityView, this)
    }

    private suspend fun handleAnonymousUser(client : RocketChatClient, anonyUserId: String)  {
        CrashReporterImpl.reportFabric("connecting anonymous user")
        // Assumes anon_pass is stored whenever anon_user_name is. If it is missing, or if the
        // login fails, the exception reaches connect's catch and navigation is skipped.
        val pass = localRepository.get("anon_pass")!!
        client.login(anonyUserId, pass)
        directUserToChat()
    }

    private fun handleOAuthUser() {
        CrashReporterImpl.reportFabric("connecting OAuth user")
    }

    fun enforceRemoteConfigUpdates (remoteConfig: ChatRemoteConfig) {
        UpdatesEnforcer.enforceLatestPrivacyPolicy(localRepository, remoteConfig)
    }

    override fun onAnonyUserMade() {
       directUserToChat()
    }

    private fun directUserToChat() {
        // Both room keys must be present to open one room. If either is missing, the user gets the
        // room list.
        val roomId = localRepository.get("chat.rocket.android.EXTRA_ROOM_ID")
        val roomName = localRepository.get("chat.rocket.android.EXTRA_ROOM_NAME")
        if (roomId != null && roomName != null) {
            navigator.toChatRoom(roomId, roomName)
        } else {
            navigator.toChatRooms(true)
        }
    }

    /**
     * Reads and writes the repository on each access, with no cached copy.
     */
    var isConsentToTermsOfService : Boolean
        get() {
            return localRepository.getBool("privacy_policy_consented")
        }
        set(consent) {
            localRepository.saveBool("privacy_policy_consented", consent)
        }

    override fun onAnonyUserCreationCanceled() {
        // Cancelling signup closes the hosting activity.
        view.activityView.finish()
    }
}
