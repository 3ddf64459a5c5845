/*
 * Records a fresh login: the server's token under that server, the username in the local
 * repository, and optionally the device's push token registered with that server through the given
 * client.
 */
package chat.rocket.android.authentication.login.helpers

import chat.rocket.android.authentication.domain.model.TokenModel
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.MultiServerTokenRepository
import chat.rocket.core.RocketChatClient
import chat.rocket.core.internal.rest.registerPushToken
import javax.inject.Inject

/**
 * Stateless apart from its injected repositories, so one instance can serve any number of logins.
 */
class LoginTokenSaver @Inject constructor(private val multiServerRepository: MultiServerTokenRepository,
                                          private val localRepository: LocalRepository,
                                          private val serverInteractor: GetCurrentServerInteractor) {

    /** Keeps the token of [server] and the username; then registers the device's push token there if asked. */
    suspend fun saveToken(server: String, token: TokenModel, username: String?, client: RocketChatClient,
                          registerPushToken: Boolean = true) {
        // Token first, so it is already stored even if a later step fails.
        multiServerRepository.save(server, token)
        localRepository.save(LocalRepository.USERNAME_KEY, username)
        if (registerPushToken) {
            // Skipped when no push token is stored locally; it runs last, so the token and
            // username are already saved if registration fails.
            localRepository.get(LocalRepository.KEY_PUSH_TOKEN)?.let { client.registerPushToken(it) }
        }
    }
}
