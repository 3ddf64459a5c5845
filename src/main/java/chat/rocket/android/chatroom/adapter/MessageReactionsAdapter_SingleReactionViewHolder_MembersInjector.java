/*
 * Sets the localRepository field of the nested MessageReactionsAdapter.SingleReactionViewHolder
 * from a Provider of LocalRepository. injectMembers asks the Provider for a value on every call,
 * so whether holders share one repository depends on how that Provider is scoped.
 */
package chat.rocket.android.chatroom.adapter;

import chat.rocket.android.infrastructure.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageReactionsAdapter_SingleReactionViewHolder_MembersInjector implements MembersInjector<MessageReactionsAdapter.SingleReactionViewHolder> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public MessageReactionsAdapter_SingleReactionViewHolder_MembersInjector(
      Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<MessageReactionsAdapter.SingleReactionViewHolder> create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new MessageReactionsAdapter_SingleReactionViewHolder_MembersInjector(localRepositoryProvider);
  }

  @Override
  public void injectMembers(MessageReactionsAdapter.SingleReactionViewHolder instance) {
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a repository can assign it without a Provider.
   */
  public static void injectLocalRepository(MessageReactionsAdapter.SingleReactionViewHolder instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
