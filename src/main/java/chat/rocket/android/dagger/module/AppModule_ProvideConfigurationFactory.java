/*
 * Adapts AppModule.provideConfiguration, which builds a Markwon SpannableConfiguration from the
 * Application and an OkHttpClient, to Dagger's Factory contract. create() stores the module and
 * both providers. Each get() resolves them and calls the module anew, and the static proxy does
 * the same with ready-made arguments.
 */
package chat.rocket.android.dagger.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.noties.markwon.SpannableConfiguration;

public final class AppModule_ProvideConfigurationFactory implements Factory<SpannableConfiguration> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  private final Provider<OkHttpClient> clientProvider;

  public AppModule_ProvideConfigurationFactory(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public SpannableConfiguration get() {
    // The context is resolved before the client, and both are fetched on every call. This factory
    // caches nothing, so any reuse of the configuration depends on whatever wraps it. A null
    // result raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideConfiguration(contextProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideConfigurationFactory create(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<OkHttpClient> clientProvider) {
    return new AppModule_ProvideConfigurationFactory(module, contextProvider, clientProvider);
  }

  public static SpannableConfiguration proxyProvideConfiguration(
      AppModule instance, Application context, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideConfiguration(context, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
