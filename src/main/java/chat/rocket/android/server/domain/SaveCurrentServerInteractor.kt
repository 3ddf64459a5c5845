/*
 * Hands a URL to the repository as the current server; GetCurrentServerInteractor reads it back.
 */
package chat.rocket.android.server.domain

import javax.inject.Inject

class SaveCurrentServerInteractor @Inject constructor(private val repository: CurrentServerRepository) {
    fun save(url: String) = repository.save(url)
}
