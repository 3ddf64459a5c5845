/*
 * Returns the current server URL from the repository, null included, with no caching.
 */
package chat.rocket.android.server.domain

import javax.inject.Inject

class GetCurrentServerInteractor @Inject constructor(private val repository: CurrentServerRepository) {
    fun get(): String? = repository.get()
}
