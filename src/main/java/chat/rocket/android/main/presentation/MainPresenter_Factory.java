/*
 * Builds a MainPresenter from seven providers: view, cancel strategy, navigator, current-server
 * interactor, local repository, connection-manager factory and client factory. The providers are
 * stored at construction, and each get() fetches one value from every provider and passes them to
 * the MainPresenter constructor. The view, strategy and navigator can come from the MainModule
 * factories in this package set.
 */
package chat.rocket.android.main.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory;
import chat.rocket.android.server.infraestructure.RocketChatClientFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only providers, not values, so nothing is resolved until get() is called.
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<MainNavigator> navigatorProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<ConnectionManagerFactory> managerFactoryProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  public MainPresenter_Factory(
      Provider<MainView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<MainNavigator> navigatorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ConnectionManagerFactory> managerFactoryProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.navigatorProvider = navigatorProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.managerFactoryProvider = managerFactoryProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public MainPresenter get() {
    // The arguments are passed in the constructor's parameter order and fetched in that order.
    // Swapping two providers of the same type here would compile but wire the presenter wrongly.
    // Each call builds a new MainPresenter.
    return new MainPresenter(
        viewProvider.get(),
        strategyProvider.get(),
        navigatorProvider.get(),
        serverInteractorProvider.get(),
        localRepositoryProvider.get(),
        managerFactoryProvider.get(),
        factoryProvider.get());
  }

  /**
   * Static factory that takes the same seven providers in the same order as the constructor.
   */
  public static MainPresenter_Factory create(
      Provider<MainView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<MainNavigator> navigatorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ConnectionManagerFactory> managerFactoryProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new MainPresenter_Factory(
        viewProvider,
        strategyProvider,
        navigatorProvider,
        serverInteractorProvider,
        localRepositoryProvider,
        managerFactoryProvider,
        factoryProvider);
  }
}
