/*
 * Builds an OzviServerPresenter from nine dependencies, each held as a Provider. On top of the
 * view, strategy, navigator, server-saving and settings-refresh inputs, it adds current-server
 * lookup, a local repository, a connection manager factory and an AnonymousSignupManager. The
 * constructor and create only store providers and resolve nothing. get pulls one instance from
 * every provider and passes them by position to the presenter constructor, so each call builds a
 * new presenter.
 */
package chat.rocket.android.authentication.server.presentation;

import chat.rocket.android.authentication.presentation.AuthenticationNavigator;
import chat.rocket.android.authentication.server.presentation.anonymous.AnonymousSignupManager;
import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.RefreshSettingsInteractor;
import chat.rocket.android.server.domain.SaveCurrentServerInteractor;
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OzviServerPresenter_Factory implements Factory<OzviServerPresenter> {
  private final Provider<ServerView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<AuthenticationNavigator> navigatorProvider;

  /**
   * Saves the current server. Do not confuse it with getServerInteractorProvider below, which
   * reads the server back. The names are close, but the types and argument positions differ.
   */
  private final Provider<SaveCurrentServerInteractor> serverInteractorProvider;

  private final Provider<GetCurrentServerInteractor> getServerInteractorProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<ConnectionManagerFactory> factoryProvider;

  private final Provider<AnonymousSignupManager> anonymousSignupManagerProvider;

  private final Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider;

  public OzviServerPresenter_Factory(Provider<ServerView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<AuthenticationNavigator> navigatorProvider,
      Provider<SaveCurrentServerInteractor> serverInteractorProvider,
      Provider<GetCurrentServerInteractor> getServerInteractorProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ConnectionManagerFactory> factoryProvider,
      Provider<AnonymousSignupManager> anonymousSignupManagerProvider,
      Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.navigatorProvider = navigatorProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.getServerInteractorProvider = getServerInteractorProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.factoryProvider = factoryProvider;
    this.anonymousSignupManagerProvider = anonymousSignupManagerProvider;
    this.refreshSettingsInteractorProvider = refreshSettingsInteractorProvider;
  }

  @Override
  public OzviServerPresenter get() {
    // The arguments follow the presenter constructor's parameter order one to one. Adding or
    // reordering a dependency means changing the fields, the constructor, create and this call
    // together.
    return new OzviServerPresenter(
        viewProvider.get(), 
        strategyProvider.get(), 
        navigatorProvider.get(), 
        serverInteractorProvider.get(), 
        getServerInteractorProvider.get(), 
        localRepositoryProvider.get(), 
        factoryProvider.get(), 
        anonymousSignupManagerProvider.get(), 
        refreshSettingsInteractorProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same parameter list. It checks nothing, so a
   * null provider only fails when get dereferences it.
   */
  public static OzviServerPresenter_Factory create(Provider<ServerView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<AuthenticationNavigator> navigatorProvider,
      Provider<SaveCurrentServerInteractor> serverInteractorProvider,
      Provider<GetCurrentServerInteractor> getServerInteractorProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ConnectionManagerFactory> factoryProvider,
      Provider<AnonymousSignupManager> anonymousSignupManagerProvider,
      Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider) {
    return new OzviServerPresenter_Factory(
        viewProvider,
        strategyProvider,
        navigatorProvider,
        serverInteractorProvider,
        getServerInteractorProvider,
        localRepositoryProvider,
        factoryProvider,
        anonymousSignupManagerProvider,
        refreshSettingsInteractorProvider);
  }
}
