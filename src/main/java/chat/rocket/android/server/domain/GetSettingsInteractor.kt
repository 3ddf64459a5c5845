/*
 * Returns the public settings stored for a server URL, or null when the repository has none,
 * without fetching them.
 */
package chat.rocket.android.server.domain

import javax.inject.Inject

class GetSettingsInteractor @Inject constructor(private val repository: SettingsRepository) {
    fun get(url: String): PublicSettings? = repository.get(url)
}
