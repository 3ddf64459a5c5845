package chat.rocket.android.dagger.module;

import chat.rocket.core.TokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class AppModule_ProvideFrescoAuthIntercepterFactory implements Factory<Interceptor> {
  private final AppModule module;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public AppModule_ProvideFrescoAuthIntercepterFactory(
      AppModule module, Provider<TokenRepository> tokenRepositoryProvider) {
    this.module = module;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public Interceptor get() {
    return Preconditions.checkNotNull(
        module.provideFrescoAuthIntercepter(tokenRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideFrescoAuthIntercepterFactory create(
      AppModule module, Provider<TokenRepository> tokenRepositoryProvider) {
    return new AppModule_ProvideFrescoAuthIntercepterFactory(module, tokenRepositoryProvider);
  }

  public static Interceptor proxyProvideFrescoAuthIntercepter(
      AppModule instance, TokenRepository tokenRepository) {
    return Preconditions.checkNotNull(
        instance.provideFrescoAuthIntercepter(tokenRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
