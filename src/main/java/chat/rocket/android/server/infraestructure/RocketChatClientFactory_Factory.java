/*
 * A Dagger factory: each get pulls the HTTP client, token repository and logger from their
 * providers and builds a new RocketChatClientFactory. The class keeps no instance.
 */
package chat.rocket.android.server.infraestructure;

import chat.rocket.common.util.PlatformLogger;
import chat.rocket.core.TokenRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RocketChatClientFactory_Factory implements Factory<RocketChatClientFactory> {
  /**
   * Providers are stored here and resolved only in get.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<TokenRepository> repositoryProvider;

  private final Provider<PlatformLogger> loggerProvider;

  public RocketChatClientFactory_Factory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<TokenRepository> repositoryProvider,
      Provider<PlatformLogger> loggerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RocketChatClientFactory get() {
    // The arguments follow the constructor's order: HTTP client, token repository, logger.
    return new RocketChatClientFactory(
        okHttpClientProvider.get(), repositoryProvider.get(), loggerProvider.get());
  }

  /**
   * The static form of the constructor.
   */
  public static RocketChatClientFactory_Factory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<TokenRepository> repositoryProvider,
      Provider<PlatformLogger> loggerProvider) {
    return new RocketChatClientFactory_Factory(okHttpClientProvider, repositoryProvider, loggerProvider);
  }
}
