/*
 * Builds the LocalRepository, through LocalModule rather than AppModule, from SharedPreferences
 * obtained through a provider. The settings and multi-server token repositories consume this
 * result. The preferences are fetched only inside get. The static proxy accepts them directly, and
 * both reject a null repository.
 */
package chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import chat.rocket.android.infrastructure.LocalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalModule_ProvideLocalRepositoryFactory implements Factory<LocalRepository> {
  private final LocalModule module;

  /**
   * Queried on each get call, so the repository is built over whichever SharedPreferences instance
   * this provider returns.
   */
  private final Provider<SharedPreferences> prefsProvider;

  public LocalModule_ProvideLocalRepositoryFactory(LocalModule module,
      Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LocalRepository get() {
    // Resolves the preferences first, then asks the module for the repository, and throws
    // NullPointerException if it gets null.
    return Preconditions.checkNotNull(module.provideLocalRepository(prefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LocalModule_ProvideLocalRepositoryFactory create(LocalModule module,
      Provider<SharedPreferences> prefsProvider) {
    return new LocalModule_ProvideLocalRepositoryFactory(module, prefsProvider);
  }

  /** Proxies {@link LocalModule#provideLocalRepository(SharedPreferences)}. */
  public static LocalRepository proxyProvideLocalRepository(LocalModule instance,
      SharedPreferences prefs) {
    return Preconditions.checkNotNull(instance.provideLocalRepository(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
