/*
 * Obtains a ServerDao from the RocketChatDatabase, which it reads from a provider at get time. The
 * DAO therefore depends on the database factory, which in turn needs the Application. Both get and
 * the static proxy reject a null DAO.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.android.app.RocketChatDatabase;
import chat.rocket.android.server.infraestructure.ServerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideServerDaoFactory implements Factory<ServerDao> {
  private final AppModule module;

  /**
   * Resolved on every get call, so the DAO is taken from whichever database instance this provider
   * returns.
   */
  private final Provider<RocketChatDatabase> databaseProvider;

  public AppModule_ProvideServerDaoFactory(AppModule module,
      Provider<RocketChatDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ServerDao get() {
    // The database is fetched before the module call, so a failing database lookup means the
    // module method never runs.
    return Preconditions.checkNotNull(module.provideServerDao(databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideServerDaoFactory create(AppModule module,
      Provider<RocketChatDatabase> databaseProvider) {
    return new AppModule_ProvideServerDaoFactory(module, databaseProvider);
  }

  /** Proxies {@link AppModule#provideServerDao(RocketChatDatabase)}. */
  public static ServerDao proxyProvideServerDao(AppModule instance, RocketChatDatabase database) {
    return Preconditions.checkNotNull(instance.provideServerDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
