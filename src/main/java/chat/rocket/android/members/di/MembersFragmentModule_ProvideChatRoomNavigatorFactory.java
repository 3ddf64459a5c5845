/*
 * Hands MembersNavigator to Dagger by calling MembersFragmentModule.provideChatRoomNavigator with
 * the ChatRoomActivity from its provider. Each get builds a new navigator around whatever activity
 * the provider gives at that moment. A null result is refused with a NullPointerException that
 * carries the message shown.
 */
package chat.rocket.android.members.di;

import chat.rocket.android.chatroom.ui.ChatRoomActivity;
import chat.rocket.android.members.presentation.MembersNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MembersFragmentModule_ProvideChatRoomNavigatorFactory implements Factory<MembersNavigator> {
  private final MembersFragmentModule module;

  private final Provider<ChatRoomActivity> activityProvider;

  public MembersFragmentModule_ProvideChatRoomNavigatorFactory(MembersFragmentModule module,
      Provider<ChatRoomActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * Asks the activity provider on every call, so two gets can produce two distinct navigators.
   */
  @Override
  public MembersNavigator get() {
    return Preconditions.checkNotNull(
        module.provideChatRoomNavigator(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module and the activity provider; nothing is built until get runs.
   */
  public static MembersFragmentModule_ProvideChatRoomNavigatorFactory create(
      MembersFragmentModule module, Provider<ChatRoomActivity> activityProvider) {
    return new MembersFragmentModule_ProvideChatRoomNavigatorFactory(module, activityProvider);
  }

  /**
   * Same null check as get, but with the activity passed in directly rather than read from a
   * provider.
   */
  public static MembersNavigator proxyProvideChatRoomNavigator(
      MembersFragmentModule instance, ChatRoomActivity activity) {
    return Preconditions.checkNotNull(
        instance.provideChatRoomNavigator(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
