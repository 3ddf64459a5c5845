/*
 * For each ChatRoomFragment injection, binds the fragment as both ChatRoomView and LifecycleOwner,
 * builds a navigator over the hosting ChatRoomActivity, and creates a CancelStrategy from that
 * owner and an injected Job. ChatRoomPresenter's constructor takes these.
 */
package chat.rocket.android.chatroom.di

import android.arch.lifecycle.LifecycleOwner
import chat.rocket.android.chatroom.presentation.ChatRoomNavigator
import chat.rocket.android.chatroom.presentation.ChatRoomView
import chat.rocket.android.chatroom.ui.ChatRoomActivity
import chat.rocket.android.chatroom.ui.ChatRoomFragment
import chat.rocket.android.core.lifecycle.CancelStrategy
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.experimental.Job

@Module
class ChatRoomFragmentModule {

    @Provides
    fun chatRoomView(frag: ChatRoomFragment): ChatRoomView = frag

    @Provides
    fun provideChatRoomNavigator(activity: ChatRoomActivity): ChatRoomNavigator = ChatRoomNavigator(activity)

    @Provides
    fun provideLifecycleOwner(frag: ChatRoomFragment): LifecycleOwner = frag

    /**
     * The owner here is the fragment bound above.
     */
    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
