/*
 * Builds a MessageParser on demand from two injected providers, one for the Application and one
 * for the Markwon SpannableConfiguration.
 */
package chat.rocket.android.helper;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.noties.markwon.SpannableConfiguration;

public final class MessageParser_Factory implements Factory<MessageParser> {
  private final Provider<Application> contextProvider;

  private final Provider<SpannableConfiguration> configurationProvider;

  public MessageParser_Factory(
      Provider<Application> contextProvider,
      Provider<SpannableConfiguration> configurationProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MessageParser get() {
    // Each call asks both providers again, context first, so whether parsers share a context or
    // configuration depends on how those providers are scoped.
    return new MessageParser(contextProvider.get(), configurationProvider.get());
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MessageParser_Factory create(
      Provider<Application> contextProvider,
      Provider<SpannableConfiguration> configurationProvider) {
    return new MessageParser_Factory(contextProvider, configurationProvider);
  }
}
