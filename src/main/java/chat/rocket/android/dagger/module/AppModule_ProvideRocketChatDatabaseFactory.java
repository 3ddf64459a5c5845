/*
 * Opens the RocketChatDatabase by handing the Application from its provider to
 * AppModule.provideRocketChatDatabase. The Application is looked up only when get runs. The module
 * result is null-checked on both paths, including the static proxy.
 */
package chat.rocket.android.dagger.module;

import android.app.Application;

import chat.rocket.android.app.RocketChatDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRocketChatDatabaseFactory implements Factory<RocketChatDatabase> {
  private final AppModule module;

  /**
   * Provides the Application used as context; it is queried on each get call.
   */
  private final Provider<Application> contextProvider;

  public AppModule_ProvideRocketChatDatabaseFactory(AppModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public RocketChatDatabase get() {
    // Every call asks the module for a database again, so sharing one instance depends on how this
    // factory is wrapped or scoped.
    return Preconditions.checkNotNull(module.provideRocketChatDatabase(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRocketChatDatabaseFactory create(AppModule module,
      Provider<Application> contextProvider) {
    return new AppModule_ProvideRocketChatDatabaseFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#provideRocketChatDatabase(Application)}. */
  public static RocketChatDatabase proxyProvideRocketChatDatabase(AppModule instance,
      Application context) {
    return Preconditions.checkNotNull(instance.provideRocketChatDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
