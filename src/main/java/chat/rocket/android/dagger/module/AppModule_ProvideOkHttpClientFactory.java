/*
 * Supplies the OkHttpClient by passing an HttpLoggingInterceptor from its provider to
 * AppModule.provideOkHttpClient. The interceptor is fetched on each get call. A null client from
 * the module triggers NullPointerException, both here and in the static proxy.
 */
package chat.rocket.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<HttpLoggingInterceptor> loggerProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module,
      Provider<HttpLoggingInterceptor> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OkHttpClient get() {
    // A new interceptor lookup happens per call, so repeated get calls can build clients around
    // different interceptors unless the provider returns one shared instance.
    return Preconditions.checkNotNull(module.provideOkHttpClient(loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideOkHttpClientFactory create(AppModule module,
      Provider<HttpLoggingInterceptor> loggerProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, loggerProvider);
  }

  /** Proxies {@link AppModule#provideOkHttpClient(HttpLoggingInterceptor)}. */
  public static OkHttpClient proxyProvideOkHttpClient(AppModule instance,
      HttpLoggingInterceptor logger) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
