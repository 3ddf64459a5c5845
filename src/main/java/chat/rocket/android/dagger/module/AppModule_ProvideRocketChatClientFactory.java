/*
 * Assembles the RocketChatClient from three dependencies, an OkHttpClient, a TokenRepository and a
 * PlatformLogger, each held as a provider and resolved when get runs. The OkHttpClient provider in
 * turn depends on the logging interceptor, so asking for the client pulls that chain as well. The
 * static proxy takes already-built values instead. Both reject a null client.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.common.util.PlatformLogger;
import chat.rocket.core.RocketChatClient;
import chat.rocket.core.TokenRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideRocketChatClientFactory implements Factory<RocketChatClient> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Supplies the token store the client is built with; it is fetched afresh on each get call.
   */
  private final Provider<TokenRepository> repositoryProvider;

  private final Provider<PlatformLogger> loggerProvider;

  public AppModule_ProvideRocketChatClientFactory(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<TokenRepository> repositoryProvider,
      Provider<PlatformLogger> loggerProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RocketChatClient get() {
    // Resolves the HTTP client, the token repository and the logger in that order before the
    // module call, so any failure in an earlier provider stops the later lookups.
    return Preconditions.checkNotNull(module.provideRocketChatClient(okHttpClientProvider.get(), repositoryProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRocketChatClientFactory create(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<TokenRepository> repositoryProvider,
      Provider<PlatformLogger> loggerProvider) {
    return new AppModule_ProvideRocketChatClientFactory(module, okHttpClientProvider, repositoryProvider, loggerProvider);
  }

  /** Proxies {@link AppModule#provideRocketChatClient(OkHttpClient, TokenRepository, PlatformLogger)}. */
  public static RocketChatClient proxyProvideRocketChatClient(AppModule instance,
      OkHttpClient httpClient, TokenRepository repository, PlatformLogger logger) {
    return Preconditions.checkNotNull(instance.provideRocketChatClient(httpClient, repository, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
