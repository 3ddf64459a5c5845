/*
 * Login screen that feeds typed credentials to the presenter and routes the Facebook SDK's results
 * to it. The Facebook callback is registered in onCreate, after injection, so it can reach the
 * presenter. The login button goes through tryConnectAgain, which is also the retry method handed
 * to the no-internet dialog. The view methods look their widgets up in the inflated layout each
 * time they run.
 */
package chat.rocket.android.authentication.login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import chat.rocket.android.R
import chat.rocket.android.authentication.login.presentation.LoginPresenter
import chat.rocket.android.authentication.login.presentation.LoginView
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.util.NetworkDialog
import chat.rocket.android.util.NetworkDialogCallback
import chat.rocket.android.util.extensions.inflate
import chat.rocket.android.util.extensions.setVisible
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** Username (or e-mail) and password, or Facebook. */
class LoginFragment : CrashReporterFragment(), LoginView, NetworkDialogCallback {
    @Inject lateinit var presenter: LoginPresenter
    /**
     * Collects the Facebook login results meant for this fragment.
     */
    private val callbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before registering, so presenter is set before any Facebook callback can
        // use it.
        AndroidSupportInjection.inject(this)
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = presenter.authenticateWithFacebook(result)

            // A cancelled Facebook login is ignored; the form stays as it was.
            override fun onCancel() {
            }

            // Any Facebook error shows only the generic message; its details are dropped.
            override fun onError(error: FacebookException) = showGenericErrorMessage()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            container?.inflate(R.layout.fragment_authentication_log_in)?.apply {
                findViewById<View>(R.id.button_log_in)!!.setOnClickListener { tryConnectAgain() }
                findViewById<View>(R.id.button_facebook)!!.setOnClickListener {
                    // Asks Facebook for the e-mail read permission only; the answer comes back
                    // through callbackManager.
                    LoginManager.getInstance().logInWithReadPermissions(this@LoginFragment, listOf("email"))
                }
            }

    /**
     * Reads both fields at click time; empty fields are passed on unchecked.
     */
    override fun tryConnectAgain() = presenter.authenticate(text(R.id.text_username_or_email), text(R.id.text_password))

    /**
     * Throws if called before the view exists or after it is destroyed.
     */
    private fun text(id: Int) = view!!.findViewById<EditText>(id)!!.text.toString()

    override fun showLoading() = view!!.findViewById<View>(R.id.view_loading)!!.setVisible(true)

    override fun hideLoading() = view!!.findViewById<View>(R.id.view_loading)!!.setVisible(false)

    override fun showNoInternetConnection() = NetworkDialog(activity!!, this).show()

    override fun disableUserInput() = enableUserInput(false)

    override fun enableUserInput() = enableUserInput(true)

    private fun enableUserInput(enabled: Boolean) {
        // The two fields and both buttons switch together, so the user cannot resubmit or start a
        // Facebook login while a request runs.
        for (id in intArrayOf(R.id.text_username_or_email, R.id.text_password, R.id.button_log_in, R.id.button_facebook)) {
            view!!.findViewById<View>(id)!!.isEnabled = enabled
        }
    }
}
