/*
 * Supplies a ChatRoomView by asking ChatRoomFragmentModule.chatRoomView for one, given the
 * ChatRoomFragment taken from a Provider. get and the static proxy method both reject a null
 * result.
 */
package chat.rocket.android.chatroom.di;

import chat.rocket.android.chatroom.presentation.ChatRoomView;
import chat.rocket.android.chatroom.ui.ChatRoomFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatRoomFragmentModule_ChatRoomViewFactory implements Factory<ChatRoomView> {
  private final ChatRoomFragmentModule module;

  private final Provider<ChatRoomFragment> fragProvider;

  public ChatRoomFragmentModule_ChatRoomViewFactory(ChatRoomFragmentModule module,
      Provider<ChatRoomFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public ChatRoomView get() {
    // The fragment is fetched on each get. A null from the module throws NullPointerException with
    // the message shown.
    return Preconditions.checkNotNull(
        module.chatRoomView(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ChatRoomFragmentModule_ChatRoomViewFactory create(ChatRoomFragmentModule module,
      Provider<ChatRoomFragment> fragProvider) {
    return new ChatRoomFragmentModule_ChatRoomViewFactory(module, fragProvider);
  }

  /**
   * Same check as get, but the module and fragment are passed in directly.
   */
  public static ChatRoomView proxyChatRoomView(ChatRoomFragmentModule instance,
      ChatRoomFragment frag) {
    return Preconditions.checkNotNull(
        instance.chatRoomView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
