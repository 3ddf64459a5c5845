/*
 * Supplies a RoomRepository by calling AppModule.provideRoomRepository, which takes no arguments.
 * Both get and the static proxy throw NullPointerException with the quoted message if the module
 * returns null.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.android.server.domain.RoomRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRoomRepositoryFactory implements Factory<RoomRepository> {
  private final AppModule module;

  public AppModule_ProvideRoomRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RoomRepository get() {
    // The module is called again on each request because this factory holds no instance.
    return Preconditions.checkNotNull(module.provideRoomRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideRoomRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideRoomRepositoryFactory(module);
  }

  /** Proxies {@link AppModule#provideRoomRepository()}. */
  public static RoomRepository proxyProvideRoomRepository(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideRoomRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
