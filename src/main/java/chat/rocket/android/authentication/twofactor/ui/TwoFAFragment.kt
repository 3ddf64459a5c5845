/*
 * Shows the two-factor step of a login. newInstance puts the username and password in the
 * fragment's arguments. onCreate injects the presenter. The confirm button sends those two values
 * and the typed code to presenter.authenticate. showLoading and hideLoading switch view_loading on
 * and off, so they need the fragment's view to exist.
 */
package chat.rocket.android.authentication.twofactor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import chat.rocket.android.R
import chat.rocket.android.authentication.twofactor.presentation.TwoFAPresenter
import chat.rocket.android.authentication.twofactor.presentation.TwoFAView
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.util.extensions.inflate
import chat.rocket.android.util.extensions.setVisible
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The two-factor code for the login typed before. */
class TwoFAFragment : CrashReporterFragment(), TwoFAView {
    @Inject lateinit var presenter: TwoFAPresenter
    // kept in the arguments, so a fragment the system recreates still has them
    val username get() = arguments!!.getString(USERNAME)!!
    val password get() = arguments!!.getString(PASSWORD)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before onCreateView, so presenter is set before the confirm button can
        // be tapped.
        AndroidSupportInjection.inject(this)
    }

    /**
     * With a null container nothing is inflated and the fragment has no view. The code field is
     * read on each tap, so an empty field reaches the presenter as an empty string.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            container?.inflate(R.layout.fragment_authentication_two_fa)?.apply {
                findViewById<View>(R.id.button_confirm)!!.setOnClickListener {
                    presenter.authenticate(username, password, findViewById<EditText>(R.id.text_two_factor_auth)!!.text.toString())
                }
            }

    override fun showLoading() = view!!.findViewById<View>(R.id.view_loading)!!.setVisible(true)

    override fun hideLoading() = view!!.findViewById<View>(R.id.view_loading)!!.setVisible(false)

    companion object {
        private const val USERNAME = "username"
        private const val PASSWORD = "password"

        // The arguments are set before the fragment is attached, which the username and password
        // getters rely on.
        fun newInstance(username: String, password: String) = TwoFAFragment().apply {
            arguments = Bundle().apply {
                putString(USERNAME, username)
                putString(PASSWORD, password)
            }
        }
    }
}
