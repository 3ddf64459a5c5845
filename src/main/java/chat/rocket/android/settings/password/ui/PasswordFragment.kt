/*
 * Shows a field for a new password and a button that passes its text to the injected presenter.
 * The presenter reports back through PasswordView; on success a fixed string resource is shown.
 */
package chat.rocket.android.settings.password.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import chat.rocket.android.R
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.settings.password.presentation.PasswordPresenter
import chat.rocket.android.settings.password.presentation.PasswordView
import chat.rocket.android.util.extensions.inflate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** A new password for the user. */
class PasswordFragment : CrashReporterFragment(), PasswordView {
    @Inject lateinit var presenter: PasswordPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before onCreateView, so presenter is set by the time the button can be
        // clicked.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            container?.inflate(R.layout.fragment_password)?.apply {
                findViewById<View>(R.id.button_update_password)!!.setOnClickListener {
                    // The text is read at click time; an empty field is passed on as an empty
                    // string, with no check here.
                    presenter.updatePassword(findViewById<EditText>(R.id.text_new_password)!!.text.toString())
                }
            }

    override fun showPasswordSuccessfullyUpdatedMessage() = showMessage(getString(R.string.msg_password_updated))
}
