/*
 * Server address screen: the connect button and the no-internet dialog's retry both pass the typed
 * address to the presenter. The view methods toggle the loading view or show the error messages.
 */
package chat.rocket.android.authentication.server.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import chat.rocket.android.R
import chat.rocket.android.authentication.server.presentation.ServerPresenter
import chat.rocket.android.authentication.server.presentation.ServerView
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.util.NetworkDialog
import chat.rocket.android.util.NetworkDialogCallback
import chat.rocket.android.util.extensions.inflate
import chat.rocket.android.util.extensions.setVisible
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The server's address typed by hand; then its login. */
class ServerFragment : CrashReporterFragment(), ServerView, NetworkDialogCallback {
    @Inject lateinit var presenter: ServerPresenter

    /**
     * Throws when the fragment is not attached to an activity.
     */
    override fun getActivityView(): Activity = activity!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected before the view exists, so the connect button always has a presenter.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            container?.inflate(R.layout.fragment_server)?.apply {
                findViewById<View>(R.id.button_connect)!!.setOnClickListener { tryConnectAgain() }
            }

    /**
     * Reads the field at click time; validation is left to the presenter.
     */
    override fun tryConnectAgain() = presenter.connect(view!!.findViewById<EditText>(R.id.text_server_url)!!.text.toString())

    override fun showLoading() = view!!.findViewById<View>(R.id.view_loading)!!.setVisible(true)

    override fun hideLoading() = view!!.findViewById<View>(R.id.view_loading)!!.setVisible(false)

    /**
     * The dialog gets this fragment as its callback, so its retry calls tryConnectAgain.
     */
    override fun showNoInternetConnection() = NetworkDialog(activity!!, this).show()

    /**
     * Shows the fixed invalid-URL string through the same message path as server errors.
     */
    override fun showInvalidServerUrlMessage() = showMessage(getString(R.string.msg_invalid_server_url))
}
