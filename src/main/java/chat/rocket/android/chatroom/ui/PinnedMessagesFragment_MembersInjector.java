/*
 * Gives a PinnedMessagesFragment its presenter: injectMembers pulls one from the stored provider
 * on each call, and the static injectPresenter writes it into the fragment's non-private field.
 */
package chat.rocket.android.chatroom.ui;

import chat.rocket.android.chatroom.presentation.PinnedMessagesPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinnedMessagesFragment_MembersInjector
    implements MembersInjector<PinnedMessagesFragment> {
  private final Provider<PinnedMessagesPresenter> presenterProvider;

  public PinnedMessagesFragment_MembersInjector(
      Provider<PinnedMessagesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PinnedMessagesFragment> create(
      Provider<PinnedMessagesPresenter> presenterProvider) {
    return new PinnedMessagesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PinnedMessagesFragment instance) {
    // A second call on the same fragment overwrites the earlier presenter with the provider's
    // current result.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      PinnedMessagesFragment instance, PinnedMessagesPresenter presenter) {
    instance.presenter = presenter;
  }
}
