/*
 * Callbacks a two-factor screen's presenter uses to show progress and errors.
 */
package chat.rocket.android.authentication.twofactor.presentation

interface TwoFAView {
    fun showLoading()

    fun hideLoading()

    fun showMessage(message: String)

    fun showGenericErrorMessage()
}
