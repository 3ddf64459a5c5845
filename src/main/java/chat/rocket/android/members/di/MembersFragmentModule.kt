/*
 * Tells Dagger how MembersFragment's dependencies are built. The fragment itself serves as the
 * MembersView and the lifecycle owner, the navigator wraps the hosting ChatRoomActivity, and the
 * cancel strategy joins that lifecycle owner with a Job supplied from outside this module.
 */
package chat.rocket.android.members.di

import android.arch.lifecycle.LifecycleOwner
import chat.rocket.android.chatroom.ui.ChatRoomActivity
import chat.rocket.android.core.lifecycle.CancelStrategy
import chat.rocket.android.members.presentation.MembersNavigator
import chat.rocket.android.members.presentation.MembersView
import chat.rocket.android.members.ui.MembersFragment
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.experimental.Job

@Module
class MembersFragmentModule {

    @Provides
    fun membersView(frag: MembersFragment): MembersView = frag

    /**
     * Needs a ChatRoomActivity in the graph, so the members screen depends on being injected under
     * that activity.
     */
    @Provides
    fun provideChatRoomNavigator(activity: ChatRoomActivity): MembersNavigator = MembersNavigator(activity)

    @Provides
    fun provideLifecycleOwner(frag: MembersFragment): LifecycleOwner = frag

    /**
     * The owner comes from provideLifecycleOwner above, which means it is the fragment; the Job
     * must be provided from outside this module.
     */
    @Provides
    fun provideCancelStrategy(owner: LifecycleOwner, jobs: Job): CancelStrategy = CancelStrategy(owner, jobs)
}
