/*
 * Declares an injector for each activity, each in its own per-activity scope. The modules listed
 * on an activity become part of its injector. The fragment providers listed there are therefore
 * the only fragments that can be injected inside that activity, and a fragment whose provider is
 * not listed fails to inject.
 */
package chat.rocket.android.dagger.module

import chat.rocket.android.authentication.di.AuthenticationModule
import chat.rocket.android.authentication.login.di.LoginFragmentProvider
import chat.rocket.android.authentication.server.di.ServerFragmentProvider
import chat.rocket.android.authentication.server.di.ozviservermodules.OzviServerFragmentProvider
import chat.rocket.android.authentication.twofactor.di.TwoFAFragmentProvider
import chat.rocket.android.authentication.ui.AuthenticationActivity
import chat.rocket.android.chatroom.di.ChatRoomFragmentProvider
import chat.rocket.android.chatroom.di.PinnedMessagesFragmentProvider
import chat.rocket.android.chatroom.ui.ChatRoomActivity
import chat.rocket.android.chatroom.ui.PinnedMessagesActivity
import chat.rocket.android.chatrooms.di.ChatRoomsFragmentProvider
import chat.rocket.android.dagger.scope.PerActivity
import chat.rocket.android.main.di.MainModule
import chat.rocket.android.main.ui.ChatRoomsActivity
import chat.rocket.android.members.di.MembersFragmentProvider
import chat.rocket.android.popular.di.PopularFragmentProvider
import chat.rocket.android.profile.di.ProfileFragmentProvider
import chat.rocket.android.settings.password.di.PasswordFragmentProvider
import chat.rocket.android.settings.password.ui.PasswordActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityBuilder {

    /**
     * The login flow's activity, with its module plus providers for the server, login, two-factor
     * and OzviServer fragments.
     */
    @PerActivity
    @ContributesAndroidInjector(modules = [AuthenticationModule::class, ServerFragmentProvider::class,
        LoginFragmentProvider::class, TwoFAFragmentProvider::class, OzviServerFragmentProvider::class])
    abstract fun bindAuthenticationActivity(): AuthenticationActivity

    /**
     * The main screen: MainModule supplies its navigator, view and cancel strategy, alongside the
     * rooms, popular and profile fragments.
     */
    @PerActivity
    @ContributesAndroidInjector(modules = [MainModule::class, ChatRoomsFragmentProvider::class,
        PopularFragmentProvider::class, ProfileFragmentProvider::class])
    abstract fun bindMainActivity(): ChatRoomsActivity

    @PerActivity
    @ContributesAndroidInjector(modules = [ChatRoomFragmentProvider::class, MembersFragmentProvider::class])
    abstract fun bindChatRoomActivity(): ChatRoomActivity

    /**
     * Supplies the injector that PinnedMessagesActivity hands to its pinned messages fragment.
     */
    @PerActivity
    @ContributesAndroidInjector(modules = [PinnedMessagesFragmentProvider::class])
    abstract fun bindPinnedMessagesActivity(): PinnedMessagesActivity

    @PerActivity
    @ContributesAndroidInjector(modules = [PasswordFragmentProvider::class])
    abstract fun bindPasswordActivity(): PasswordActivity
}
