/*
 * The settings screen. Its only action opens PasswordActivity when the change-password text is
 * tapped, and it holds no presenter or injected state.
 */
package chat.rocket.android.settings.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.rocket.android.R
import chat.rocket.android.crashreporter.CrashReporterFragment
import chat.rocket.android.settings.password.ui.PasswordActivity
import chat.rocket.android.settings.presentation.SettingsView
import chat.rocket.android.util.extensions.inflate

/** The chat's settings: the password. */
class SettingsFragment : CrashReporterFragment(), SettingsView {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            container?.inflate(R.layout.fragment_settings)?.apply {
                findViewById<View>(R.id.text_change_password)!!.setOnClickListener {
                    startActivity(Intent(activity, PasswordActivity::class.java))
                }
            }
}
