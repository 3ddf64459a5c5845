/*
 * Supplies a MessagesRepository to the dependency graph by calling
 * AppModule.provideMessageRepository, which takes no arguments. Holders of the factory call get,
 * while the static proxy accepts any AppModule instance; both paths throw NullPointerException if
 * the module returns null.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.android.server.domain.MessagesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMessageRepositoryFactory implements Factory<MessagesRepository> {
  private final AppModule module;

  public AppModule_ProvideMessageRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MessagesRepository get() {
    // Calls the module method again on every request, because this factory stores no result.
    return Preconditions.checkNotNull(module.provideMessageRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideMessageRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideMessageRepositoryFactory(module);
  }

  /** Proxies {@link AppModule#provideMessageRepository()}. */
  public static MessagesRepository proxyProvideMessageRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideMessageRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
