/*
 * Supplies the PlatformLogger by calling AppModule.providePlatformLogger, which takes no
 * arguments. Both get and the static proxy throw NullPointerException with the quoted message when
 * the module returns null.
 */
package chat.rocket.android.dagger.module;

import chat.rocket.common.util.PlatformLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePlatformLoggerFactory implements Factory<PlatformLogger> {
  private final AppModule module;

  public AppModule_ProvidePlatformLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PlatformLogger get() {
    // The module method runs on every call; nothing is kept between calls here.
    return Preconditions.checkNotNull(module.providePlatformLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePlatformLoggerFactory create(AppModule module) {
    return new AppModule_ProvidePlatformLoggerFactory(module);
  }

  /** Proxies {@link AppModule#providePlatformLogger()}. */
  public static PlatformLogger proxyProvidePlatformLogger(AppModule instance) {
    return Preconditions.checkNotNull(instance.providePlatformLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
