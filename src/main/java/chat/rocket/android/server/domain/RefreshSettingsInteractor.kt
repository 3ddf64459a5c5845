/*
 * Fetches a server's public settings over that server's cached client and hands them to the
 * repository under the same URL. The call suspends while the request runs.
 */
package chat.rocket.android.server.domain

import chat.rocket.android.server.infraestructure.RocketChatClientFactory
import chat.rocket.core.internal.rest.settings
import javax.inject.Inject

class RefreshSettingsInteractor @Inject constructor(private val factory: RocketChatClientFactory,
                                                    private val repository: SettingsRepository) {
    suspend fun refresh(server: String) {
        // If settings() throws, the exception propagates and save is never called, so the stored
        // settings stay as they were.
        repository.save(server, factory.create(server).settings())
    }
}
