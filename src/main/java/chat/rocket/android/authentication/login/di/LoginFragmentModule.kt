/*
 * Dagger bindings for the login fragment: the fragment serves as both the login view and the
 * lifecycle owner, and a cancel strategy is built from that owner and the injected coroutine job.
 */
package chat.rocket.android.authentication.login.di

import android.arch.lifecycle.LifecycleOwner
import chat.rocket.android.authentication.login.presentation.LoginView
import chat.rocket.android.authentication.login.ui.LoginFragment
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.experimental.Job

@Module
class LoginFragmentModule {

    @Provides
    fun loginView(frag: LoginFragment): LoginView = frag

    @Provides
    fun provideLifecycleOwner(frag: LoginFragment): LifecycleOwner = frag

    /**
     * Unscoped, so each injection builds a new strategy.
     */
    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
