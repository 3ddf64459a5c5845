/*
 * Adapts AppModule.provideMessageParser to Dagger's Factory contract. That method builds a
 * MessageParser from the Application and a Markwon SpannableConfiguration, which is the type the
 * configuration factory produces. Each get() resolves both providers and calls the module.
 */
package chat.rocket.android.dagger.module;

import android.app.Application;

import chat.rocket.android.helper.MessageParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.noties.markwon.SpannableConfiguration;

public final class AppModule_ProvideMessageParserFactory implements Factory<MessageParser> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  private final Provider<SpannableConfiguration> configurationProvider;

  public AppModule_ProvideMessageParserFactory(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<SpannableConfiguration> configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MessageParser get() {
    // The Application is fetched before the configuration, and nothing is cached, so every call
    // goes back through both providers. A null parser from the module becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMessageParser(contextProvider.get(), configurationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideMessageParserFactory create(
      AppModule module,
      Provider<Application> contextProvider,
      Provider<SpannableConfiguration> configurationProvider) {
    return new AppModule_ProvideMessageParserFactory(module, contextProvider, configurationProvider);
  }

  /**
   * Direct route that takes the Application and configuration as arguments instead of providers,
   * with the same null check.
   */
  public static MessageParser proxyProvideMessageParser(
      AppModule instance, Application context, SpannableConfiguration configuration) {
    return Preconditions.checkNotNull(
        instance.provideMessageParser(context, configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
