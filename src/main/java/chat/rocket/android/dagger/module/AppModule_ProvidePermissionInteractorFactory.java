/*
 * Produces a GetPermissionsInteractor from a SettingsRepository and a CurrentServerRepository,
 * passing both to AppModule.providePermissionInteractor. The two providers are queried only inside
 * get, so the dependencies are resolved lazily and in argument order: settings first, then the
 * current server. The static proxy does the same with values the caller supplies, and both paths
 * throw NullPointerException on a null result.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.android.server.domain.CurrentServerRepository;
import chat.rocket.android.server.domain.GetPermissionsInteractor;
import chat.rocket.android.server.domain.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePermissionInteractorFactory implements Factory<GetPermissionsInteractor> {
  private final AppModule module;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  /**
   * Passed to the module as its second argument; swapping the two providers would break the call's
   * typing.
   */
  private final Provider<CurrentServerRepository> serverRepositoryProvider;

  public AppModule_ProvidePermissionInteractorFactory(AppModule module,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CurrentServerRepository> serverRepositoryProvider) {
    this.module = module;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.serverRepositoryProvider = serverRepositoryProvider;
  }

  @Override
  public GetPermissionsInteractor get() {
    // Settings are resolved before the current server, following the argument order, and each call
    // repeats both lookups and the module call.
    return Preconditions.checkNotNull(module.providePermissionInteractor(settingsRepositoryProvider.get(), serverRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePermissionInteractorFactory create(AppModule module,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<CurrentServerRepository> serverRepositoryProvider) {
    return new AppModule_ProvidePermissionInteractorFactory(module, settingsRepositoryProvider, serverRepositoryProvider);
  }

  /** Proxies {@link AppModule#providePermissionInteractor(SettingsRepository, CurrentServerRepository)}. */
  public static GetPermissionsInteractor proxyProvidePermissionInteractor(AppModule instance,
      SettingsRepository settingsRepository, CurrentServerRepository serverRepository) {
    return Preconditions.checkNotNull(instance.providePermissionInteractor(settingsRepository, serverRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
