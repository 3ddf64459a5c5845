/*
 * Dagger bindings for the two-factor fragment: the fragment serves as both the TwoFAView and the
 * lifecycle owner, and a cancel strategy is built from that owner and the injected coroutine job.
 */
package chat.rocket.android.authentication.twofactor.di

import android.arch.lifecycle.LifecycleOwner
import chat.rocket.android.authentication.twofactor.presentation.TwoFAView
import chat.rocket.android.authentication.twofactor.ui.TwoFAFragment
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.experimental.Job

@Module
class TwoFAFragmentModule {

    @Provides
    fun loginView(frag: TwoFAFragment): TwoFAView = frag

    @Provides
    fun provideLifecycleOwner(frag: TwoFAFragment): LifecycleOwner = frag

    /**
     * Unscoped, so each injection builds a new strategy.
     */
    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
