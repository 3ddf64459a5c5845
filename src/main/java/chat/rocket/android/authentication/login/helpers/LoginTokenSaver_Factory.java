/*
 * Builds a new LoginTokenSaver on each get call from a MultiServerTokenRepository, a
 * LocalRepository and a GetCurrentServerInteractor, each taken from its provider at that moment.
 * Unlike the module-backed factories, it calls the constructor directly and does no null check,
 * since a constructor cannot return null. The static create method only wraps the three providers.
 */
package chat.rocket.android.authentication.login.helpers;

import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.MultiServerTokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginTokenSaver_Factory implements Factory<LoginTokenSaver> {
  private final Provider<MultiServerTokenRepository> multiServerRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  public LoginTokenSaver_Factory(
      Provider<MultiServerTokenRepository> multiServerRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider) {
    this.multiServerRepositoryProvider = multiServerRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.serverInteractorProvider = serverInteractorProvider;
  }

  @Override
  public LoginTokenSaver get() {
    // Arguments go in constructor order, so the providers must stay matched to the parameters if
    // that constructor changes.
    return new LoginTokenSaver(
        multiServerRepositoryProvider.get(),
        localRepositoryProvider.get(),
        serverInteractorProvider.get());
  }

  public static LoginTokenSaver_Factory create(
      Provider<MultiServerTokenRepository> multiServerRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider) {
    return new LoginTokenSaver_Factory(
        multiServerRepositoryProvider, localRepositoryProvider, serverInteractorProvider);
  }
}
