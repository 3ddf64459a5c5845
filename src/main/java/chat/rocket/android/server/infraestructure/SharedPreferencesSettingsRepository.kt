/*
 * Stores each server's public settings as a JSON string in the local repository, under a fixed
 * prefix followed by the server URL. One Moshi adapter for Map<String, Value<Any>> does the
 * conversion in both directions.
 */
package chat.rocket.android.server.infraestructure

import chat.rocket.android.infrastructure.LocalRepository
import chat.rocket.android.server.domain.PublicSettings
import chat.rocket.android.server.domain.SettingsRepository
import chat.rocket.core.model.Value
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SharedPreferencesSettingsRepository(private val localRepository: LocalRepository) : SettingsRepository {

    /**
     * Built once per repository instance and used by both save and get.
     */
    private val adapter: JsonAdapter<PublicSettings> = Moshi.Builder().build()
            .adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                    Types.newParameterizedType(Value::class.java, Any::class.java)))

    /**
     * A URL u is stored under the key settings_ followed by u, and a later save for u overwrites
     * the earlier JSON.
     */
    override fun save(url: String, settings: PublicSettings) =
            localRepository.save("$SETTINGS_KEY$url", adapter.toJson(settings))

    /**
     * When nothing is stored for the URL, get returns null without parsing.
     */
    override fun get(url: String): PublicSettings? = localRepository.get("$SETTINGS_KEY$url")?.let { adapter.fromJson(it) }

    companion object {
        /**
         * The prefix keeps settings keys apart from other keys in the same local repository.
         */
        private const val SETTINGS_KEY = "settings_"
    }
}
