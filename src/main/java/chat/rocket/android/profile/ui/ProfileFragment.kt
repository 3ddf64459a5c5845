/*
 * Shows the current user's name, username and e-mail in three text fields and sends the edited
 * values back to the presenter. The presenter is injected in onCreate, before onCreateView needs
 * it. onCreateView wires the update button and asks the presenter to load the profile, and the
 * presenter returns the profile through showProfile. The field values are read only when the
 * button is clicked, so the presenter gets whatever the user has typed by then.
 */
package chat.rocket.android.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import chat.rocket.android.R
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.profile.presentation.ProfilePresenter
import chat.rocket.android.profile.presentation.ProfileView
import chat.rocket.android.util.extensions.inflate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/** The user's name, username and e-mail, shown and changed. */
class ProfileFragment : CrashReporterFragment(), ProfileView {
    @Inject lateinit var presenter: ProfilePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The injection comes after super.onCreate; it must finish before onCreateView runs,
        // because the click handler and the profile load both use presenter.
        AndroidSupportInjection.inject(this)
    }

    /**
     * When container is null, no view is made, so no click listener is set and the profile is
     * never loaded.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            container?.inflate(R.layout.fragment_profile)?.apply {
                findViewById<View>(R.id.button_update)!!.setOnClickListener {
                    presenter.updateUserProfile(text(R.id.text_name), text(R.id.text_username), text(R.id.text_email))
                }
                presenter.loadUserProfile()
            }

    /**
     * Reads from the fragment's own view, so it works only after onCreateView has returned, as it
     * has by the time a click arrives.
     */
    private fun text(id: Int) = view!!.findViewById<EditText>(id)!!.text.toString()

    override fun showProfile(name: String?, username: String?, email: String?) {
        view!!.findViewById<EditText>(R.id.text_name)!!.setText(name)
        view!!.findViewById<EditText>(R.id.text_username)!!.setText(username)
        view!!.findViewById<EditText>(R.id.text_email)!!.setText(email)
    }

    override fun showProfileUpdateSuccessfullyMessage() = showMessage(getString(R.string.msg_profile_updated))
}
