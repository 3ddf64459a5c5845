/*
 * Adapts AppModule.provideChatRoomRepository to Dagger's Factory contract. Each get() calls the
 * module again with no caching, and a null result is turned into a NullPointerException carrying
 * the message shown.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.android.server.domain.ChatRoomsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideChatRoomRepositoryFactory implements Factory<ChatRoomsRepository> {
  private final AppModule module;

  public AppModule_ProvideChatRoomRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ChatRoomsRepository get() {
    return Preconditions.checkNotNull(
        module.provideChatRoomRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideChatRoomRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideChatRoomRepositoryFactory(module);
  }

  /**
   * Static path that performs the same null-checked module call on a given module instance, with
   * no factory object needed.
   */
  public static ChatRoomsRepository proxyProvideChatRoomRepository(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideChatRoomRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
