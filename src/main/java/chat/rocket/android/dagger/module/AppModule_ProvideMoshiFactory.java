/*
 * Supplies the shared Moshi instance by calling AppModule.provideMoshi, which takes no arguments.
 * Both get and the static proxy throw NullPointerException with the quoted message if the module
 * returns null.
 */
package chat.rocket.android.dagger.module;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final AppModule module;

  public AppModule_ProvideMoshiFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    // Calls the module method on each request; this class never caches the Moshi it returns.
    return Preconditions.checkNotNull(module.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideMoshiFactory create(AppModule module) {
    return new AppModule_ProvideMoshiFactory(module);
  }

  /** Proxies {@link AppModule#provideMoshi()}. */
  public static Moshi proxyProvideMoshi(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideMoshi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
