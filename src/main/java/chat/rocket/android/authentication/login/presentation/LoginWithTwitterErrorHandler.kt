/*
 * Error callback that shows the presenter view's generic error message when invoked.
 */
package chat.rocket.android.authentication.login.presentation

private class LoginWithTwitterErrorHandler(private val presenter: LoginPresenter) : () -> Unit {
    override fun invoke() {
        presenter.view.showGenericErrorMessage()
    }
}
