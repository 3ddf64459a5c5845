/*
 * The contract for storing the URL of the server currently in use; get may return null.
 */
package chat.rocket.android.server.domain

interface CurrentServerRepository {
    fun save(url: String)
    fun get(): String?
}
