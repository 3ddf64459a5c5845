/*
 * Adapts AppModule.provideImagePipelineConfig to Dagger's Factory contract. That method builds a
 * Fresco ImagePipelineConfig from a Context and an OkHttpClient. create() records the module and
 * both providers, get() resolves them per call and delegates, and the static proxy offers the same
 * call with ready-made arguments.
 */
package chat.rocket.android.dagger.module;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideImagePipelineConfigFactory implements Factory<ImagePipelineConfig> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideImagePipelineConfigFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ImagePipelineConfig get() {
    // The context is resolved before the client. Nothing is cached, so each call produces whatever
    // the module returns for the current provider values. A null result becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideImagePipelineConfig(contextProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideImagePipelineConfigFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideImagePipelineConfigFactory(
        module, contextProvider, okHttpClientProvider);
  }

  /**
   * Direct route for callers holding a context and client, with the same null check.
   */
  public static ImagePipelineConfig proxyProvideImagePipelineConfig(
      AppModule instance, Context context, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideImagePipelineConfig(context, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
