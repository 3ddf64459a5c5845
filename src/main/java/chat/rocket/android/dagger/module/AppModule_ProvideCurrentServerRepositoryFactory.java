/*
 * Adapts AppModule.provideCurrentServerRepository, which builds a CurrentServerRepository from
 * SharedPreferences, to Dagger's Factory contract. Each get() pulls the preferences from the
 * stored provider, calls the module, and rejects a null result.
 */
package chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import chat.rocket.android.server.domain.CurrentServerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCurrentServerRepositoryFactory implements Factory<CurrentServerRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public AppModule_ProvideCurrentServerRepositoryFactory(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CurrentServerRepository get() {
    // No caching happens here: every call fetches preferences and asks the module again. If the
    // preferences provider throws, the exception propagates unchanged.
    return Preconditions.checkNotNull(
        module.provideCurrentServerRepository(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideCurrentServerRepositoryFactory create(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    return new AppModule_ProvideCurrentServerRepositoryFactory(module, prefsProvider);
  }

  /**
   * Lets callers that already hold preferences skip the provider lookup, while keeping the same
   * null check.
   */
  public static CurrentServerRepository proxyProvideCurrentServerRepository(
      AppModule instance, SharedPreferences prefs) {
    return Preconditions.checkNotNull(
        instance.provideCurrentServerRepository(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
