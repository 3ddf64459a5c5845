/*
 * Creates TwoFAPresenter instances for injection. The constructor stores seven Providers, one for
 * each presenter constructor parameter. Each get() asks every Provider for a value and passes the
 * values by position to a new TwoFAPresenter. Nothing is cached here, so each get() yields a new
 * presenter, while whether the dependencies are shared depends on how their Providers are scoped.
 */
package chat.rocket.android.authentication.twofactor.presentation;

import chat.rocket.android.authentication.presentation.AuthenticationNavigator;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.MultiServerTokenRepository;
import chat.rocket.android.server.infraestructure.RocketChatClientFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFAPresenter_Factory implements Factory<TwoFAPresenter> {
  private final Provider<TwoFAView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<AuthenticationNavigator> navigatorProvider;

  private final Provider<MultiServerTokenRepository> multiServerRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  /**
   * Supplies the RocketChatClientFactory, which is passed as the presenter's seventh and last
   * constructor argument.
   */
  private final Provider<RocketChatClientFactory> factoryProvider2;

  public TwoFAPresenter_Factory(
      Provider<TwoFAView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<AuthenticationNavigator> navigatorProvider,
      Provider<MultiServerTokenRepository> multiServerRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider2) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.navigatorProvider = navigatorProvider;
    this.multiServerRepositoryProvider = multiServerRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.factoryProvider2 = factoryProvider2;
  }

  @Override
  public TwoFAPresenter get() {
    // The calls must follow the presenter constructor's parameter order: view, cancel strategy,
    // navigator, multi-server token repository, local repository, current-server interactor,
    // client factory. Reordering the fields is harmless, but reordering these arguments would
    // mismatch the parameters.
    return new TwoFAPresenter(
        viewProvider.get(),
        strategyProvider.get(),
        navigatorProvider.get(),
        multiServerRepositoryProvider.get(),
        localRepositoryProvider.get(),
        serverInteractorProvider.get(),
        factoryProvider2.get());
  }

  /**
   * Static entry point that takes the same seven Providers in the same order; it resolves nothing,
   * so the graph can be wired before any presenter is needed.
   */
  public static TwoFAPresenter_Factory create(
      Provider<TwoFAView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<AuthenticationNavigator> navigatorProvider,
      Provider<MultiServerTokenRepository> multiServerRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider2) {
    return new TwoFAPresenter_Factory(
        viewProvider,
        strategyProvider,
        navigatorProvider,
        multiServerRepositoryProvider,
        localRepositoryProvider,
        serverInteractorProvider,
        factoryProvider2);
  }
}
