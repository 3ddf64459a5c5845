/*
 * Creates ProfilePresenter objects from five providers: view, cancel strategy, current-server
 * interactor, client factory and local repository. The constructor and create only store the
 * providers. get resolves all five, passes them in that order and returns a new presenter each
 * time.
 */
package chat.rocket.android.profile.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.infraestructure.RocketChatClientFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  /**
   * Each field is final and assigned once. How each provider is bound decides whether repeated get
   * calls share dependency instances.
   */
  private final Provider<ProfileView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public ProfilePresenter_Factory(Provider<ProfileView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.factoryProvider = factoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public ProfilePresenter get() {
    // The argument order must match ProfilePresenter's constructor. Providers are called left to
    // right, and an exception from any of them stops construction.
    return new ProfilePresenter(viewProvider.get(), strategyProvider.get(), serverInteractorProvider.get(), factoryProvider.get(), localRepositoryProvider.get());
  }

  /**
   * Works the same as the constructor and passes the five providers through in the same order.
   */
  public static ProfilePresenter_Factory create(Provider<ProfileView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new ProfilePresenter_Factory(viewProvider, strategyProvider, serverInteractorProvider, factoryProvider, localRepositoryProvider);
  }
}
