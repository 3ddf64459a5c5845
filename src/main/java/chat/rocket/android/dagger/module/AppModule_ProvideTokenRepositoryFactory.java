/*
 * Supplies the TokenRepository used when building the chat client by calling
 * AppModule.provideTokenRepository, which takes no arguments. Both paths throw
 * NullPointerException if the module returns null.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.core.TokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTokenRepositoryFactory implements Factory<TokenRepository> {
  private final AppModule module;

  public AppModule_ProvideTokenRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TokenRepository get() {
    // The module method runs on every call; any sharing of the repository is decided outside this
    // class.
    return Preconditions.checkNotNull(module.provideTokenRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideTokenRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideTokenRepositoryFactory(module);
  }

  /** Proxies {@link AppModule#provideTokenRepository()}. */
  public static TokenRepository proxyProvideTokenRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideTokenRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
