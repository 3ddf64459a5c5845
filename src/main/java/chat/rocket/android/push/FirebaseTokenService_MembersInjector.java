/*
 * Fills the client and local repository fields of an existing FirebaseTokenService from two
 * providers. injectMembers resolves the client first and then the repository. Each is assigned
 * through its static method, which writes the field directly.
 */
package chat.rocket.android.push;

import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.core.RocketChatClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseTokenService_MembersInjector implements MembersInjector<FirebaseTokenService> {
  private final Provider<RocketChatClient> clientProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public FirebaseTokenService_MembersInjector(Provider<RocketChatClient> clientProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.clientProvider = clientProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<FirebaseTokenService> create(
      Provider<RocketChatClient> clientProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new FirebaseTokenService_MembersInjector(clientProvider, localRepositoryProvider);
  }

  @Override
  public void injectMembers(FirebaseTokenService instance) {
    // Both providers are resolved on every call, so injecting the same service again replaces both
    // fields with whatever the providers return at that time.
    injectClient(instance, clientProvider.get());
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  /**
   * Assigns without checking for null. It can also be used with a client obtained outside the
   * providers.
   */
  public static void injectClient(FirebaseTokenService instance, RocketChatClient client) {
    instance.client = client;
  }

  public static void injectLocalRepository(FirebaseTokenService instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
