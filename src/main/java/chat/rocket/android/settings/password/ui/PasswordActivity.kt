/*
 * An activity that adds a PasswordFragment to its container in onCreate and supplies the injector
 * that fragments hosted here use.
 */
package chat.rocket.android.settings.password.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import chat.rocket.android.R
import chat.rocket.android.crashreporter.CrashReporterActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/** Hosts the password change. */
class PasswordActivity : CrashReporterActivity(), HasSupportFragmentInjector {
    @Inject lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so fragments that the framework restores there
        // can already reach the injector.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, PasswordFragment(), null).commit()
    }

    /**
     * Returns the injected dispatcher, which handles the injection of fragments hosted here.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentDispatchingAndroidInjector
}
