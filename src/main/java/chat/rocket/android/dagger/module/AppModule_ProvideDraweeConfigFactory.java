/*
 * Adapts AppModule.provideDraweeConfig to Dagger's Factory contract. The module takes no inputs,
 * so get() simply calls it each time and throws NullPointerException if it returns null. create()
 * and the static proxy give factory-based and direct routes to that same call.
 */
package chat.rocket.android.dagger.module;

import com.facebook.drawee.backends.pipeline.DraweeConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDraweeConfigFactory implements Factory<DraweeConfig> {
  private final AppModule module;

  public AppModule_ProvideDraweeConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DraweeConfig get() {
    return Preconditions.checkNotNull(
        module.provideDraweeConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideDraweeConfigFactory create(AppModule module) {
    return new AppModule_ProvideDraweeConfigFactory(module);
  }

  public static DraweeConfig proxyProvideDraweeConfig(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDraweeConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
