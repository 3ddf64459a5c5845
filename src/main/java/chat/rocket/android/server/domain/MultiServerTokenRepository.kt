/*
 * The contract for keeping one authentication token per server URL; get may return null for a
 * server.
 */
package chat.rocket.android.server.domain

import chat.rocket.android.authentication.domain.model.TokenModel

interface MultiServerTokenRepository {
    fun get(server: String): TokenModel?
    fun save(server: String, token: TokenModel)
}
