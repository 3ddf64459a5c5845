/*
 * A Dagger module that binds PasswordFragment as both PasswordView and LifecycleOwner, and builds
 * the CancelStrategy that PasswordPresenter takes from that owner and a Job supplied by the
 * enclosing graph.
 */
package chat.rocket.android.settings.password.di

import android.arch.lifecycle.LifecycleOwner
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.settings.password.presentation.PasswordView
import chat.rocket.android.settings.password.ui.PasswordFragment
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.experimental.Job

@Module
class PasswordFragmentModule {

    @Provides
    fun passwordView(frag: PasswordFragment): PasswordView = frag

    @Provides
    fun settingsLifecycleOwner(frag: PasswordFragment): LifecycleOwner = frag

    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
