/*
 * Yields a ChatRoomNavigator by passing the ChatRoomActivity from a Provider to
 * ChatRoomFragmentModule.provideChatRoomNavigator, so the navigator is built from the activity
 * rather than the fragment. The constructor and create only store their arguments, and no work
 * happens until get.
 */
package chat.rocket.android.chatroom.di;

import chat.rocket.android.chatroom.presentation.ChatRoomNavigator;
import chat.rocket.android.chatroom.ui.ChatRoomActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatRoomFragmentModule_ProvideChatRoomNavigatorFactory implements Factory<ChatRoomNavigator> {
  private final ChatRoomFragmentModule module;

  private final Provider<ChatRoomActivity> activityProvider;

  public ChatRoomFragmentModule_ProvideChatRoomNavigatorFactory(ChatRoomFragmentModule module,
      Provider<ChatRoomActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ChatRoomNavigator get() {
    // The activity is fetched on each call. A null navigator from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideChatRoomNavigator(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ChatRoomFragmentModule_ProvideChatRoomNavigatorFactory create(
      ChatRoomFragmentModule module, Provider<ChatRoomActivity> activityProvider) {
    return new ChatRoomFragmentModule_ProvideChatRoomNavigatorFactory(module, activityProvider);
  }

  /**
   * Static form that takes the module and activity directly, with the same non-null rule.
   */
  public static ChatRoomNavigator proxyProvideChatRoomNavigator(
      ChatRoomFragmentModule instance, ChatRoomActivity activity) {
    return Preconditions.checkNotNull(
        instance.provideChatRoomNavigator(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
