/*
 * Screen contract for the profile: the current values, a success notice after an update, and two
 * kinds of error message.
 */
package chat.rocket.android.profile.presentation

interface ProfileView {
    fun showProfile(name: String?, username: String?, email: String?)

    fun showProfileUpdateSuccessfullyMessage()

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
