/*
 * Dagger bindings for the server fragment: the fragment serves as both the server view and the
 * lifecycle owner, and a cancel strategy is built from that owner and the injected coroutine job.
 */
package chat.rocket.android.authentication.server.di

import android.arch.lifecycle.LifecycleOwner
import chat.rocket.android.authentication.server.presentation.ServerView
import chat.rocket.android.authentication.server.ui.ServerFragment
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.experimental.Job

@Module
class ServerFragmentModule {

    @Provides
    fun serverView(frag: ServerFragment): ServerView = frag

    @Provides
    fun provideLifecycleOwner(frag: ServerFragment): LifecycleOwner = frag

    /**
     * Unscoped, so each injection builds a new strategy.
     */
    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
