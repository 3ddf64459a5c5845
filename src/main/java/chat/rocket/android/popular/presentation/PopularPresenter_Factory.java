/*
 * Builds PopularPresenter instances for Dagger by holding one javax.inject Provider for each
 * constructor argument and resolving all of them on every get call. Both create and the public
 * constructor only store the ten providers, and nothing is resolved until get runs. Each value
 * comes from Provider.get, so whether a dependency is shared or new depends on how that provider
 * was bound. The argument order in get must match PopularPresenter's constructor: view, cancel
 * strategy, local repository, navigator, current-server interactor, popular-rooms interactor,
 * save-rooms interactor, settings-refresh interactor, settings repository and connection manager
 * factory.
 */
package chat.rocket.android.popular.presentation;

import chat.rocket.android.core.lifecycle.CancelStrategy;
import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.main.presentation.MainNavigator;
import chat.rocket.android.server.domain.GetCurrentServerInteractor;
import chat.rocket.android.server.domain.GetPopularChatRoomsInteractor;
import chat.rocket.android.server.domain.RefreshSettingsInteractor;
import chat.rocket.android.server.domain.SaveChatRoomsInteractor;
import chat.rocket.android.server.domain.SettingsRepository;
import chat.rocket.android.server.infraestructure.ConnectionManagerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopularPresenter_Factory implements Factory<PopularPresenter> {
  /**
   * Each provider field is final and assigned once in the constructor. None is null-checked here,
   * so a null provider only fails when get calls it.
   */
  private final Provider<PopularView> viewProvider;

  private final Provider<CancelStrategy> strategyProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<MainNavigator> navigatorProvider;

  private final Provider<GetCurrentServerInteractor> serverInteractorProvider;

  private final Provider<GetPopularChatRoomsInteractor> getPopularChatRoomsInteractorProvider;

  private final Provider<SaveChatRoomsInteractor> saveChatRoomsInteractorProvider;

  private final Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * factoryProvider supplies the ConnectionManagerFactory that becomes the presenter's last
   * constructor argument.
   */
  private final Provider<ConnectionManagerFactory> factoryProvider;

  /**
   * The constructor stores the providers and performs no lookups, so building this factory never
   * creates any dependency.
   */
  public PopularPresenter_Factory(Provider<PopularView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<LocalRepository> localRepositoryProvider, Provider<MainNavigator> navigatorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetPopularChatRoomsInteractor> getPopularChatRoomsInteractorProvider,
      Provider<SaveChatRoomsInteractor> saveChatRoomsInteractorProvider,
      Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    this.viewProvider = viewProvider;
    this.strategyProvider = strategyProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.serverInteractorProvider = serverInteractorProvider;
    this.getPopularChatRoomsInteractorProvider = getPopularChatRoomsInteractorProvider;
    this.saveChatRoomsInteractorProvider = saveChatRoomsInteractorProvider;
    this.refreshSettingsInteractorProvider = refreshSettingsInteractorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PopularPresenter get() {
    // Each call builds a new PopularPresenter and calls the ten providers left to right in
    // argument order. If any provider throws, no presenter is produced. Adding or reordering
    // presenter constructor parameters requires changing this call, the fields, the constructor
    // and create together.
    return new PopularPresenter(viewProvider.get(), strategyProvider.get(),
        localRepositoryProvider.get(), navigatorProvider.get(), serverInteractorProvider.get(),
        getPopularChatRoomsInteractorProvider.get(), saveChatRoomsInteractorProvider.get(),
        refreshSettingsInteractorProvider.get(), settingsRepositoryProvider.get(),
        factoryProvider.get());
  }

  /**
   * Works the same as the constructor and forwards the ten providers unchanged and in the same
   * order.
   */
  public static PopularPresenter_Factory create(Provider<PopularView> viewProvider,
      Provider<CancelStrategy> strategyProvider,
      Provider<LocalRepository> localRepositoryProvider, Provider<MainNavigator> navigatorProvider,
      Provider<GetCurrentServerInteractor> serverInteractorProvider,
      Provider<GetPopularChatRoomsInteractor> getPopularChatRoomsInteractorProvider,
      Provider<SaveChatRoomsInteractor> saveChatRoomsInteractorProvider,
      Provider<RefreshSettingsInteractor> refreshSettingsInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ConnectionManagerFactory> factoryProvider) {
    return new PopularPresenter_Factory(viewProvider, strategyProvider, localRepositoryProvider,
        navigatorProvider, serverInteractorProvider, getPopularChatRoomsInteractorProvider,
        saveChatRoomsInteractorProvider, refreshSettingsInteractorProvider,
        settingsRepositoryProvider, factoryProvider);
  }
}
