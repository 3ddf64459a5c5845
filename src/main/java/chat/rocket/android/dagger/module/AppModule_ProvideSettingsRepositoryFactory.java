/*
 * Supplies a SettingsRepository built from a LocalRepository, the same local store type that the
 * multi-server token repository uses. The LocalRepository is obtained from its provider each time
 * get runs. The static proxy takes a ready value instead. Both paths throw NullPointerException
 * when the module yields null.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.android.infrastructure.LocalRepository;
import chat.rocket.android.server.domain.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final AppModule module;

  /**
   * Holds the source of the LocalRepository; nothing is fetched from it until get is called.
   */
  private final Provider<LocalRepository> localRepositoryProvider;

  public AppModule_ProvideSettingsRepositoryFactory(AppModule module,
      Provider<LocalRepository> localRepositoryProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public SettingsRepository get() {
    // Each call resolves the local repository again and builds or retrieves the settings
    // repository through the module.
    return Preconditions.checkNotNull(module.provideSettingsRepository(localRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSettingsRepositoryFactory create(AppModule module,
      Provider<LocalRepository> localRepositoryProvider) {
    return new AppModule_ProvideSettingsRepositoryFactory(module, localRepositoryProvider);
  }

  /** Proxies {@link AppModule#provideSettingsRepository(LocalRepository)}. */
  public static SettingsRepository proxyProvideSettingsRepository(AppModule instance,
      LocalRepository localRepository) {
    return Preconditions.checkNotNull(instance.provideSettingsRepository(localRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
