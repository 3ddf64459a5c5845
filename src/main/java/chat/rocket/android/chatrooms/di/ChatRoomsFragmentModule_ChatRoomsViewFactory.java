/*
 * Turns a ChatRoomsFragment into the ChatRoomsView that ChatRoomsFragmentModule.chatRoomsView
 * returns, refusing null. get resolves the fragment from its provider on each call, while
 * proxyChatRoomsView does the same mapping for a fragment already in hand.
 */
package chat.rocket.android.chatrooms.di;

import chat.rocket.android.chatrooms.presentation.ChatRoomsView;
import chat.rocket.android.chatrooms.ui.ChatRoomsFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ChatRoomsViewFactory implements Factory<ChatRoomsView> {
  private final ChatRoomsFragmentModule module;

  private final Provider<ChatRoomsFragment> fragProvider;

  public ChatRoomsFragmentModule_ChatRoomsViewFactory(
      ChatRoomsFragmentModule module, Provider<ChatRoomsFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public ChatRoomsView get() {
    // checkNotNull throws a NullPointerException with this message when the module method returns
    // null, so a missing view fails here instead of later in the code that uses it.
    return Preconditions.checkNotNull(
        module.chatRoomsView(fragProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ChatRoomsFragmentModule_ChatRoomsViewFactory create(
      ChatRoomsFragmentModule module, Provider<ChatRoomsFragment> fragProvider) {
    return new ChatRoomsFragmentModule_ChatRoomsViewFactory(module, fragProvider);
  }

  public static ChatRoomsView proxyChatRoomsView(
      ChatRoomsFragmentModule instance, ChatRoomsFragment frag) {
    return Preconditions.checkNotNull(
        instance.chatRoomsView(frag),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
