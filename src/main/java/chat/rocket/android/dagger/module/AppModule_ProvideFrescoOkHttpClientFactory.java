/*
 * Adapts AppModule.provideFrescoOkHttpClient to Dagger's Factory contract. The module method
 * receives an existing OkHttpClient and an Interceptor and returns the OkHttpClient to use. The
 * factory only stores providers, and each get() resolves both and delegates to the module.
 */
package chat.rocket.android.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class AppModule_ProvideFrescoOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Interceptor> authInterceptorProvider;

  public AppModule_ProvideFrescoOkHttpClientFactory(
      AppModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Interceptor> authInterceptorProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The client is fetched before the interceptor, with no caching in this class, so repeated
    // calls ask the module again each time. A null return from the module raises a
    // NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideFrescoOkHttpClient(okHttpClientProvider.get(), authInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideFrescoOkHttpClientFactory create(
      AppModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Interceptor> authInterceptorProvider) {
    return new AppModule_ProvideFrescoOkHttpClientFactory(
        module, okHttpClientProvider, authInterceptorProvider);
  }

  /**
   * Same null-checked delegation as get(), but the caller passes the client and interceptor
   * directly instead of through providers.
   */
  public static OkHttpClient proxyProvideFrescoOkHttpClient(
      AppModule instance, OkHttpClient okHttpClient, Interceptor authInterceptor) {
    return Preconditions.checkNotNull(
        instance.provideFrescoOkHttpClient(okHttpClient, authInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
