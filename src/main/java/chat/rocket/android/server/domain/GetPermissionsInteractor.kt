/*
 * Answers whether the current server allows editing, deleting or pinning messages. It reads the
 * public settings already stored for the current server URL and does not fetch them. Each call
 * looks up the server and its settings again, and only a value equal to the Boolean true allows
 * the action. A string "true" gives false.
 */
package chat.rocket.android.server.domain

import javax.inject.Inject

class GetPermissionsInteractor @Inject constructor(private val settingsRepository: SettingsRepository,
                                                   private val currentServerRepository: CurrentServerRepository) {

    /**
     * Each id is used as a key into the server's settings map.
     */
    fun allowedMessageEditing() = setting("Message_AllowEditing")

    fun allowedMessageDeleting() = setting("Message_AllowDeleting")

    fun allowedMessagePinning() = setting("Message_AllowPinning")

    // A boolean public setting of the current server; false when not known
    private fun setting(id: String) =
            currentServerRepository.get()?.let { settingsRepository.get(it) }?.get(id)?.value == true
}
