/*
 * Binds the rooms fragment as both the rooms view and the lifecycle owner, so anything injected
 * for it that asks for either gets that fragment.
 */
package chat.rocket.android.chatrooms.di

import android.arch.lifecycle.LifecycleOwner
import chat.rocket.android.chatrooms.presentation.ChatRoomsView
import chat.rocket.android.chatrooms.ui.ChatRoomsFragment
import dagger.Module
import dagger.Provides

@Module
class ChatRoomsFragmentModule {

    @Provides
    fun chatRoomsView(frag: ChatRoomsFragment): ChatRoomsView = frag

    @Provides
    fun provideLifecycleOwner(frag: ChatRoomsFragment): LifecycleOwner = frag
}
