/*
 * Starts a server connection once the user has consented to the terms of service. In onCreate it
 * injects the presenter, hands it the app's remote config, and then either connects at once or
 * shows a terms dialog and waits for its answer. The presenter reports back through the ServerView
 * methods, which toggle the loading indicator or show a network dialog. That dialog's retry and
 * the terms consent both lead back to connect().
 */
package chat.rocket.android.authentication.server.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.rocket.android.R
import chat.rocket.android.authentication.server.presentation.OzviServerPresenter
import chat.rocket.android.authentication.server.presentation.ServerView
import chat.rocket.android.authentication.termsofservice.TermsOfServiceCallback
import chat.rocket.android.authentication.termsofservice.TermsOfServiceDialog
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.helper.ChatAppWrapper
import chat.rocket.android.util.NetworkDialog
import chat.rocket.android.util.NetworkDialogCallback
import chat.rocket.android.util.extensions.inflate
import chat.rocket.android.util.extensions.setVisible
import com.wang.avi.AVLoadingIndicatorView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Fragment that connects to the default server once the terms of service are consented to.
 */
class OzviServerFragment : CrashReporterFragment(), ServerView, TermsOfServiceCallback,
        NetworkDialogCallback {
    @Inject lateinit var presenter: OzviServerPresenter
    var networkDialog: NetworkDialog? = null

    override fun getActivityView(): Activity = activity!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to run before any presenter call, because reading a lateinit property
        // before it is set throws.
        AndroidSupportInjection.inject(this)

        presenter.enforceRemoteConfigUpdates(
                (activity!!.application as ChatAppWrapper).getChatRemoteConfig())

        if (presenter.isConsentToTermsOfService) {
            connect()
        } else {
            TermsOfServiceDialog(activity!!, this).show()
        }
    }

    private fun connect() {
        // The URL is the protocol resource followed directly by the server resource, with nothing
        // added between them.
        presenter.connect(StringBuilder().apply {
            append(activity!!.getString(R.string.default_protocol))
            append(activity!!.getString(R.string.default_server))
        }.toString())
    }

    override fun showLoading() {
        // Both loading methods need the fragment's view to exist and the layout to contain
        // view_loading.
        view!!.findViewById<AVLoadingIndicatorView>(R.id.view_loading)!!.setVisible(true)
    }

    override fun hideLoading() {
        view!!.findViewById<AVLoadingIndicatorView>(R.id.view_loading)!!.setVisible(false)
    }

    override fun showNoInternetConnection() {
        // The dialog is made once and then reused, so repeated connection failures show the same
        // instance.
        if (networkDialog == null) {
            networkDialog = NetworkDialog(activity!!, this)
        }
        networkDialog?.show()
    }

    override fun showInvalidServerUrlMessage() {

    }

    override fun tryConnectAgain() {
        // A retry rebuilds the same default URL from resources.
        connect()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = container?.inflate(R.layout.fragment_authentication_server)

    override fun termsOfServiceConsented() {
        // The flag is set before connecting, so a later onCreate goes straight to connect().
        presenter.isConsentToTermsOfService = true
        connect()
    }

    override fun termsOfServiceNonConsented() {
        // Declining the terms closes the hosting activity.
        activity!!.finish()
    }

    companion object {

        fun newInstance() = OzviServerFragment()
    }
}
