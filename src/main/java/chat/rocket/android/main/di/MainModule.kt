/*
 * Bindings for the main activity. The activity serves as both the main view and the lifecycle
 * owner, the navigator is kept once per activity, and each cancel strategy ties the given job to
 * that activity's lifecycle.
 */
package chat.rocket.android.main.di

import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.dagger.scope.PerActivity
import chat.rocket.android.main.presentation.MainNavigator
import chat.rocket.android.main.presentation.MainView
import chat.rocket.android.main.ui.ChatRoomsActivity
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.experimental.Job

@Module
class MainModule {

    @Provides
    @PerActivity
    fun provideMainNavigator(activity: ChatRoomsActivity, context: Context): MainNavigator = MainNavigator(activity, context)

    @Provides
    fun provideMainView(activity: ChatRoomsActivity): MainView = activity

    @Provides
    fun provideLifecycleOwner(activity: ChatRoomsActivity): LifecycleOwner = activity

    /**
     * Each request builds a new strategy, and each one registers its own observer on the activity.
     */
    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
