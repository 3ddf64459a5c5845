/*
 * Hosts the sign-in flow's fragments in one container and hands Dagger's fragment injector to
 * them. The intent's login flag chooses the route: true goes straight to the presenter's server
 * screen, and false asks the presenter to check stored credentials against the app's remote
 * config. Fragments change through showFragment, which always replaces the container's content.
 */
package chat.rocket.android.authentication.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import chat.rocket.android.R
import chat.rocket.android.authentication.presentation.AuthenticationPresenter
import chat.rocket.android.authentication.server.ui.OzviServerFragment
import chat.rocket.android.crashreporter.CrashReporterActivity
import chat.rocket.android.helper.ChatAppWrapper
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/** The chat's entry: straight to the chat with stored credentials; else the server screen (or the login asked for). */
class AuthenticationActivity : CrashReporterActivity(), AuthenticationView, HasSupportFragmentInjector {
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    @Inject lateinit var presenter: AuthenticationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so the presenter and fragment injector are ready when
        // restored fragments attach during it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)
        // The extra defaults to false, so an intent without it takes the credential check.
        if (intent.getBooleanExtra(EXTRA_LOGIN, false)) {
            presenter.toServerScreen()
        } else {
            // The callback receives whether stored credentials authenticated. On false the server
            // fragment is shown without a back-stack entry, so Back leaves the activity instead of
            // returning to an empty container.
            presenter.loadCredentials((application as ChatAppWrapper).getChatRemoteConfig()) { authenticated ->
                if (!authenticated) showFragment(OzviServerFragment.newInstance(), false)
            }
        }
    }

    /**
     * Replaces the container's fragment and tags it with its simple class name, for example
     * OzviServerFragment.
     */
    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment, fragment.javaClass.simpleName)
        // Only with addToBackStack true does Back bring the previous fragment back.
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Fragments that inject themselves get their dependencies through this injector.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector

    companion object {
        /**
         * Intent extra key; true skips the credential check.
         */
        const val EXTRA_LOGIN = "login"
    }
}
