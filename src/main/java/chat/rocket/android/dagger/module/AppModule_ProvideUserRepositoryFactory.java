/*
 * Supplies the users repository from the app module, calling the module on every get and rejecting
 * a null result with a NullPointerException.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.android.server.domain.UsersRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUserRepositoryFactory implements Factory<UsersRepository> {
  /**
   * The module whose method is called; the factory keeps no other state.
   */
  private final AppModule module;

  public AppModule_ProvideUserRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UsersRepository get() {
    return Preconditions.checkNotNull(
        module.provideUserRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideUserRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideUserRepositoryFactory(module);
  }

  /**
   * Static form for callers that hold the module but no factory, with the same null check.
   */
  public static UsersRepository proxyProvideUserRepository(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
