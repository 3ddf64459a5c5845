/*
 * Decides at startup whether the login flow can be skipped. After the privacy-policy update check,
 * it reuses the current server's stored token only when that server's settings exist and consent
 * is recorded. On success the token becomes the shared active token, the callback hears true and
 * the navigator opens the chat home; in every other case the callback hears false and nothing else
 * happens.
 */
package chat.rocket.android.authentication.presentation

import chat.rocket.android.authentication.ui.AuthenticationView
import chat.rocket.android.helper.remoteconfig.ChatRemoteConfig
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.MultiServerTokenRepository
import chat.rocket.android.server.domain.SettingsRepository
import chat.rocket.common.model.Token
import chat.rocket.core.TokenRepository
import javax.inject.Inject
import ozvi.UpdatesEnforcer

class AuthenticationPresenter @Inject constructor(private val view: AuthenticationView,
                                                  private val navigator: AuthenticationNavigator,
                                                  private val getCurrentServerInteractor: GetCurrentServerInteractor,
                                                  private val multiServerRepository: MultiServerTokenRepository,
                                                  private val settingsRepository: SettingsRepository,
                                                  private val tokenRepository: TokenRepository,
                                                  private val localRepository: LocalRepository) {

    /**
     * With a server, its token and settings stored and the latest privacy policy consented to, the token is
     * used again and the chat opens; otherwise the callback hears false.
     */
    fun loadCredentials(remoteConfig: ChatRemoteConfig, callback: (authenticated: Boolean) -> Unit) {
        // Runs before any stored state is read below.
        UpdatesEnforcer.enforceLatestPrivacyPolicy(localRepository, remoteConfig)
        val server = getCurrentServerInteractor.get()
        val token = server?.let { multiServerRepository.get(it) }
        // Any one missing piece gives false: a stored token and settings without the consent flag
        // still mean false.
        if (server == null || token == null || settingsRepository.get(server) == null
                || !localRepository.getBool("privacy_policy_consented")) {
            callback(false)
        } else {
            // Saved before the callback, so a caller reacting to true already finds the token
            // active.
            tokenRepository.save(Token(token.userId, token.authToken))
            callback(true)
            // Comes after the callback; toChatRooms also finishes this activity.
            navigator.toChatRooms(false)
        }
    }

    fun toServerScreen() = navigator.toServerScreen()
}
