/*
 * Builds a ServerPresenter from five providers: the view, a cancel strategy, the authentication
 * navigator, the interactor that saves the current server and the one that refreshes settings. The
 * constructor and create only store these providers. get resolves all five in field order and
 * builds a new presenter on every call. OzviServerPresenter_Factory takes all five of these same
 * dependencies plus four more.
 */
package chat.rocket.android.authentication.server.presentation;

import chat.rocket.android.authentication.presentation.AuthenticationNavigator;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.server.domain.RefreshSettingsInteractor;
import chat.rocket.android.server.domain.SaveCurrentServerInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerPresenter_Factory implements Factory<ServerPresenter> {
  private final Provider<ServerView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<AuthenticationNavigator> navigatorProvider;

  private final Provider<SaveCurrentServerInteractor> serverInteractorProvider;

  private final Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider;

  public ServerPresenter_Factory(Provider<ServerView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<AuthenticationNavigator> navigatorProvider,
      Provider<SaveCurrentServerInteractor> serverInteractorProvider,
      Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.navigatorProvider = navigatorProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.refreshSettingsInteractorProvider = refreshSettingsInteractorProvider;
  }

  @Override
  public ServerPresenter get() {
    // Each call returns a distinct presenter. Any sharing of the view or strategy depends on how
    // those providers are bound, not on this class.
    return new ServerPresenter(
        viewProvider.get(), 
        strategyProvider.get(), 
        navigatorProvider.get(), 
        serverInteractorProvider.get(), 
        refreshSettingsInteractorProvider.get());
  }

  /**
   * Same argument list and order as the constructor, with no extra checks.
   */
  public static ServerPresenter_Factory create(Provider<ServerView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<AuthenticationNavigator> navigatorProvider,
      Provider<SaveCurrentServerInteractor> serverInteractorProvider,
      Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider) {
    return new ServerPresenter_Factory(
        viewProvider,
        strategyProvider,
        navigatorProvider,
        serverInteractorProvider,
        refreshSettingsInteractorProvider);
  }
}
