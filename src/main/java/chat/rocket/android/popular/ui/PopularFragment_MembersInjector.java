/*
 * Fills the presenter, server interactor and settings repository fields of an existing
 * PopularFragment from three providers. injectMembers resolves each provider once per call and
 * assigns the result through a static inject method that writes directly into the fragment's
 * field. Because of that direct access, those fields must be visible to this package and cannot be
 * private. The static methods can also be called with ready-made instances, skipping the
 * providers.
 */
package chat.rocket.android.popular.ui;

import chat.rocket.android.popular.presentation.PopularPresenter;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.SettingsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopularFragment_MembersInjector implements MembersInjector<PopularFragment> {
  private final Provider<PopularPresenter> presenterProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public PopularFragment_MembersInjector(Provider<PopularPresenter> presenterProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  public static MembersInjector<PopularFragment> create(
      Provider<PopularPresenter> presenterProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new PopularFragment_MembersInjector(presenterProvider, serverInteractorProvider,
        settingsRepositoryProvider);
  }

  @Override
  public void injectMembers(PopularFragment instance) {
    // The order is presenter, then server interactor, then settings repository. Each assignment
    // overwrites the field, so calling injectMembers twice replaces all three with new provider
    // results.
    injectPresenter(instance, presenterProvider.get());
    injectServerInteractor(instance, serverInteractorProvider.get());
    injectSettingsRepository(instance, settingsRepositoryProvider.get());
  }

  /**
   * There is no null check, so whatever is passed, including null, is stored as is.
   */
  public static void injectPresenter(PopularFragment instance, PopularPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectServerInteractor(PopularFragment instance,
      GetCurrentServerInteractor serverInteractor) {
    instance.serverInteractor = serverInteractor;
  }

  public static void injectSettingsRepository(PopularFragment instance,
      SettingsRepository settingsRepository) {
    instance.settingsRepository = settingsRepository;
  }
}
