/*
 * What the password presenter reports to the screen: success, a message text, or a generic error.
 */
package chat.rocket.android.settings.password.presentation

interface PasswordView {
    fun showPasswordSuccessfullyUpdatedMessage()

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
