/*
 * A separate singleton graph built from a context alone, for the reaction view holders, which get
 * their fields by calling inject on it.
 */
package chat.rocket.android.dagger

import android.content.Context
import chat.rocket.android.chatroom.adapter.MessageReactionsAdapter
import chat.rocket.android.dagger.module.LocalModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [LocalModule::class])
interface LocalComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder

        fun build(): LocalComponent
    }

    fun inject(view: MessageReactionsAdapter.SingleReactionViewHolder)

    fun inject(view: MessageReactionsAdapter.AddReactionViewHolder)
}
