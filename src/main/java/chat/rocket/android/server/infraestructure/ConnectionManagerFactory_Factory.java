/*
 * A Dagger factory that builds a new ConnectionManagerFactory on each get. It takes the
 * RocketChatClientFactory from its provider at that moment and keeps no instance itself.
 */
package chat.rocket.android.server.infraestructure;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionManagerFactory_Factory implements Factory<ConnectionManagerFactory> {
  private final Provider<RocketChatClientFactory> factoryProvider;

  public ConnectionManagerFactory_Factory(Provider<RocketChatClientFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ConnectionManagerFactory get() {
    // The provider is asked on every get, not when this factory is constructed.
    return new ConnectionManagerFactory(factoryProvider.get());
  }

  /**
   * A static shorthand for the constructor.
   */
  public static ConnectionManagerFactory_Factory create(
      Provider<RocketChatClientFactory> factoryProvider) {
    return new ConnectionManagerFactory_Factory(factoryProvider);
  }
}
