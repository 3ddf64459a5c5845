/*
 * A Dagger module that binds SettingsFragment as both SettingsView and LifecycleOwner, and builds
 * a CancelStrategy from that owner and a Job supplied by the enclosing graph.
 */
package chat.rocket.android.settings.di

import android.arch.lifecycle.LifecycleOwner
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.settings.presentation.SettingsView
import chat.rocket.android.settings.ui.SettingsFragment
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.experimental.Job

@Module
class SettingsFragmentModule {

    @Provides
    fun settingsView(frag: SettingsFragment): SettingsView = frag

    @Provides
    fun settingsLifecycleOwner(frag: SettingsFragment): LifecycleOwner = frag

    /**
     * The owner here resolves to the SettingsFragment bound above.
     */
    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
