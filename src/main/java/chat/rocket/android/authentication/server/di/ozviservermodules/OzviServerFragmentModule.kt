/*
 * Dagger bindings for OzviServerFragment: the fragment serves as both the server view and the
 * lifecycle owner, and a cancel strategy is built from that owner and the injected coroutine job.
 */
package chat.rocket.android.authentication.server.di.ozviservermodules

import android.arch.lifecycle.LifecycleOwner
import chat.rocket.android.authentication.server.presentation.ServerView
import chat.rocket.android.authentication.server.ui.OzviServerFragment
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.experimental.Job

@Module
class OzviServerFragmentModule {

    @Provides
    fun serverView(frag: OzviServerFragment): ServerView = frag

    @Provides
    fun provideLifecycleOwner(frag: OzviServerFragment): LifecycleOwner = frag

    /**
     * Unscoped, so each injection builds a new strategy.
     */
    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
