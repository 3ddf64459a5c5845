/*
 * Adapts AppModule.provideFrescoAuthIntercepter to Dagger's Factory contract. That method builds
 * an OkHttp Interceptor from a TokenRepository and a CurrentServerRepository. create() captures
 * the module and both providers, and get() resolves them and asks the module for a new
 * interceptor.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.android.server.domain.CurrentServerRepository;
import chat.rocket.core.TokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AppModule_ProvideFrescoAuthIntercepterFactory implements Factory<Interceptor> {
  private final AppModule module;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<CurrentServerRepository> serverRepositoryProvider;

  public AppModule_ProvideFrescoAuthIntercepterFactory(
      AppModule module, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<CurrentServerRepository> serverRepositoryProvider) {
    this.module = module;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.serverRepositoryProvider = serverRepositoryProvider;
  }

  @Override
  public Interceptor get() {
    // The token repository is resolved first, then the server repository, and both are fetched
    // again on each call. A null interceptor from the module becomes a NullPointerException with
    // the message shown.
    return Preconditions.checkNotNull(
        module.provideFrescoAuthIntercepter(tokenRepositoryProvider.get(), serverRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideFrescoAuthIntercepterFactory create(
      AppModule module, Provider<TokenRepository> tokenRepositoryProvider,
      Provider<CurrentServerRepository> serverRepositoryProvider) {
    return new AppModule_ProvideFrescoAuthIntercepterFactory(module, tokenRepositoryProvider,
        serverRepositoryProvider);
  }

  /**
   * Direct form for callers that already hold both repositories: the module is called with them as
   * given, and the result still goes through the same null check.
   */
  public static Interceptor proxyProvideFrescoAuthIntercepter(
      AppModule instance, TokenRepository tokenRepository, CurrentServerRepository serverRepository) {
    return Preconditions.checkNotNull(
        instance.provideFrescoAuthIntercepter(tokenRepository, serverRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
