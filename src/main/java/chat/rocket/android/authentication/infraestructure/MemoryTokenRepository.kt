/*
 * Holds one token in memory; each save replaces the last one, and get returns null until the first
 * save.
 */
package chat.rocket.android.authentication.infraestructure

import chat.rocket.common.model.Token
import chat.rocket.core.TokenRepository

class MemoryTokenRepository : TokenRepository {
    private var savedToken: Token? = null

    override fun save(token: Token) {
        savedToken = token
    }

    override fun get(): Token? = savedToken
}
