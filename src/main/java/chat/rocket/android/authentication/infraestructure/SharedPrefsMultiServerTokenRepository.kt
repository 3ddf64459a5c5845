/*
 * Stores one token per server in the local key-value repository as JSON text, under a key made of
 * a fixed prefix followed by the server string.
 */
package chat.rocket.android.authentication.infraestructure

import chat.rocket.android.authentication.domain.model.TokenModel
import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.MultiServerTokenRepository
import com.squareup.moshi.Moshi

class SharedPrefsMultiServerTokenRepository(private val repository: LocalRepository, moshi: Moshi)
    : MultiServerTokenRepository {

    private val adapter = moshi.adapter(TokenModel::class.java)

    /**
     * For server "srv1" the key is "multi_server_token_srv1"; a missing entry gives null without
     * parsing.
     */
    override fun get(server: String): TokenModel? = repository.get("$MULTI_SERVER_TOKEN_KEY$server")?.let { adapter.fromJson(it) }

    /**
     * Saving again for the same server overwrites the earlier token.
     */
    override fun save(server: String, token: TokenModel) =
            repository.save("$MULTI_SERVER_TOKEN_KEY$server", adapter.toJson(token))

    companion object {
        private const val MULTI_SERVER_TOKEN_KEY = "multi_server_token_"
    }
}
