/*
 * Turns server users into rows for the members list. Each row keeps the username and a display
 * name that follows the server's real-name setting.
 */
package chat.rocket.android.members.viewmodel

import chat.rocket.android.server.domain.GetCurrentServerInteractor
import chat.rocket.android.server.domain.GetSettingsInteractor
import chat.rocket.common.model.User
import javax.inject.Inject

/**
 * Both fields are non-null; missing values become empty strings.
 */
data class MemberViewModel(val username: String, val displayName: String)

class MemberViewModelMapper @Inject constructor(private val serverInteractor: GetCurrentServerInteractor,
                                                private val getSettingsInteractor: GetSettingsInteractor) {

    // Shown by their names when the server says so, else by their usernames
    fun mapToMemberViewModelList(members: List<User>): List<MemberViewModel> {
        // Comparing with == true turns a missing settings map, a missing key or a non-Boolean
        // value into false. The !! throws when no current server is set, and the setting is read
        // again on every call.
        val useRealName = getSettingsInteractor.get(serverInteractor.get()!!)?.get("UI_Use_Real_Name")?.value == true
        // Example: name "Support Bot" with username "bot" gives ("bot", "Support Bot") when the
        // setting is on and ("bot", "bot") when it is off. A null name falls back to the username,
        // and when both are null the row is ("", "").
        return members.map { MemberViewModel(it.username ?: "", (if (useRealName) it.name else null) ?: it.username ?: "") }
    }
}
