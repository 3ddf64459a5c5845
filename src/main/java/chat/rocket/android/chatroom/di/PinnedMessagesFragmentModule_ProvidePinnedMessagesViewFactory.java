/*
 * Supplies the PinnedMessagesView by handing the PinnedMessagesFragment, fetched from a Provider,
 * to PinnedMessagesFragmentModule.providePinnedMessagesView. get and
 * proxyProvidePinnedMessagesView share one rule: the module may not return null.
 */
package chat.rocket.android.chatroom.di;

import chat.rocket.android.chatroom.presentation.PinnedMessagesView;
import chat.rocket.android.chatroom.ui.PinnedMessagesFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory implements Factory<PinnedMessagesView> {
  private final PinnedMessagesFragmentModule module;

  private final Provider<PinnedMessagesFragment> fragProvider;

  public PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory(
      PinnedMessagesFragmentModule module, Provider<PinnedMessagesFragment> fragProvider) {
    this.module = module;
    this.fragProvider = fragProvider;
  }

  @Override
  public PinnedMessagesView get() {
    // Each call fetches the fragment again and asks the module again. A null view throws
    // NullPointerException with the @Provides message.
    return Preconditions.checkNotNull(
        module.providePinnedMessagesView(fragProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory create(
      PinnedMessagesFragmentModule module, Provider<PinnedMessagesFragment> fragProvider) {
    return new PinnedMessagesFragmentModule_ProvidePinnedMessagesViewFactory(module, fragProvider);
  }

  /**
   * For callers that already hold the module and the fragment. The null check still applies.
   */
  public static PinnedMessagesView proxyProvidePinnedMessagesView(
      PinnedMessagesFragmentModule instance, PinnedMessagesFragment frag) {
    return Preconditions.checkNotNull(
        instance.providePinnedMessagesView(frag), "Cannot return null from a non-@Nullable @Provides method");
  }
}
