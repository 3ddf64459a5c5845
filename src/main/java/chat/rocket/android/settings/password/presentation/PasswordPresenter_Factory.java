/*
 * Builds PasswordPresenter instances for Dagger by taking a PasswordView, a CancelStrategy, a
 * GetCurrentServerInteractor and a RocketChatClientFactory from four providers and passing them to
 * the presenter's constructor. The view and cancel-strategy types are the ones produced by the
 * PasswordFragmentModule factories, which ties each presenter to the fragment it serves.
 */
package chat.rocket.android.settings.password.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.infraestructure.RocketChatClientFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordPresenter_Factory implements Factory<PasswordPresenter> {
  private final Provider<PasswordView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<RocketChatClientFactory> factoryProvider;

  public PasswordPresenter_Factory(Provider<PasswordView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PasswordPresenter get() {
    // Each call creates a new presenter and asks every provider again. The arguments must stay in
    // the constructor's order: view, strategy, server interactor, client factory.
    return new PasswordPresenter(viewProvider.get(), strategyProvider.get(), serverInteractorProvider.get(), factoryProvider.get());
  }

  // Static entry that wraps the four providers without checking them or calling them yet.
  public static PasswordPresenter_Factory create(Provider<PasswordView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<RocketChatClientFactory> factoryProvider) {
    return new PasswordPresenter_Factory(viewProvider, strategyProvider, serverInteractorProvider, factoryProvider);
  }
}
