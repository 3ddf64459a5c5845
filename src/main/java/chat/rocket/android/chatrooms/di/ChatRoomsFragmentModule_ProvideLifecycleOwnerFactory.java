/*
 * Supplies the LifecycleOwner for the chat rooms screen by passing the ChatRoomsFragment from its
 * provider to ChatRoomsFragmentModule.provideLifecycleOwner. Both get and the static proxy reject
 * a null result.
 */
package chat.rocket.android.chatrooms.di;

import android.arch.lifecycle.LifecycleOwner;

import chat.rocket.android.chatrooms.ui.ChatRoomsFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatRoomsFragmentModule_ProvideLifecycleOwnerFactory
    implements Factory<LifecycleOwner> {
  private final ChatRoomsFragmentModule module;

  private final Provider<ChatRoomsFragment> fragProvider;

  public ChatRoomsFragmentModule_ProvideLifecycleOwnerFactory(
      ChatRoomsFragmentModule module, Provider<ChatRoomsFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public LifecycleOwner get() {
    return Preconditions.checkNotNull(
        module.provideLifecycleOwner(fragProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ChatRoomsFragmentModule_ProvideLifecycleOwnerFactory create(
      ChatRoomsFragmentModule module, Provider<ChatRoomsFragment> fragProvider) {
    return new ChatRoomsFragmentModule_ProvideLifecycleOwnerFactory(module, fragProvider);
  }

  /**
   * Takes the module and fragment directly, with no providers, and applies the same null check as
   * get, so either path throws a NullPointerException with the same message on null.
   */
  public static LifecycleOwner proxyProvideLifecycleOwner(
      ChatRoomsFragmentModule instance, ChatRoomsFragment frag) {
    return Preconditions.checkNotNull(
        instance.provideLifecycleOwner(frag),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
