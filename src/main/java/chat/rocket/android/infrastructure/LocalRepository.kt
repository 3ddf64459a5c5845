package chat.rocket.android.infrastructure

interface LocalRepository {

    fun save(key: String, value: String?)

    fun get(key: String): String?

    fun saveBool(key: String, value: Boolean)

    fun getBool(key: String): Boolean

    /** Forgets what is kept for the server (its token, its settings). */
    fun clearAllFromServer(server: String)

    companion object {
        const val KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN"
        const val USERNAME_KEY = "my_username"
    }
}
