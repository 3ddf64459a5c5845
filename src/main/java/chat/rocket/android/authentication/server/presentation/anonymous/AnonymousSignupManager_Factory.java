/*
 * Builds an AnonymousSignupManager from providers of the local repository, the current-server
 * lookup, a cancel strategy, a RocketChatClientFactory and a LoginTokenSaver. Providers are stored
 * at construction and resolved only when get runs, once per call. They are passed in the order the
 * manager's constructor takes them. create is a static shortcut to the constructor with the same
 * argument list.
 */
package chat.rocket.android.authentication.server.presentation.anonymous;

import chat.rocket.android.authentication.login.helpers.LoginTokenSaver;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.infraestructure.RocketChatClientFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnonymousSignupManager_Factory implements Factory<AnonymousSignupManager> {
  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  private final Provider<LoginTokenSaver> loginTokenSaverProvider;

  public AnonymousSignupManager_Factory(Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<LoginTokenSaver> loginTokenSaverProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.strategyProvider = strategyProvider;
    this.factoryProvider = factoryProvider;
    this.loginTokenSaverProvider = loginTokenSaverProvider;
  }

  @Override
  public AnonymousSignupManager get() {
    // Here the strategy comes third, while the presenter factories pass it second. The order must
    // match AnonymousSignupManager's constructor, not theirs.
    return new AnonymousSignupManager(
        localRepositoryProvider.get(), 
        serverInteractorProvider.get(), 
        strategyProvider.get(), 
        factoryProvider.get(), 
        loginTokenSaverProvider.get());
  }

  /**
   * Stores the providers without resolving or checking them. Any failure shows up at the first
   * get.
   */
  public static AnonymousSignupManager_Factory create(Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<LoginTokenSaver> loginTokenSaverProvider) {
    return new AnonymousSignupManager_Factory(
        localRepositoryProvider,
        serverInteractorProvider,
        strategyProvider,
        factoryProvider,
        loginTokenSaverProvider);
  }
}
