/*
 * Has Dagger generate a subcomponent that injects PinnedMessagesFragment with
 * PinnedMessagesFragmentModule's bindings.
 */
package chat.rocket.android.chatroom.di

import chat.rocket.android.chatroom.ui.PinnedMessagesFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class PinnedMessagesFragmentProvider {

    @ContributesAndroidInjector(modules = [PinnedMessagesFragmentModule::class])
    abstract fun providePinnedMessageFragment(): PinnedMessagesFragment
}
