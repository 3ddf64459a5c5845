/*
 * Keeps local values in one preferences file. Writes are applied asynchronously, and missing keys
 * read as null or false.
 */
package chat.rocket.android.infrastructure

import android.content.SharedPreferences

class SharedPrefsLocalRepository(private val preferences: SharedPreferences) : LocalRepository {

    override fun save(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    override fun get(key: String): String? = preferences.getString(key, null)

    override fun saveBool(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    override fun getBool(key: String): Boolean = preferences.getBoolean(key, false)

    /**
     * Removes every key whose name ends with the server string, all in a single edit.
     */
    override fun clearAllFromServer(server: String) =
            preferences.edit().apply { preferences.all.keys.filter { it.endsWith(server) }.forEach { remove(it) } }.apply()
}
