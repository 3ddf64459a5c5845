/*
 * Adapts AppModule.provideLocalRepository, which builds a LocalRepository from SharedPreferences,
 * to Dagger's Factory contract. The factory holds the module and a preferences provider, and each
 * get() resolves the preferences and asks the module for a repository.
 */
package chat.rocket.android.dagger.module;

import android.content.SharedPreferences;

import chat.rocket.android.infrastructure.LocalRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalRepositoryFactory implements Factory<LocalRepository> {
  private final AppModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public AppModule_ProvideLocalRepositoryFactory(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LocalRepository get() {
    // The factory does not memoize, so each call fetches preferences and asks the module again. A
    // null result raises NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideLocalRepository(prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideLocalRepositoryFactory create(
      AppModule module, Provider<SharedPreferences> prefsProvider) {
    return new AppModule_ProvideLocalRepositoryFactory(module, prefsProvider);
  }

  /**
   * Static form for callers that already hold the preferences; the module call and the null check
   * are unchanged.
   */
  public static LocalRepository proxyProvideLocalRepository(
      AppModule instance, SharedPreferences prefs) {
    return Preconditions.checkNotNull(
        instance.provideLocalRepository(prefs),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
